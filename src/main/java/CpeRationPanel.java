/*
 * Provides the drawing surface for a CpeRation process. It listens to its own mouse events,
 * forwards presses, releases, moves and drags to the process, and hands all painting to
 * process.update. Menu commands come in through actionPerformed and toolbar commands through
 * toolbarActionPerformed. Both map action-command strings onto process calls, and several of those
 * calls act on m_hitNode.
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

public class CpeRationPanel extends JPanel implements MouseMotionListener,
    MouseListener, ActionListener {
  public CpeMainPanel mainPanel;
  public JInternalFrame frame;
  /**
   * Target of the node-specific menu commands in actionPerformed. It starts null and is not
   * assigned within this class, so those commands receive whatever outside code last stored here.
   */
  public CpeNode m_hitNode = null;
  /**
   * Created on first use by addText and then kept, so every later text entry reuses the same
   * dialog.
   */
  public CpeRatTextPropertyDialog textDlg = null;
  
  public String m_userName = null;
  public String m_password = null;
  public String m_slot = null;
  
  public CpeRation process;
  
  /**
   * The preferred size reported by getPreferredSize, so the enclosing scroll pane scrolls over an
   * 800 by 800 area.
   */
  public final int WIDTH = 800;
  public final int HEIGHT = 800;
  
  CpeRationPanel (CpeMainPanel m, boolean firstFrame) {
    super.addMouseMotionListener(this);
    super.addMouseListener(this);
    mainPanel = m;
    setOpaque(false);
    // newProcess runs here, so the mouse handlers and paintComponent always find a started
    // process.
    process = new CpeRation(this, firstFrame);
    process.newProcess();
  }

  public void actionPerformed(ActionEvent e){
    String cmd = e.getActionCommand();
    // An unrecognised command falls through without effect, and unlike toolbarActionPerformed this
    // handler does not call repaint.
    if (cmd.equals("newact")) process.addActivity();
    else if (cmd.equals("newdummy")) process.addDummy();
    else if (cmd.equals("newquestion")) process.addQuestion();
    else if (cmd.equals("delsel")) process.removeSelected();
    else if (cmd.equals("delnode")) process.removeNode(m_hitNode);
    else if (cmd.equals("addlink")) process.addLink(m_hitNode, false);
    else if (cmd.equals("addeqlink")) process.addEqLink(m_hitNode,false);
    else if (cmd.equals("addexp")) process.addExpansion(m_hitNode);
    else if (cmd.equals("delexp")) process.delExpansion(m_hitNode);
    else if (cmd.equals("showexp")) process.showExpansion(m_hitNode);
    else if (cmd.equals("addtext")) addText();

    else if (cmd.equals("procprop")) process.showProcessPropertyDialog();
    else if (cmd.equals("nodeprop")) process.showNodePropertyDialog();
  }

  public void addText() {
    if (textDlg==null) {
      textDlg = new CpeRatTextPropertyDialog(this, "Add text");
    }
    // Each new text starts empty.
    textDlg.txtName.setText("");
    // The location is set on every call, not only when the dialog is first created.
    textDlg.setLocation(Cpe.sharedInstance().getCenteringPoint(textDlg));
    textDlg.show();
  }

  public Dimension getPreferredSize() {
    return new Dimension(WIDTH, HEIGHT);
  }

  // MouseListener methods
  public void mouseClicked(MouseEvent e) { 
    e.getClickCount ();
  }

  public void mouseDragged(MouseEvent e) {
    process.mouseDrag(e);
  }
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {process.mouseMove(e);}
  public void mousePressed(MouseEvent e) {process.mouseDown(e);}
  public void mouseReleased(MouseEvent e) {process.mouseUp(e);}

  /**
   * No background is painted here; everything drawn comes from process.update.
   */
  public synchronized void paintComponent(Graphics g) {

    // painting is delegated to the process
    process.update(g);
  }

  public void toolbarActionPerformed(ActionEvent e) {

    String actionCommand = e.getActionCommand();

    if (actionCommand.equals("newquestion")) { 

      // popupPoint is reset to (20,20) before each add call, so toolbar-created items get a fixed
      // point rather than the one the last popup left there. The menu's newquestion path in
      // actionPerformed does not reset it.
      process.popupPoint = new Point(20,20);

      process.addQuestion();    }
    else if (actionCommand.equals("newoption")) {  

      process.popupPoint = new Point(20,20);

      process.addOption();    }
    else if (actionCommand.equals("newcriteria")) {  

      process.popupPoint = new Point(20,20);

      process.addCriteria();    }
    else if (actionCommand.equals("newtext")) { process.popupPoint = 
                                                    new Point(20,20);
                                                // addText only shows the dialog, and the reset point
                                                // stays in popupPoint after the dialog opens.
                                                addText();    }
    else if (actionCommand.equals("newlink")) process.requestLink();
    else if (actionCommand.equals("newpositive")) process.requestPos();
    else if (actionCommand.equals("newnegative")) process.requestNeg();

    else if (actionCommand.equals("cut")) process.removeSelected();
    else if (actionCommand.equals("copy")) process.copySelected();
    else if (actionCommand.equals("paste")) process.pasteSelected();
	
    else if (actionCommand.equals("aligntop")) process.alignTop();
    else if (actionCommand.equals("alignbottom")) process.alignBottom ();
    else if (actionCommand.equals("alignleft")) process.alignLeft ();
    else if (actionCommand.equals("alignright")) process.alignRight ();
    else if (actionCommand.equals("aligncenter")) process.alignCenter ();
	
    else if (actionCommand.equals("expand")) 
      process.requestExpansion();
	
    else if (actionCommand.equals("up")) 
      process.requestUp();
    else if (actionCommand.equals("newequal")) 
      process.requestNewEqual();
    else if (actionCommand.equals("properties")) 
      process.requestProperties();
    // Runs after every toolbar command, including unrecognised ones.
    repaint();      
  }
}
