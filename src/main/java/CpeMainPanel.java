import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * This is the main desktop panel for the CPE application.
 * It holds the process and rationale frames.
 */
public class CpeMainPanel extends JPanel
{
	/**
	 * The desktop pane that holds every process and rationale frame.
	 */
	JLayeredPane lc;
	/**
	 * makeCount cycles from 0 to 10 to cascade frame positions. processCount only grows, so it
	 * numbers frames uniquely.
	 */
	int makeCount = 0;						/* Count of windows created					*/
	int processCount = 0;					/* Count of frames created					*/
	private String key = "";				/* Prefix for the frame titles			*/
	/**
	 * Holds both process and rationale panels in creation order; locatePanel searches the process
	 * panels among them.
	 */
	Vector processPanels = null;			/* Log of parents and expansions		*/

	/**
	 * CpeMainPanel - creates the desktop with an initial process frame
	 * @param key 
	 */
	public CpeMainPanel(String key)
	{
		super();
		setDoubleBuffered(true);
		processPanels = new Vector();
		setKey(key);
		setLayout(new BorderLayout());			// Set the layout
		lc = new JDesktopPane();				// Pane for the CPE icons
		lc.setOpaque(true);
		// Must run after lc is created, because createNewFrame adds the frame to lc.
		createNewFrame("");						// Show initial process frame
		add("Center", lc);						// Add to center
	}

	/**
	 * createExpansion - creates a new process frame for an expansion
	 * @param expands
	 * @return the title of the new frame
	 */
	public String createExpansion(String expands)
	{
		JInternalFrame iframe = createNewFrame(expands);
		iframe.setDoubleBuffered(true);
		return iframe.getTitle();
	}

	/**
	 * createNewFrame - creates and registers a new process frame
	 * @param expands
	 * @return the new frame
	 */
	protected JInternalFrame createNewFrame(String expands) 
	{
		JInternalFrame iframe = new JInternalFrame();		// Create a frame for the CPE
		iframe.setClosable(false);				// Do not close (delete this thing)
		iframe.setMaximizable(true);			// Allow maximization
		iframe.setIconifiable(true);			// Allow iconification
		// Titles are key, "_", then the count. With key "P", the third frame is "P_3". Rationale
		// frames share the counter but use "-".
		iframe.setTitle(getKey() +"_" +(++processCount));	// Give it a name
		iframe.setResizable(true);				// Allow resize
		iframe.setDoubleBuffered(true);
		// Cascade offset of 20 px per step: the eleventh frame sits at (200,200) and the next
		// returns to (0,0).
		iframe.setBounds(20 * makeCount, 20 * makeCount, 620, 300);
		if (++makeCount > 10)					// Restart the cascade
			makeCount = 0;
		CpeChildPane contentPane = null;
		// processCount was already incremented, so only the very first frame created gets the true
		// flag.
		if (processCount == 1)
			contentPane = new CpeChildPane(this, 0, true);
		else
			contentPane = new CpeChildPane(this, 0, false);
		iframe.setContentPane(contentPane);	// Add our content pane
		// The process key is set to the frame title, which is how locatePanel and showExpansion
		// find the frame later.
		contentPane.scroll.panel.process.setKey(iframe.getTitle());
		contentPane.scroll.panel.process.expands = expands;
		contentPane.scroll.panel.frame = iframe;
		processPanels.addElement(contentPane.scroll.panel);
		iframe.setVisible(true);				// Internal frames start hidden
		lc.add(iframe, JLayeredPane.DEFAULT_LAYER);	// Add to lc
		try
		{
			// A vetoed selection is ignored. The frame stays on the desktop either way.
			iframe.setSelected(true);			// Select the new frame
		}
		catch (PropertyVetoException e)	
		{}
		return iframe;
	}

	/**
	 * Creates and registers a new rationale frame
	 * @param ration
	 * @return the new frame
	 */
	protected JInternalFrame createNewRationaleFrame(String ration) 
	{
		JInternalFrame iframe = new JInternalFrame();		// Create a frame for the CPE
		iframe.setClosable(false);				// Do not close (delete this thing)
		iframe.setMaximizable(true);			// Allow maximization
		iframe.setIconifiable(true);			// Allow iconification
		iframe.setTitle(getKey() +"-" +(++processCount));	// Give it a name
		iframe.setResizable(true);				// Allow resize		
		// Same cascade as process frames, with a smaller 300x200 frame.
		iframe.setBounds(20 * makeCount, 20 * makeCount, 300, 200);
		if (++makeCount > 10)					// Restart the cascade
			makeCount = 0;
		CpeRationPane contentPane = null;
		if (processCount == 1)
			contentPane = new CpeRationPane(this, 0, true);
		else
			contentPane = new CpeRationPane(this, 0, false);
		iframe.setContentPane(contentPane);	// Add our content pane
		contentPane.scroll.panel.process.setKey(iframe.getTitle());
		contentPane.scroll.panel.frame = iframe;
		processPanels.addElement(contentPane.scroll.panel);
		iframe.setVisible(true);				// Internal frames start hidden
		lc.add(iframe, JLayeredPane.DEFAULT_LAYER);	// Add to lc
		try
		{
			iframe.setSelected(true);			// Select the new frame
		}
		catch (PropertyVetoException e)	
		{}
		return iframe;
	}

