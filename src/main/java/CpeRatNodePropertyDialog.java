/*
 * Non-modal dialog that edits the node held in the panel's m_hitNode, with a General tab for its
 * name and status and a Variables tab with an editable list. The constructor copies the node's
 * label, key, status and variables into the widgets, and nothing reaches the node until OK. On OK,
 * action() renames the node through the process by its old key, stores the chosen status index and
 * writes the list back with updateLists. OK and Cancel both close the dialog, clear the process's
 * m_sheet and repaint the panel.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class CpeRatNodePropertyDialog extends JDialog
{

   /**
    * action() compares the event target with these two buttons to tell a close request from other
    * actions.
    */
   protected Button btnOK;
   protected Button btnCancel;
   protected TextArea txtName = null;
   protected CpeRationPanel m_panel = null;
   protected String m_oldText = "";
   /**
    * Key captured at open; OK renames by this key rather than by the label, which the user may
    * have edited.
    */
   protected String m_oldKey = "";
   /**
    * Item order is the status numbering: OK passes getSelectedIndex to setStatus, so reordering or
    * inserting items changes what is stored.
    */
   protected Choice m_status = null;
   protected TextField varInput;
   /**
    * Working copy of the node's variables; the node itself is changed only by updateLists on OK.
    */
   protected DefaultListModel varList;
   protected JTabbedPane tab;

   public CpeRatNodePropertyDialog(CpeRationPanel panel,String title)
   {
      // The false flag makes the dialog non-modal, so the owner frame stays usable while it is
      // open.
      super(Cpe.sharedInstance().getFrame(),title,false);
      m_panel = panel;

      tab = new JTabbedPane ();
		getContentPane ().setLayout
                (new BorderLayout (25,5));

                Container tab0 = new Panel();
                tab0.setLayout (new GridLayout (3,2));
                tab0.add(new Label("Activity Name:"));
                if(m_panel.m_hitNode != null)
                {
                  m_oldText = m_panel.m_hitNode.m_lbl;
                  m_oldKey = m_panel.m_hitNode.m_key;
                }
                txtName = new TextArea(m_oldText);
                tab0.add(txtName);
                tab0.add(new Label("Activity Status:"));
                m_status = new Choice();
                m_status.addItem("Not Yet");
                m_status.addItem("Complete");
                m_status.addItem("Executing");
                m_status.addItem("Possible");
                m_status.addItem("Impossible");
                m_status.select(m_panel.m_hitNode.m_status);
                tab0.add(m_status);
                tab.addTab("General",null,tab0);

                Container tab1 = new Panel();
                tab1.setLayout (new BorderLayout (25,5));
                Container panel1 = new Panel();
                panel1.setLayout (new GridLayout (2,2));
                // Variables input.
                varInput = new TextField ();
                panel1.add(varInput);
                // Variables list.
		varList = new DefaultListModel <String>();
		JList variables = new JList (varList);
                JScrollPane scrollVariables =
                     new JScrollPane (variables ,
		              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                panel1.add (scrollVariables);

                tab1.add("Center",panel1);
 
                // Buttons.
                Container tabButtons = new Panel ();
 
		// Add.  
                AbstractButton varAddButton = new JButton ("Add");
		varAddButton.addActionListener(new ActionListener()
		{
                public void actionPerformed (ActionEvent evt)
                          {
                  // Text is added as typed, so an empty field adds an empty entry; the field is
                  // then cleared for the next one.
                  varList.addElement(varInput.getText());
                  varInput.setText("");
                          }
                    });
  		tabButtons.add(varAddButton);

		// Delete.
		AbstractButton varDeleteButton = new JButton ("Delete");
		varDeleteButton.addActionListener (new
ActionListener(){
                 public void actionPerformed (ActionEvent evt)
                          {
                  // removeElement drops the first entry equal to each selected value, so with
                  // duplicate strings the earliest copy goes.
                  for (Object entry : variables.getSelectedValuesList()) varList.removeElement(entry);
                          }
                             });
 
                tabButtons.add(varDeleteButton);
 
                tab1.add("South",tabButtons);
                tab.addTab("Variables",null,tab1);

                getContentPane().add("Center",tab);
                Container buttonPanel = new Panel ();
                btnOK=new Button("OK");
                buttonPanel.add(btnOK);
                btnCancel=new Button("Cancel");
                buttonPanel.add(btnCancel);
                getContentPane().add("South",buttonPanel);
                // This must follow the creation of varList, which it fills from the node's
                // variables.
                importLists ();
                // The dialog gets a fixed 360 by 240 size at the screen origin and is not packed.
                setBounds(0,0,360,240);

   }

   public boolean action(Event event,Object obj)
   {
     // Picking a status or pressing Enter in the variable field also raises an action. Returning
     // false keeps the dialog open; only OK and Cancel close it.
     if (event.target != btnOK && event.target != btnCancel)
     {
       return false;
     }
     // For these AWT buttons obj is the button's label text, so Cancel is recognised by its text
     // and any other label saves.
     if(! "Cancel".equals(obj))
     {
        // The rename uses the key saved at open, so it finds the node even when the label text has
        // changed.
        String text = txtName.getText();

        // Now Update the rationale node label text
        m_panel.process.renameNode(m_oldKey,text);
        m_panel.m_hitNode.setStatus(m_status.getSelectedIndex());
        // The variables are written back after the rename and status change, replacing the node's
        // list with the dialog's.
        updateLists();
     }
     hide();
     dispose();
       // This runs for OK and Cancel alike; the repaint shows the renamed node and its new status.
       m_panel.process.m_sheet=null;
       m_panel.repaint();

     return true;
   }

   /**
    * Appends the node's variables in order without clearing varList first, so it gives an exact
    * copy only on the single call from the constructor.
    */
   private void importLists()
       {
                 String item = new String();
		 Enumeration e = m_panel.m_hitNode.variables.elements();

		 while (e.hasMoreElements())
		 {
		    item = (String)e.nextElement();

		    varList.addElement(item);
                 }
       } // importlists
   /**
    * Replaces the node's variables with the list entries in list order; the list already holds
    * them.
    */
   private void updateLists()
       {
                 String item = new String();
		 Enumeration e = varList.elements ();
		 // Emptying the node's vector leaves varList's enumeration intact, since they are separate
		 // collections.
		 m_panel.m_hitNode.variables.removeAllElements();

		 while (e.hasMoreElements ())
		 {
		   item = (String)e.nextElement();

        m_panel.m_hitNode.variables.addElement(item);
                 }
       }

}
