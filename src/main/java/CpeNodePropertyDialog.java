/*
 * Builds a non-modal dialog, owned by the shared Cpe frame, for editing the panel's m_hitNode: a
 * General tab with its key, an editable name and a status choice, and a Variables tab whose list
 * starts as a copy of the node's variables. Edits stay in the dialog's widgets until an action
 * other than Cancel arrives. action then renames the node through the panel's process using the
 * key captured at construction, sets the chosen status and replaces the node's variables with the
 * list. Either way the dialog then closes, clears process.m_sheet and repaints the panel.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CpeNodePropertyDialog extends JDialog {
	protected Button btnOK;
	protected Button btnCancel;
	protected JTextArea txtName = null;

	protected CpeProcessPanel m_panel = null;

	protected String m_oldText = "";
	protected String m_oldKey = "";

	protected Choice m_status = null;
	protected JTextField varInput;
	protected DefaultListModel varList;

	protected JTabbedPane tab;



	public CpeNodePropertyDialog(CpeProcessPanel panel, String title)
	{
		super(Cpe.sharedInstance().getFrame(), title, false);

		m_panel = panel;

		tab = new JTabbedPane();

		getContentPane().setLayout(new BorderLayout(25,5));
		Container nameTab = new JPanel();
		nameTab.setLayout(new GridLayout(3,2));
		nameTab.add(new Label("Activity Key:"));
		if (m_panel.m_hitNode != null)
			nameTab.add(new Label(m_panel.m_hitNode.m_key));

		nameTab.add(new Label("Activity Name:"));

		if (m_panel.m_hitNode != null)
		{
			m_oldText = m_panel.m_hitNode.m_lbl;
			m_oldKey = m_panel.m_hitNode.m_key;
		}

		txtName = new JTextArea(m_oldText);

		nameTab.add(new JScrollPane(txtName));

		nameTab.add(new Label("Activity Status:"));
		m_status = new Choice();
		// The indices 0..4 of these five items are the status values stored on the node and used
		// as CpeNode colour indices.
		m_status.addItem("Not Yet");
		m_status.addItem("Complete");
		m_status.addItem("Executing");
		m_status.addItem("Possible");
		m_status.addItem("Impossible");
		m_status.select(m_panel.m_hitNode.m_status);
		nameTab.add(m_status);

		tab.addTab("General", null, nameTab);

		Container vTab = new JPanel();
		vTab.setLayout(new BorderLayout(25,5));

		Container inputlistPanel = new JPanel();
		inputlistPanel.setLayout(new GridLayout(2,2));

        varInput = new JTextField();
        inputlistPanel.add(varInput);
		varList = new DefaultListModel();

		JList varSelection = new JList(varList);
		inputlistPanel.add(new JScrollPane(varSelection, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));

		vTab.add("Center", inputlistPanel);

		Container vButtonPanel = new JPanel();

		JButton varAdd = new JButton("Add");
		varAdd.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Appends the text as typed, so empty strings and duplicates are accepted.
				varList.addElement(varInput.getText());
				varInput.setText("");
			}
		});

		vButtonPanel.add(varAdd);

		JButton varDel = new JButton("Delete");
		varDel.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Removes only the selected variables.
				for (Object entry : varSelection.getSelectedValuesList()) varList.removeElement(entry);
			}
		});

		vButtonPanel.add(varDel);

		vTab.add("South", vButtonPanel);

		tab.addTab("Variables", null, vTab);

		getContentPane().add("Center", tab);

		Container buttons = new JPanel();

		btnOK = new Button("OK");
		buttons.add(btnOK);

		btnCancel = new Button("Cancel");
		buttons.add(btnCancel);

		getContentPane().add("South", buttons);

		// Must follow the creation of varList, which it fills.
		importLists();

		setBounds(0, 0, 360, 240);
	}


	public boolean action(Event evt, Object arg)
	{
		// Picking a status also raises an action; returning false leaves it unhandled so the
		// dialog stays open until OK or Cancel.
		if (evt.target == m_status)
			return false;

		// Any other action, not only OK, commits the edits.
		if (! "Cancel".equals(arg))
		{
			String lbl = txtName.getText();
			m_panel.process.renameNode(m_oldKey, lbl);
			m_panel.m_hitNode.setStatus(m_status.getSelectedIndex());
			updateLists();
		}

		hide();
		dispose();
		m_panel.process.m_sheet = null;
		// Repaint comes after the updates so the new label and status colour show.
		m_panel.repaint();

		return true;
	}


	private void importLists() {
		String s = "";
		for (Enumeration e = m_panel.m_hitNode.variables.elements(); e.hasMoreElements(); ) {
			s = (String)e.nextElement();
			varList.addElement(s);
		}
	}


	private void updateLists() {
		String s = "";
		// the list already holds the node's variables, so replace them
		m_panel.m_hitNode.variables.removeAllElements();
		// Copies in list order, so the node's variable order follows the dialog's list.
		for (Enumeration e = varList.elements(); e.hasMoreElements(); ) {
			s = (String)e.nextElement();
			m_panel.m_hitNode.variables.addElement(s);
		}
	}

}