	/**
	 * Creates a rationale frame
	 * @param ration
	 * @return the title of the new frame
	 */
	public String createRationale(String ration) 
	{
		return createNewRationaleFrame("ration"+ration).getTitle();
	}

	public String createRationale(String ration, String nodeKey)
	{
		return createNewRationaleFrame("ration"+ration+nodeKey).getTitle(); 
	}

	/**
	 * get the key
	 * @return
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * locatePanel - finds the panel whose process has the given key
	 * @param key
	 * @return the panel, or null if none matches
	 */
	public CpeProcessPanel locatePanel(String key)
	{
		CpeProcessPanel found = null;
		CpeProcessPanel parent = null;
		Enumeration enumeration = processPanels.elements();
		while(enumeration.hasMoreElements())
		{
			Object next = enumeration.nextElement();
			if (!(next instanceof CpeProcessPanel))		// Pass over rationale panels
				continue;
			parent = (CpeProcessPanel)next;
			// The first panel whose key matches wins.
			if (parent.process.key.equals(key))			// Check the next id on the list
			{
				found = parent;
				break;
			}
		}
		return found;
	}

	/**
	 * renameProcess - renames a process frame
	 * @param panel
	 * @param oldName
	 * @param newName
	 * @param rename
	 */
	public void renameProcess(CpeProcessPanel panel, String oldName, String newName, boolean rename)
	{
		panel.frame.setTitle(newName);
		if (rename)
			Cpe.sharedInstance().renameTab(oldName,newName);
		Cpe.sharedInstance().updateRoot();
	}	

	/**
	 * Renames our rationale
	 * @param panel
	 * @param oldName
	 * @param newName
	 * @param rename
	 */
	public void renameProcess(CpeRationPanel panel, String oldName, String newName, boolean rename)
	{
		panel.frame.setTitle(newName);
		if (rename)
			Cpe.sharedInstance().renameTab(oldName,newName);
		Cpe.sharedInstance().updateRoot();
	}

	/**
	 * Used to set our key
	 * @param id
	 */
	public void setKey(String id)
	{
		key = id;
	}

	/**
	 * Brings the requested expansion to the front
	 * @param node
	 * @param parent
	 */
	public void showExpansion(CpeNode node, CpeProcessPanel parent)
	{
		CpeProcessPanel panel = null;
		JInternalFrame frame = null;
		/**
		  * Now locate the expansion and present it as the active window
		  * onto the desktop
		  */
		panel = locatePanel(node.expansion);
		if (panel != null)
		{
			frame = panel.frame;
			// Restored first so the frame itself, not its icon, is moved and raised.
			if (frame.isIcon())							// If Expansion is iconified
			{
				try
				{
					frame.setIcon(false);				// Deiconify the expansion
				}
				catch (PropertyVetoException e){}
			}
			/**
			  * Set location
			  */
			frame.setBounds(parent.frame.getX(),parent.frame.getY(),frame.getBounds().width, frame.getBounds().height);
			lc.moveToFront(frame);						// Bring the expansion to front
			Cpe.sharedInstance().updateRoot();
		}
	}

	/**
	 * Brings the expansion with the given key to the front
	 * @param key
	 * @param parent
	 */
	public void showExpansion(String key, CpeProcessPanel parent)
	{
		CpeProcessPanel panel = null;
		JInternalFrame frame = null;
		/**
		  * Now locate the expansion and present it as the active window
		  * onto the desktop
		  */
		panel = locatePanel(key);
		if (panel != null)
		{
			frame = panel.frame;
			if (frame.isIcon())							// If Expansion is iconified
			{
				try
				{
					frame.setIcon(false);				// Deiconify the expansion
				}
				catch (PropertyVetoException e){}
			}
			/**
			  * Set location
			  */
			frame.setBounds(parent.frame.getX(),parent.frame.getY(),frame.getBounds().width, frame.getBounds().height);
			lc.moveToFront(frame);						// Bring the expansion to front
			Cpe.sharedInstance().updateRoot();
		}
	}
}
