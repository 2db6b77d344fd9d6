/*
 * Builds a non-modal tabbed editor for one process shown in a CpeProcessPanel and writes the edits
 * back to that process. The constructor first builds the General tab from the process's label,
 * expands text and start-finish flag. It then builds one list tab per category and calls
 * importLists to fill six of the list models from the process's vectors. When the OK or Cancel
 * button fires, action copies the name, expands text, flag and lists back through updateLists, but
 * only for a non-Cancel argument. In either case it closes the dialog and repaints the panel.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The dialog keeps its own copies of the process data in Swing models, so edits change nothing on
 * the process until the OK path of action runs.
 */
public class CpeProcPropertyDialog extends JDialog {

	/**
	 * These are AWT Buttons, not Swing ones. Their clicks reach action(Event, Object) through the
	 * old AWT event model, with the button label as arg, which is how action tells OK from Cancel.
	 */
	protected Button btnOK;
	protected Button btnCancel;

	protected JTextField txtName = null;
	protected JTextField expands = null;
	/**
	 * Panel whose process is read when the dialog is built and written in action. It must have a
	 * non-null process before the constructor runs.
	 */
	protected CpeProcessPanel m_panel = null;
	/**
	 * Label of the process at construction time, used as the initial text of the name field.
	 */
	protected String m_oldText = "";
	protected String m_oldKey = "";
	/**
	 * Holds the two bounding-node radio buttons. Exactly one starts selected, so getSelection in
	 * action is not null.
	 */
	protected ButtonGroup group;
	
	protected JTabbedPane tab;

	
	/**
	 * Each xxxInput/xxxList pair serves one tab. The field holds text being typed, and the model
	 * holds that tab's entries as Strings shown by a JList.
	 */
	protected JTextField reqInput;
	protected DefaultListModel reqList;
	protected JTextField prefInput;
	protected DefaultListModel prefList;
	protected JTextField varInput;
	protected DefaultListModel varList;
	protected JTextField condInput;
	protected DefaultListModel condList;
	protected JTextField effInput;
	protected DefaultListModel effList;
	protected JTextField resInput;
	protected DefaultListModel resList;
	protected JTextField objInput;
	protected DefaultListModel objList;
	protected JTextField issInput;
	protected DefaultListModel issList;
	protected JTextField otherInput;
	protected DefaultListModel otherList;
	
