/*
 * Shows one CpeProcess on a transparent 800 by 800 panel and hands it the panel's input and
 * painting. Mouse events pass straight to the process's mouseDown, mouseUp, mouseMove and
 * mouseDrag. paintComponent lets process.update draw everything. Popup commands and toolbar
 * commands are matched by action-command string and routed to process methods or to addText.
 * Node-specific popup commands use whatever m_hitNode holds when they fire.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * This panel represents a process on the main frame.
 */
public class CpeProcessPanel extends JPanel 
	implements MouseMotionListener,	MouseListener, ActionListener {
	/**
	 * Holds the node that node-specific popup commands act on, such as delnode, addlink and
	 * showexp.
	 */
	public CpeMainPanel mainPanel;
	public JInternalFrame frame;
	public CpeNode m_hitNode = null;
	public CpeTextPropertyDialog textDlg = null;
	public String m_userName = null;
	public String m_password = null;
	public String m_slot = null;
	
	public CpeProcess process;
	
	/**
	 * Fixed preferred size reported by getPreferredSize, whatever the process draws.
	 */
	public final int WIDTH = 800;
	public final int HEIGHT = 800;

	/**
	 * The panel is its own mouse and motion listener and forwards every event to its process.
	 * Non-opaque, so the parent shows through where process.update draws nothing. Only when
	 * firstFrame is true is the panel registered with the shared Cpe instance.
	 */
	CpeProcessPanel(CpeMainPanel mainPanel, boolean firstFrame) {
		super.addMouseMotionListener(this);
		super.addMouseListener(this);
		this.mainPanel = mainPanel;
		setOpaque(false);
		process = new CpeProcess(this, firstFrame);
		// The process is initialised before the panel is registered, so the shared instance never
		// receives a panel with a fresh, empty process.
		process.newProcess();
		if (firstFrame)
			Cpe.sharedInstance().addProcess(this);
	}
	
	/*
	* Handles popup menu actions.
	*/
	public void actionPerformed(ActionEvent e){
		// Unknown commands fall through every branch and do nothing. Unlike the toolbar handler,
		// no repaint is requested here.
		String action = e.getActionCommand();
		if(action.equals("newact"))
			process.addActivity();
		else if(action.equals("newref"))
			process.addRef();
		else if(action.equals("newdummy"))
			process.addDummy();
		else if(action.equals("delsel"))
			process.removeSelected();
		else if(action.equals("delnode"))
			process.removeNode(m_hitNode);
		else if(action.equals("addlink"))
			process.addLink(m_hitNode, false);
		else if(action.equals("addeqlink"))
			process.addEqLink(m_hitNode, false);
		else if(action.equals("addexp"))
			process.addExpansion(m_hitNode);
		else if(action.equals("delexp"))
			process.delExpansion(m_hitNode);
		else if(action.equals("showexp"))
			process.showExpansion(m_hitNode);
		else if(action.equals("nration"))
			process.editRationale(m_hitNode);
		else if(action.equals("pration"))
			process.editRationale();
		else if(action.equals("addtext"))
			addText();
		else if(action.equals("procprop"))
			process.showProcessPropertyDialog();
		else if(action.equals("nodeprop"))
			process.showNodePropertyDialog();
	}
	
	/*
	* Creates the text property dialog on first use
	* and shows it centered.
	*/
	public void addText(){
		if(textDlg == null)
			textDlg = new CpeTextPropertyDialog(this, "Add text");
		// The dialog is created once and then reused, so its name field has to be reset for each
		// new text.
		textDlg.txtName.setText("");		// Each new text starts empty
		// Location is computed before show so the dialog appears centred on the screen.
		textDlg.setLocation(Cpe.sharedInstance().getCenteringPoint(textDlg));
		textDlg.show();
	}
	
	/*
	* Returns this panel's preferred size
	*/
   public Dimension getPreferredSize() {
      return new Dimension(WIDTH, HEIGHT);
   }


   /** MouseListener and MouseMotionListener implementation */

   public void mouseClicked(MouseEvent me) {
      me.getClickCount();
   }
	   
	   public void mouseDragged(MouseEvent me) {
			process.mouseDrag(me);
	   }

	   public void mouseEntered(MouseEvent me) { }
	   public void mouseExited(MouseEvent me) { }

	   public void mouseMoved(MouseEvent me) {
	   	process.mouseMove(me);
	   }

	   public void mousePressed(MouseEvent me) {
	   	process.mouseDown(me);
	   }

	   public void mouseReleased(MouseEvent me) {
	   	process.mouseUp(me);
	   }



   /**
    * super.paintComponent is not called. Together with setOpaque(false), only what process.update
    * draws appears on top of the parent.
    */
   public synchronized void paintComponent(Graphics g) {
      process.update(g);
   }
	

	/*
	* Handles toolbar actions
	*/
	public void toolbarActionPerformed(ActionEvent e){
		// Toolbar commands use their own names, such as "newactivity", separate from the popup
		// ones.
		String action = e.getActionCommand();
		if(action.equals("newactivity")){
			// Creation commands set popupPoint to (20,20) before adding. The popup path leaves
			// popupPoint as it was.
			process.popupPoint = new Point(20,20);
			process.addActivity();
		}else if(action.equals("newdummy")){
			process.popupPoint = new Point(20,20);
			process.addDummy();
		}else if(action.equals("newref")){
			process.popupPoint = new Point(20,20);
			process.addRef();
		}else if(action.equals("newtext")){
			process.popupPoint = new Point(20,20);
			addText();
		}else if(action.equals("newbefore")){
			// Link, expansion, up, equal and properties requests go through process request
			// methods that take no node argument.
			process.requestLink();
		}else if(action.equals("cut")){
			process.removeSelected();
		}else if(action.equals("copy")){
			process.copySelected();
		}else if(action.equals("paste")){
			process.pasteSelected();
		}else if(action.equals("aligntop")){
			process.alignTop();
		}else if(action.equals("alignbottom")){
			process.alignBottom();
		}else if(action.equals("alignleft")){
			process.alignLeft();
		}else if(action.equals("alignright")){
			process.alignRight();
		}else if(action.equals("aligncenter")){
			process.alignCenter();
		}else if(action.equals("expand")){
			process.requestExpansion();
		}else if(action.equals("up")){
			process.requestUp();
		}else if(action.equals("newequal")){
			process.requestNewEqual();
		}else if(action.equals("properties")){
			process.requestProperties();
		}
		// Repaints after every toolbar command, matched or not.
		repaint();
	}
}
