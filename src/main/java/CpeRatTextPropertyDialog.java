/*
 * Non-modal dialog that takes free text in a scrolling text area. OK passes the text to the
 * process's addText and repaints the panel, and Cancel only closes.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CpeRatTextPropertyDialog extends JDialog
{
   protected Button btnOK;
   protected Button btnCancel;
   /**
    * Placed inside a JScrollPane below, so long text scrolls within its grid cell.
    */
   protected JTextArea txtName = null;
   protected CpeRationPanel m_panel = null;

   public CpeRatTextPropertyDialog(CpeRationPanel panel, String title)
   {
      super(Cpe.sharedInstance().getFrame(),title,false);
      m_panel = panel;

      getContentPane().setLayout(new BorderLayout(15,15));
      Container textPanel = new Panel ();
      textPanel.setLayout (new GridLayout (2,2));
      textPanel.add(new Label("Text:"));
      txtName = new JTextArea();
      textPanel.add(new JScrollPane(txtName));
      getContentPane().add("Center", textPanel);
      Container buttonPanel = new Panel();
      btnOK=new Button("OK");
      buttonPanel.add(btnOK);
      btnCancel=new Button("Cancel");
      buttonPanel.add(btnCancel);
      getContentPane().add("South",buttonPanel);
      // pack() sizes the dialog to its components' preferred sizes.
      pack();
   }

   public boolean action(Event event,Object obj)
   {
     // For these AWT buttons obj is the button's label text; anything but Cancel adds the text,
     // even when the area is empty.
     if(! "Cancel".equals(obj))
     {
        String text = txtName.getText();
        m_panel.process.addText(text);
    }
     hide();
     dispose();
     // The repaint runs after OK or Cancel, so any added text shows on the panel.
     m_panel.repaint();

     return true;
   }
}