	CpeProcPropertyDialog(CpeProcessPanel panel, String title) {
		// The third argument false makes the dialog non-modal, so the owning frame stays usable
		// while it is open.
		super(Cpe.sharedInstance().getFrame(), title, false);
		m_panel = panel;
		
		// create general tab
		tab = new JTabbedPane();
		// Horizontal gap 25 and vertical gap 5 between the tab pane in the centre and the button
		// row in the south.
		getContentPane().setLayout(new BorderLayout(25, 5));
		JPanel general = new JPanel();
		// Three rows of label/component pairs: name, expands and the bounding-node choice.
		general.setLayout(new GridLayout(3,2));
		general.add(new Label("Process Name:"));
		m_oldText = m_panel.process.label;
		m_oldKey = m_panel.process.key;
		txtName = new JTextField(m_oldText);

		general.add(txtName);
		general.add(new Label("Expands:"));
		expands = new JTextField(m_panel.process.expands);
		general.add(expands);
	    general.add(new Label("Bounding Nodes:"));
	    JPanel g1 = new JPanel();
	    g1.setLayout(new GridLayout(1,2));
	    group = new ButtonGroup();
	    // The two buttons get opposite initial states from startFinishFlag, e.g. true selects
	    // Start-Finish and false selects Begin-End. The action commands "sf" and "be" are what
	    // action later reads back.
	    JRadioButton b1 = new JRadioButton("Start-Finish", m_panel.process.startFinishFlag);
	    b1.setActionCommand("sf");
	    group.add(b1);
	    g1.add(b1);
	    JRadioButton b2 = new JRadioButton("Begin-End", !(m_panel.process.startFinishFlag));
	    b2.setActionCommand("be");
	    group.add(b2);
	    g1.add(b2);
	    general.add(g1);

		// General is added first and so has index 0, the tab that show() reselects.
		tab.addTab("General", null, general);
		
		// create ojective tab
		JPanel obj = new JPanel();
		obj.setLayout(new BorderLayout(25, 5));
		JPanel objcenter = new JPanel();
		// Two rows: the input field on top and the scrollable list below. The Add and Delete
		// buttons sit in the south panel.
		objcenter.setLayout(new GridLayout(2,1));
		objInput = new JTextField();
		objcenter.add(objInput);
		objList = new DefaultListModel();
		JList objSelection = new JList(objList);
		// Both scrollbars are always shown, so long entries can be scrolled horizontally.
		objcenter.add(new JScrollPane(objSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		obj.add("Center", objcenter);
		JPanel objsouth = new JPanel();
		JButton objadd = new JButton("Add");
		objadd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   // The field text is appended as-is, so an empty field adds an empty-string
				   // entry. Clearing the field afterwards readies it for the next entry.
				   objList.addElement(objInput.getText());
				   objInput.setText("");
			   }
			 });
		objsouth.add(objadd);
		JButton objdel = new JButton("Delete");
		objdel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   // Delete removes only the selected entries.
				   for (Object entry : objSelection.getSelectedValuesList()) objList.removeElement(entry);
			   }
			 });
		objsouth.add(objdel);
		obj.add("South", objsouth);
		tab.addTab("Objectives", null, obj);
		
		// create issues tab
		JPanel iss = new JPanel();
		iss.setLayout(new BorderLayout(25, 5));
		JPanel isscenter = new JPanel();
		isscenter.setLayout(new GridLayout(2,1));
		issInput = new JTextField();
		isscenter.add(issInput);
		issList = new DefaultListModel();
		JList issSelection = new JList(issList);
		isscenter.add(new JScrollPane(issSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		iss.add("Center", isscenter);
		JPanel issouth = new JPanel();
		JButton issadd = new JButton("Add");
		issadd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   issList.addElement(issInput.getText());
				   issInput.setText("");
			   }
			 });
		issouth.add(issadd);
		JButton issdel = new JButton("Delete");
		issdel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   for (Object entry : issSelection.getSelectedValuesList()) issList.removeElement(entry);
			   }
			 });
		issouth.add(issdel);
		JButton issbuild = new JButton("Build...");
		issbuild.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
			      try {
					 // Loads the class named by Cpe.sharedInstance().expClassName on every click
					 // and creates it with its public no-argument constructor.
					 Class expClass = Class.forName(Cpe.sharedInstance().expClassName);
					 Object exp = null;
	                 exp = expClass.newInstance();
			         // Looks up a public buildIssue method with no parameters and calls it on the
			         // fresh instance. The result is cast to String.
			         Method issue = expClass.getMethod("buildIssue");
		             Object[] args = new Object[0];
		             String built = (String) issue.invoke(exp, args);
		             // A non-empty result replaces the text in the input field without adding it
		             // to the list; the user still presses Add. An empty result leaves the field
		             // unchanged.
		             if(!(built.equals(""))){
		            	 issInput.setText(built);
		             }
			      }         
			      catch(IllegalAccessException iae){
			      }
			      catch (InstantiationException ie) {
				      // A class that cannot be instantiated, one that is missing (below), or one
				      // without buildIssue each produce the same warning and leave the field
				      // unchanged.
				      JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), 
					      "Selected component is illegal. Consult the Options menu.", "CPE Message",
					      JOptionPane.WARNING_MESSAGE);
				      return;
			      }
			      catch(InvocationTargetException ite){
			      }
			      catch (ClassNotFoundException cfe) {
			         JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), 
						      "Selected component is illegal. Consult the Options menu.", "CPE Message",
						      JOptionPane.WARNING_MESSAGE);
						      return;
			      }
			      catch(NoSuchMethodException nme){
								         JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), 
								 			      "Selected component is illegal. Consult the Options menu.", "CPE Message",
								 			      JOptionPane.WARNING_MESSAGE);
								 			      return;
			      }
			   }
		});
		issouth.add(issbuild);
		iss.add("South", issouth);
		tab.addTab("Issues", null, iss);
		
		// create requirements tab
		JPanel req = new JPanel();
		req.setLayout(new BorderLayout(25, 5));
		JPanel rcenter = new JPanel();
		rcenter.setLayout(new GridLayout(2,1));
		reqInput = new JTextField();
		rcenter.add(reqInput);
		reqList = new DefaultListModel();
		JList reqSelection = new JList(reqList);
		rcenter.add(new JScrollPane(reqSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		req.add("Center", rcenter);
		JPanel rsouth = new JPanel();
		JButton radd = new JButton("Add");
		radd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   reqList.addElement(reqInput.getText());
				   reqInput.setText("");
			   }
			 });
		rsouth.add(radd);
		JButton rdel = new JButton("Delete");
		rdel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   // Deletion here works as on the Objectives tab: each selected value removes its
				   // first equal entry.
				   for (Object entry : reqSelection.getSelectedValuesList()) reqList.removeElement(entry);
			   }
			 });
		rsouth.add(rdel);
		req.add("South", rsouth);
		tab.addTab("Requirements", null, req);
		
		// create preferences tab
		JPanel pref = new JPanel();
		pref.setLayout(new BorderLayout(25, 5));
		JPanel pcenter = new JPanel();
		pcenter.setLayout(new GridLayout(2,1));
		prefInput = new JTextField();
		pcenter.add(prefInput);
		prefList = new DefaultListModel();
		JList prefSelection = new JList(prefList);
		pcenter.add(new JScrollPane(prefSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		pref.add("Center", pcenter);
		JPanel psouth = new JPanel();
		JButton padd = new JButton("Add");
		padd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   prefList.addElement(prefInput.getText());
				   prefInput.setText("");
			   }
			 });
		psouth.add(padd);
		JButton pdel = new JButton("Delete");
		pdel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   for (Object entry : prefSelection.getSelectedValuesList()) prefList.removeElement(entry);
			   }
			 });
		psouth.add(pdel);
		pref.add("South", psouth);
		tab.addTab("Preferences", null, pref);
	
		// create variable tab
		JPanel var = new JPanel();
		var.setLayout(new BorderLayout(25, 5));
		JPanel vcenter = new JPanel();
		vcenter.setLayout(new GridLayout(2,1));
		varInput = new JTextField();
		vcenter.add(varInput);
		varList = new DefaultListModel();
		JList varSelection = new JList(varList);
		vcenter.add(new JScrollPane(varSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		var.add("Center", vcenter);
		JPanel vsouth = new JPanel();
		JButton vadd = new JButton("Add");
		vadd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   varList.addElement(varInput.getText());
				   varInput.setText("");
			   }
			 });
		vsouth.add(vadd);
		JButton vdel = new JButton("Delete");
		vdel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   for (Object entry : varSelection.getSelectedValuesList()) varList.removeElement(entry);
			   }
			 });
		vsouth.add(vdel);
		var.add("South", vsouth);
		tab.addTab("Variables", null, var);

		// create resources tab
		JPanel res = new JPanel();
		res.setLayout(new BorderLayout(25, 5));
		JPanel rescenter = new JPanel();
		rescenter.setLayout(new GridLayout(2,1));
		resInput = new JTextField();
		rescenter.add(resInput);
		resList = new DefaultListModel();
		JList resSelection = new JList(resList);
		rescenter.add(new JScrollPane(resSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		res.add("Center", rescenter);
		JPanel ressouth = new JPanel();
		JButton resadd = new JButton("Add");
		resadd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   resList.addElement(resInput.getText());
				   resInput.setText("");
			   }
			 });
		ressouth.add(resadd);
		JButton resdel = new JButton("Delete");
		resdel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   for (Object entry : resSelection.getSelectedValuesList()) resList.removeElement(entry);
			   }
			 });
		ressouth.add(resdel);
		res.add("South", ressouth);
		tab.addTab("Resources", null, res);

		// create conditions tab
		JPanel cond = new JPanel();
		cond.setLayout(new BorderLayout(25, 5));
		JPanel condcenter = new JPanel();
		condcenter.setLayout(new GridLayout(2,1));
		condInput = new JTextField();
		condcenter.add(condInput);
		condList = new DefaultListModel();
		JList condSelection = new JList(condList);
		condcenter.add(new JScrollPane(condSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		cond.add("Center", condcenter);
		JPanel condsouth = new JPanel();
		JButton condadd = new JButton("Add");
		condadd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   condList.addElement(condInput.getText());
				   condInput.setText("");
			   }
			 });
		condsouth.add(condadd);
		JButton conddel = new JButton("Delete");
		conddel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   for (Object entry : condSelection.getSelectedValuesList()) condList.removeElement(entry);
			   }
			 });
		condsouth.add(conddel);
		JButton condbuild = new JButton("Build...");
		condbuild.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
			      try {
					 Class expClass = Class.forName(Cpe.sharedInstance().expClassName);
					 Object exp = null;
	                 exp = expClass.newInstance();
			         // Same reflective flow as the Issues Build button, except that it calls
			         // buildInputConstraint and fills the Conditions input field.
			         Method constraint = expClass.getMethod("buildInputConstraint");
		             Object[] args = new Object[0];
		             String built = (String) constraint.invoke(exp, args);
		             // Only a non-empty string overwrites condInput. The list itself changes only
		             // when Add is pressed.
		             if(!(built.equals(""))){
		            	 condInput.setText(built);
		             }
			      }         
			      catch(IllegalAccessException iae){
			      }
			      catch (InstantiationException ie) {
				      JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), 
					      "Selected component is illegal. Consult the Options menu.", "CPE Message",
					      JOptionPane.WARNING_MESSAGE);
				      return;
			      }
			      catch(InvocationTargetException ite){
			      }
			      catch (ClassNotFoundException cfe) {
			         JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), 
						      "Selected component is illegal. Consult the Options menu.", "CPE Message",
						      JOptionPane.WARNING_MESSAGE);
						      return;
			      }
			      catch(NoSuchMethodException nme){
								         JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), 
								 			      "Selected component is illegal. Consult the Options menu.", "CPE Message",
								 			      JOptionPane.WARNING_MESSAGE);
								 			      return;
			      }
			   }
		});
		condsouth.add(condbuild);
		cond.add("South", condsouth);
		
		// Tab order after General is Objectives, Issues, Requirements, Preferences, Variables,
		// Resources, Conditions, Effects, Other.
		tab.addTab("Conditions", null, cond);

		// create effects tab
		JPanel eff = new JPanel();
		eff.setLayout(new BorderLayout(25, 5));
		JPanel ecenter = new JPanel();
		ecenter.setLayout(new GridLayout(2,1));
		effInput = new JTextField();
		ecenter.add(effInput);
		effList = new DefaultListModel();
		JList effSelection = new JList(effList);
		ecenter.add(new JScrollPane(effSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		eff.add("Center", ecenter);
		JPanel esouth = new JPanel();
		JButton eadd = new JButton("Add");
		eadd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   effList.addElement(effInput.getText());
				   effInput.setText("");
			   }
			 });
		esouth.add(eadd);
		JButton edel = new JButton("Delete");
		edel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   for (Object entry : effSelection.getSelectedValuesList()) effList.removeElement(entry);
			   }
			 });
		esouth.add(edel);
		eff.add("South", esouth);
		tab.addTab("Effects", null, eff);
		
		// create special tab
		JPanel other = new JPanel();
		other.setLayout(new BorderLayout(25, 5));
		JPanel othercenter = new JPanel();
		othercenter.setLayout(new GridLayout(2,1));
		otherInput = new JTextField();
		othercenter.add(otherInput);
		otherList = new DefaultListModel();
		JList otherSelection = new JList(otherList);
		othercenter.add(new JScrollPane(otherSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		other.add("Center", othercenter);
		JPanel othersouth = new JPanel();
		JButton otheradd = new JButton("Add");
		otheradd.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   otherList.addElement(otherInput.getText());
				   otherInput.setText("");
			   }
			 });
		othersouth.add(otheradd);
		JButton otherdel = new JButton("Delete");
		otherdel.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
				   for (Object entry : otherSelection.getSelectedValuesList()) otherList.removeElement(entry);
			   }
			 });
		othersouth.add(otherdel);
		other.add("South", othersouth);
		tab.addTab("Other", null, other);
		
		getContentPane().add("Center", tab);

		// create button pane
		JPanel south = new JPanel();
		// The labels "OK" and "Cancel" double as the arg values that action compares against.
		btnOK = new Button("OK");
		south.add(btnOK);
		btnCancel = new Button("Cancel");
		south.add(btnCancel);
		getContentPane().add("South", south);
		// end button pane
		importLists();
		// Places the dialog at the origin with a size of 385 by 290. Callers may move it before
		// showing it.
		setBounds(0, 0, 385, 290);
	}
	
	/**
	 * Closes the dialog on any AWT action event that reaches it and always returns true, marking
	 * the event handled.
	 */
	public boolean action( Event e, Object arg )
	   {
	      // A "Cancel" argument skips all write-back. Any other argument, such as "OK", commits
	      // the General fields and lists.
	      if ("Cancel".equals(arg))
	      {
	      }
	      else 
	      {
				// setLabel is used for the name, while expands is assigned directly on the
				// process.
				m_panel.process.setLabel(txtName.getText());
				m_panel.process.expands = expands.getText();
	         // Relies on the group always having a selection. "sf" sets the flag true, and any
	         // other command, i.e. "be", sets it false.
	         if(group.getSelection().getActionCommand().equals("sf"))
	            m_panel.process.setStartFinishFlag(true);
	         else
	            m_panel.process.setStartFinishFlag(false);
	            
	         // Runs last in the commit path, so the lists replace the process vectors after the
	         // name and flag are set.
	         updateLists();            
	      }
			// hide then dispose releases the window. The same instance is not reused after this.
			hide();
	      dispose();
	      // Cleared after disposal, then the panel is repainted so any changed label or flag is
	      // drawn.
	      m_panel.process.m_sheet = null;
			m_panel.repaint();
			return true;
	   }
	   

	/**
	 * Copies the process vectors into the six matching list models in enumeration order, appending
	 * to whatever the models already hold. Only called once, from the constructor.
	 */
	private void importLists(){
		// import requirements
		String str = new String();
		// The vectors must be non-null; an empty vector just leaves its list empty.
		Enumeration<String> enu = m_panel.process.requirements.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			reqList.addElement(str);
		}
		
		// import preferences
		enu = m_panel.process.preferences.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			prefList.addElement(str);
		}
		
		// import variablee
		enu = m_panel.process.variables.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			varList.addElement(str);
		}
		
		// import condition
		enu = m_panel.process.preconditions.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			condList.addElement(str);
		}
		
		// import effects
		enu = m_panel.process.effects.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			effList.addElement(str);
		}
		
		// import resources
		enu = m_panel.process.resources.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			resList.addElement(str);
		}
	}
	
	/**
	 * Each time the dialog is shown it opens on the General tab, whatever tab was active before.
	 */
	public void show() {
		tab.setSelectedIndex(0);
		super.show();
	}
	
	/**
	 * Replaces the contents of six process vectors with the entries of the matching list models,
	 * preserving list order.
	 */
	private void updateLists(){
		String str = new String();
		
		// empty all and import defensive
		m_panel.process.requirements.removeAllElements();
		m_panel.process.preferences.removeAllElements();
		m_panel.process.variables.removeAllElements();
		m_panel.process.preconditions.removeAllElements();
		m_panel.process.effects.removeAllElements();
		m_panel.process.resources.removeAllElements();
		
		// import requirements
		Enumeration<String> enu = reqList.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			m_panel.process.requirements.addElement(str);
		}
		
		// import preferences
		enu = prefList.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			m_panel.process.preferences.addElement(str);
		}
		
		// import variablee
		enu = varList.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			m_panel.process.variables.addElement(str);
		}
		
		// import condition
		enu = condList.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			m_panel.process.preconditions.addElement(str);
		}
		
		// import effects
		enu = effList.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			m_panel.process.effects.addElement(str);
		}
		
		// import resources
		enu = resList.elements();
		while(enu.hasMoreElements()){
			str = enu.nextElement();
			m_panel.process.resources.addElement(str);
		}
	}
	

}
