import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * The messagearea for the CPE application. Our text can be
 * cleared from a right-click popup menu.
 */
public class CpeMessageArea extends JTextArea implements MouseListener
{
	public JPopupMenu popup = null;
	public JTextArea area = null;

	/**
	 * Constructor
	 */
	public CpeMessageArea()
	{
		super();		
		// The area listens to its own mouse clicks to open the popup.
		super.addMouseListener(this);
		// Lets the anonymous menu listener reach the text area.
		area = this;			
	}

	/**
	 * Builds the popup menu.
	 * @return
	 */
	public JPopupMenu createPopup()
	{
		JMenuItem nm;
		/**
		  * Create the menu structure for our selections
		  */
		String menuLabels[] = new String [] {"Clear Window"};
		String menuCommands[] = new String [] {"clearcpa"};
		JPopupMenu pm = new JPopupMenu();
		/**
		  * Spin through our labels and populate the popup correctly
		  */
		for (int i = 0; i < menuLabels.length; i++)
		{
			if (menuLabels[i].equals("-"))
				pm.addSeparator();
			else
			{	
				nm = new JMenuItem(menuLabels[i]);
				nm.setActionCommand(menuCommands[i]);
				nm.addActionListener(new ActionListener()
				{
					// Every item clears the text whatever its action command is.
					public void actionPerformed(ActionEvent e)
					{
						area.setText("");
						Cpe.sharedInstance().updateRoot();
					}
				});
				pm.add(nm);
			}
		}
		return pm;
	}

	/**
	 * Process mouse events
	 * @param e
	 */
	public void mouseClicked(MouseEvent e)
	{
		// isMetaDown is true for a right-button click. A new popup is built for each click.
		if (e.isMetaDown())
		{
			popup = createPopup();
			add(popup);
			popup.show(this, e.getX(), e.getY());
		}		
	}

	/**
	 * mouseEntered
	 * @param e
	 */
	public void mouseEntered(MouseEvent e)
	{
	}

	/**
	 * mouseExited
	 * @param e
	 */
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * mousePressed
	 * @param e
	 */
	public void mousePressed(MouseEvent e)
	{		
	}
	
	/**
	 * mouseReleased
	 * @param e
	 */
	public void mouseReleased(MouseEvent e)
	{
	}
 }
