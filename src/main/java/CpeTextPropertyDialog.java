/*
 * Collects free text for a CpeProcessPanel in a modeless dialog owned by the shared application
 * frame. On any action other than Cancel, the text is handed to the panel's process, and in every
 * case the dialog then closes and the panel repaints.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CpeTextPropertyDialog extends JDialog 
{
  
    protected Button		btnOK;
    protected Button		btnCancel;

    protected JTextArea	txtName = null;

    protected CpeProcessPanel m_panel = null;

    public  CpeTextPropertyDialog(CpeProcessPanel p, String title) {
	super(Cpe.sharedInstance().getFrame(), title, false);

	m_panel = p;

	Container    left;
	left = new JPanel();
	left.setLayout(new GridLayout(2, 2));
	left.add(new Label("Text:"));

	txtName = new JTextArea();
	left.add(new JScrollPane(txtName));

	getContentPane().setLayout(new BorderLayout(15, 15));
	getContentPane().add("Center",left);

	Container buttonPanel = new JPanel();
        btnOK = new Button("OK");        
        buttonPanel.add(btnOK);
        btnCancel = new Button("Cancel");        
        buttonPanel.add(btnCancel);        
	getContentPane().add("South", buttonPanel);

        pack();
        
    }

  
    /**
     * Old AWT action callback: for a Button the object is its label. OK and any other non-Cancel
     * action therefore add the text, and returning true marks the event as handled.
     */
    public boolean action(Event event, Object object) {
      if ("Cancel".equals(object)) {
	  // nothing to add
      } else {
	m_panel.process.addText(txtName.getText());
      }
      hide();
      dispose();
      m_panel.repaint();

      return true;
    }
    
    

  
}
