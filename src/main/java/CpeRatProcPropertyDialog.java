/*
 * Non-modal dialog that edits the panel's process. Its General tab holds the label, an expands
 * field and a Start-Finish or Begin-End choice, followed by six list tabs for requirements,
 * preferences, variables, resources, conditions and effects, each an input field over a list with
 * Add and Delete. The constructor fills the six list models from the process's vectors through
 * importLists, and the models hold every edit until OK. On OK, action() sets the label and the
 * start-finish flag, then updateLists replaces each vector with its model's contents, while Cancel
 * discards the edits. Either way the dialog closes, the process's m_sheet is cleared and the panel
 * repaints.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class CpeRatProcPropertyDialog extends JDialog
{

   /**
    * action() compares the event target with these two buttons to tell a close request from other
    * actions.
    */
   protected Button btnOK;
   protected Button btnCancel;
   protected TextField txtName = null;
   protected TextField expands = null;
   protected CpeRationPanel m_panel = null;
   /**
    * The label at open time, shown as the starting text of the name field.
    */
   protected String m_oldText = "";
   protected String m_oldKey = "";
   /**
    * Holds the two bounding-node radio buttons so only one is selected; action() reads the
    * selection's action command.
    */
   protected ButtonGroup group;
   protected JTabbedPane tab;
   /**
    * Each input field and list model pair backs one tab; the model is the working copy, written to
    * the process only on OK.
    */
   protected TextField reqInput;
   protected DefaultListModel reqList;
   protected TextField prefInput;
   protected DefaultListModel prefList;
   protected TextField varInput;
   protected DefaultListModel varList;
   /**
    * The conditions model pairs with the process's preconditions vector, not with a vector named
    * conditions.
    */
   protected TextField condInput;
   protected DefaultListModel condList;
   protected TextField effInput;
   protected DefaultListModel effList;
   protected TextField resInput;
   protected DefaultListModel resList;

   CpeRatProcPropertyDialog(CpeRationPanel panel,String title)
   {
      // The false flag makes the dialog non-modal, leaving the owner frame usable while the dialog
      // is open.
      super(Cpe.sharedInstance().getFrame(),title,false);
      m_panel = panel;

      tab = new JTabbedPane ();
		getContentPane ().setLayout
                (new BorderLayout (25,5));

                Container tab0 = new Panel();
                tab0.setLayout (new GridLayout (3,2));
                tab0.add(new Label("Process Name:"));
                // Label and key are read from the process itself rather than from a hit node.
                m_oldText = m_panel.process.label;
                m_oldKey = m_panel.process.key;
                txtName = new TextField(m_oldText);
                tab0.add(txtName);
                tab0.add(new Label("Expands:"));
                expands = new TextField();
                tab0.add(expands);
		tab0.add(new Label("Bounding Nodes:"));
                Container bounding = new Panel();
                // One row and two columns put the two radio buttons side by side in the last
                // General cell.
                bounding.setLayout (new GridLayout (1,2));

                group = new ButtonGroup();
                AbstractButton radiobutton = new JRadioButton("Start-Finish");
	        // Starting with one button selected keeps group.getSelection() non-null, which
	        // action() relies on; clicking a grouped JRadioButton cannot clear the selection.
	        radiobutton.setSelected(true);
	        // The action commands sf and be are the values action() tests, and sf maps to a true
	        // start-finish flag.
	        radiobutton.setActionCommand("sf");
	        group.add(radiobutton);
	        bounding.add(radiobutton);
                radiobutton = new JRadioButton("Begin-End");
	        radiobutton.setSelected(false);
	        radiobutton.setActionCommand("be");
	        group.add(radiobutton);
	        bounding.add(radiobutton);

                tab0.add(bounding);
                tab.addTab("General",null,tab0);

                Container tab1 = new Panel();
                tab1.setLayout (new BorderLayout (25,5));
                Container panel1 = new Panel();
                // Two rows in one column put the input field on top and the scrolling list below,
                // each getting half the height.
                panel1.setLayout (new GridLayout (2,1));
                // Requirements input.
                reqInput = new TextField ();
                panel1.add(reqInput);
                // Requirements list.
		reqList = new DefaultListModel <String>();
		JList requirements = new JList (reqList);
                JScrollPane scrollRequirements =
                     new JScrollPane (requirements ,
		              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                panel1.add (scrollRequirements);

                tab1.add("Center",panel1);
 
                // Buttons.
                Container tabButtons = new Panel ();
 
		// Add.  
                AbstractButton reqAddButton = new JButton ("Add");
		reqAddButton.addActionListener(new ActionListener()
		{
                public void actionPerformed (ActionEvent evt)
                          {
                  // Adds the typed text unchanged, even when empty or already listed, then clears
                  // the field for the next entry.
                  reqList.addElement(reqInput.getText());
                  reqInput.setText("");
                          }
                    });
  		tabButtons.add(reqAddButton);

		// Delete.
		AbstractButton reqDeleteButton = new JButton ("Delete");
		reqDeleteButton.addActionListener (new
ActionListener(){
                 public void actionPerformed (ActionEvent evt)
                          {
                  // The selected values are collected before any removal, and each is then removed
                  // by equality, so with duplicate strings it is the first equal entry that goes.
                  for (Object entry : requirements.getSelectedValuesList()) reqList.removeElement(entry);
                          }
                             });
 
                tabButtons.add(reqDeleteButton);
 
                tab1.add("South",tabButtons);
                // Tab order is General, Requirements, Preferences, Variables, Resources,
                // Conditions, Effects. importLists and updateLists handle the vectors in another
                // order, which has no effect, since each model maps to exactly one vector.
                tab.addTab("Requirements",null,tab1);

                Container tab1b = new Panel();
                tab1b.setLayout (new BorderLayout (25,5));
 
                Container panel1b = new Panel();
                panel1b.setLayout (new GridLayout (2,1));
                // Preferences input.
                prefInput = new TextField ();
                panel1b.add(prefInput);
                // Preferences list.
		prefList = new DefaultListModel <String>();
		// The Preferences tab is built the same way as the Requirements tab and is backed by
		// prefList.
		JList preferences = new JList (prefList);
                JScrollPane scrollPreferences =
                     new JScrollPane (preferences ,
		              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                panel1b.add (scrollPreferences);

                tab1b.add("Center",panel1b);

                // Buttons.
                Container tab1bButtons = new Panel ();
 
		// Add.  
                AbstractButton prefAddButton = new JButton ("Add");
		prefAddButton.addActionListener(new ActionListener()
		{
                public void actionPerformed (ActionEvent evt)
                          {
                  // Same add rule as for requirements: the typed text is appended as is and the
                  // field is cleared.
                  prefList.addElement(prefInput.getText());
                  prefInput.setText("");
                          }
                    });
  		tab1bButtons.add(prefAddButton);

		// Delete.
		AbstractButton prefDeleteButton = new JButton ("Delete");
		prefDeleteButton.addActionListener (new
ActionListener(){
                 public void actionPerformed (ActionEvent evt)
                          {
                  for (Object entry : preferences.getSelectedValuesList()) prefList.removeElement(entry);
                          }
                             });
 
                tab1bButtons.add(prefDeleteButton);
                tab1b.add("South",tab1bButtons);
                tab.addTab("Preferences",null,tab1b);

                Container tab2 = new Panel();
                tab2.setLayout (new BorderLayout (25,5));
                Container panel2 = new Panel();
                panel2.setLayout (new GridLayout (2,1));
                // Variables input.
                varInput = new TextField ();
                panel2.add(varInput);
                // Variables list.
		varList = new DefaultListModel <String>();
		// Variables tab; varList maps to the process's variables vector.
		JList variables = new JList (varList);
                JScrollPane scrollVariables =
                     new JScrollPane (variables ,
		              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                panel2.add (scrollVariables);

                tab2.add("Center",panel2);
 
                // Buttons.
                Container tab2Buttons = new Panel ();
 
		// Add.  
                AbstractButton varAddButton = new JButton ("Add");
		varAddButton.addActionListener(new ActionListener()
		{
                public void actionPerformed (ActionEvent evt)
                          {
                  varList.addElement(varInput.getText());
                  varInput.setText("");
                          }
                    });
  		tab2Buttons.add(varAddButton);

		// Delete.
		AbstractButton varDeleteButton = new JButton ("Delete");
		varDeleteButton.addActionListener (new
ActionListener(){
                 public void actionPerformed (ActionEvent evt)
                          {
                  for (Object entry : variables.getSelectedValuesList()) varList.removeElement(entry);
                          }
                             });
 
                tab2Buttons.add(varDeleteButton);
 
                tab2.add("South",tab2Buttons);
                tab.addTab("Variables",null,tab2);

                Container tab3 = new Panel();
                tab3.setLayout (new BorderLayout (25,5));
                Container panel3 = new Panel();
                panel3.setLayout (new GridLayout (2,1));
                // Resources input.
                resInput = new TextField ();
                panel3.add(resInput);
                // Resources list.
		resList = new DefaultListModel <String>();
		// Resources tab; it comes fourth among the tabs but is filled last by importLists and
		// updateLists.
		JList resources = new JList (resList);
                JScrollPane scrollResources =
                     new JScrollPane (resources ,
		              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                panel3.add (scrollResources);

                tab3.add("Center",panel3);
 
                // Buttons.
                Container tab3Buttons = new Panel ();
 
		// Add.  
                AbstractButton resAddButton = new JButton ("Add");
		resAddButton.addActionListener(new ActionListener()
		{
                public void actionPerformed (ActionEvent evt)
                          {
                  resList.addElement(resInput.getText());
                  resInput.setText("");
                          }
                    });
  		tab3Buttons.add(resAddButton);

		// Delete.
		AbstractButton resDeleteButton = new JButton ("Delete");
		resDeleteButton.addActionListener (new
ActionListener(){
                 public void actionPerformed (ActionEvent evt)
                          {
                  for (Object entry : resources.getSelectedValuesList()) resList.removeElement(entry);
                          }
                             });
 
                tab3Buttons.add(resDeleteButton);
 
                tab3.add("South",tab3Buttons);
                tab.addTab("Resources",null,tab3);

                Container tab4 = new Panel ();
                tab4.setLayout (new BorderLayout (25,5));
                Container panel4 = new Panel();
                panel4.setLayout (new GridLayout (2,1));
                // Conditions input.
                condInput = new TextField ();
                panel4.add(condInput);
                // Conditions list.
		condList = new DefaultListModel <String>();
		// Conditions tab; its entries become the process's preconditions on OK.
		JList conditions = new JList (condList);
                JScrollPane scrollConditions =
                     new JScrollPane (conditions ,
		              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                panel4.add (scrollConditions);

                tab4.add("Center",panel4);
 
                // Buttons.
                Container tab4Buttons = new Panel ();
 
		// Add.  
                AbstractButton condAddButton = new JButton ("Add");
		condAddButton.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent evt)
                          {
                  condList.addElement(condInput.getText());
                  condInput.setText("");
                          }
                        });
  		tab4Buttons.add(condAddButton);

		// Delete.
		AbstractButton condDeleteButton = new JButton ("Delete");
		condDeleteButton.addActionListener (new ActionListener(){
                 public void actionPerformed (ActionEvent evt)
                          {
                  for (Object entry : conditions.getSelectedValuesList()) condList.removeElement(entry);
                          }
                             });
 
                tab4Buttons.add(condDeleteButton);
 
                tab4.add("South",tab4Buttons);
                tab.addTab("Conditions",null,tab4);

                Container tab5 = new Panel();
                tab5.setLayout (new BorderLayout (25,5));
                Container panel5 = new Panel();
                panel5.setLayout (new GridLayout (2,1));
                // Effects input.
                effInput = new TextField ();
                panel5.add(effInput);
                // Effects list.
		effList = new DefaultListModel <String>();
		// Effects tab, the last one; its entries map to the process's effects vector.
		JList effects = new JList  (effList);
                JScrollPane scrollEffects =
                     new JScrollPane (effects ,
		              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                panel5.add (scrollEffects);

                tab5.add("Center",panel5);
 
                // Buttons.
                Container tab5Buttons = new Panel ();
 
		// Add.  
                AbstractButton effAddButton = new JButton ("Add");
		effAddButton.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent evt)
                          {
                  effList.addElement(effInput.getText());
                  effInput.setText("");
                          }
                        });
  		tab5Buttons.add(effAddButton);

		// Delete.
		AbstractButton effDeleteButton = new JButton ("Delete");
		effDeleteButton.addActionListener (new ActionListener(){
                 public void actionPerformed (ActionEvent evt)
                          {
                  for (Object entry : effects.getSelectedValuesList()) effList.removeElement(entry);
                          }
                             });
 
                tab5Buttons.add(effDeleteButton);
 
                tab5.add("South",tab5Buttons);
                tab.addTab("Effects",null,tab5);
                // The tabbed pane fills the centre and the OK and Cancel row sits below it.
                getContentPane().add("Center",tab);
                Container buttonPanel = new Panel();
                btnOK=new Button("OK");
                buttonPanel.add(btnOK);
                btnCancel=new Button("Cancel");
                buttonPanel.add(btnCancel);
                getContentPane().add("South",buttonPanel);
 
                // This must run after all six list models exist, since it adds to each of them.
                importLists ();

                // The dialog gets a fixed 385 by 290 size at the screen origin, with no pack()
                // call.
                setBounds(0,0,385,290);
   }

   /**
    * Old-style AWT action handler: for these buttons obj is the button's label text.
    */
   public boolean action(Event event,Object obj)
   {
     // Enter in a text field raises an action too, with the field's text; only OK and Cancel
     // close the dialog.
     if (event.target != btnOK && event.target != btnCancel)
       return false;
     // Anything but the Cancel label saves, so only the Cancel button's text decides whether the
     // edits are discarded.
     if(! "Cancel".equals(obj))
     {
        // The label changes at once, before the flag and the lists are written.
        String text = txtName.getText();
        // Now Update the process label text
        m_panel.process.setLabel(text);
        // The selected ButtonModel carries the command set in the constructor: sf gives
        // setStartFinishFlag(true), and be gives false.
        String sstatus=group.getSelection().getActionCommand();
        if(sstatus.equals("sf"))
          m_panel.process.setStartFinishFlag(true);
        else  m_panel.process.setStartFinishFlag(false);

        // This runs after the label and flag are set, and copies each dialog list into its matching
        // process vector.
        updateLists();
     }
    // Reached on both OK and Cancel: the dialog is hidden and disposed before the process and
    // panel are updated.
    hide();
    dispose();
    // m_sheet is cleared on every close, then the repaint shows the new label and lists.
    m_panel.process.m_sheet=null;
    m_panel.repaint();
    return true;
   }

   /**
    * Appends each process vector to its model in order; the models start empty, so the single call
    * from the constructor yields an exact copy.
    */
   private void importLists()
       {
                 String item = new String();
		 Enumeration e = m_panel.process.requirements.elements();

		 while (e.hasMoreElements())
		 {
		    item = (String)e.nextElement();

		    reqList.addElement(item);
                  }
            // The same enumeration variable is reused for each vector in turn.
            e = m_panel.process.preferences.elements ();

		 while (e.hasMoreElements ())
		 {
		    item = (String)e.nextElement();

		    prefList.addElement(item);
                 }
     e = m_panel.process.variables.elements ();

		 while (e.hasMoreElements ())
		 {
		    item = (String)e.nextElement();

		    varList.addElement(item);
                 }
     // Process preconditions go into the conditions model.
     e = m_panel.process.preconditions.elements ();

		 while (e.hasMoreElements ())
		 {
		    item = (String)e.nextElement();

		    condList.addElement(item);
                 }
     e = m_panel.process.effects.elements ();

		 while (e.hasMoreElements ())
		 {
		    item = (String)e.nextElement();

		    effList.addElement(item);
                 }
      // Resources come last here, though their tab is fourth.
      e = m_panel.process.resources.elements ();

		 while (e.hasMoreElements ())
		 {
		    item = (String)e.nextElement();

		    resList.addElement(item);
                 }
       } // importlists
   /**
    * Mirror of importLists: each vector is emptied and refilled, in list order, from the model it
    * filled.
    */
   private void updateLists()
       {
                 // Every vector is emptied before any is refilled, so a model emptied in the
                 // dialog leaves its vector empty: deleting all three conditions leaves
                 // preconditions with none.
                 String item = new String();
		 // This enumeration walks reqList, a separate collection, so clearing the process vectors
		 // below leaves it intact.
		 Enumeration e = reqList.elements ();
		 m_panel.process.requirements.removeAllElements();
		 m_panel.process.preferences.removeAllElements();
		 m_panel.process.variables.removeAllElements();
		 m_panel.process.preconditions.removeAllElements();
		 m_panel.process.effects.removeAllElements();
		 m_panel.process.resources.removeAllElements();

		 while (e.hasMoreElements ())
		 {
		   item = (String)e.nextElement();

        m_panel.process.requirements.addElement(item);
                 }
            e = prefList.elements ();

		 while (e.hasMoreElements ())
		 {
		   item = (String)e.nextElement();

        m_panel.process.preferences.addElement(item);
                 }
     e = varList.elements ();

		 while (e.hasMoreElements ())
		 {
		   item = (String)e.nextElement();

        m_panel.process.variables.addElement(item);
                 }
     // The conditions model refills the preconditions vector, matching how importLists filled it.
     e = condList.elements ();

		 while (e.hasMoreElements ())
		 {
		   item = (String)e.nextElement();

        m_panel.process.preconditions.addElement(item);
                 }
     e = effList.elements ();

		 while (e.hasMoreElements ())
		 {
		   item = (String)e.nextElement();

        m_panel.process.effects.addElement(item);
                 }
      // Resources are written last, in list order, as in importLists.
      e = resList.elements ();

		 while (e.hasMoreElements ())
		 {
		   item = (String)e.nextElement();

        m_panel.process.resources.addElement(item);
                 }
       }



}
