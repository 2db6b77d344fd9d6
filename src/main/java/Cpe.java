import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Main panel of the editor and its single shared instance. It holds the process tabs, status tabs,
 * menus and copy buffers. processPanelList and the tabbed pane are matched by process label.
 */
public class Cpe extends JPanel {

	Cpe cpe;

	public static JFrame frame;

	public Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
	public String currentUI = "Metal"; //"Khaki", "Emerald", "Windows", "Motif", or "Macintosh"

	public String hostName = "www.cpe-host.example";
	public String userName = "";
	public String fileName = "";
	public String password = "";
	public String slot = "00";
	public String cpaURL = "???.cpe-host.example";
	public String expClassName = "defaultexp";
	public int cpaPort = 6792;
	public int sessionType = 2;
	/**
	 * Process panels in the order added. Their labels are what the close and check dialogs match
	 * against.
	 */
	Vector processPanelList = new Vector(); //a list of CpeProcessPanel 

	public static int WIDTH = 690;
	public static int HEIGHT = 520;
	public static int INITIAL_WIDTH = 400;
	public static int INITIAL_HEIGHT = 200;

	public int processCount = 0; //acts as a counter and the top range for process keys on vectors

	public boolean debugFlag = false;
	public boolean nodeKeysFlag = false;
	
	public JTabbedPane tabbedPane = null; //holds list of CpeMainPanel panels, one panel per process tab!
	public JMenuBar menuBar = null;
	public CpeDomainPane domainPane = null;
	public JSplitPane splitPane = null;
	public CpeFileFTPDialog ftpDlg = null;
	public Dialog closeDlg = null;    //dialog for closing a process
	public Choice closeChoice = null; //for choosing the process to close
	public Dialog logonDlg = null;    //dialog for logon
	public Choice logonChoice = null; //for choosing the session type
	public TextField logonName = null; //for entering a username
	public TabPlacementChanger tabPlacement;
	public CpeMessageArea messageArea = null; //a message area for displaying general process messages
	public CpeMessageArea cpaMessageArea = null;  //for viewing CPA output message
	public JTabbedPane statusTabbedPane = null;

	//these vectors are used for copy, cut and paste operations
	public Vector cpNodes = new Vector();
	public Vector cpEdges = new Vector();
	public Vector cpText  = new Vector();

	//a reference to the cpl.java file parser
	cpl cplParse = null;

	//a reference to the opo.java file parser
	opo opoParse = null;

	//the applet this desktop extension is running in (if none then this is ignored)
	Applet applet;

	//Singleton : a static reference to the singular instance of this class.
	static Cpe instance;

	//a dialog for the about box
	Dialog aboutBox;

	//a dialog for message output
	Dialog messageBox;

	//a dialog for the help box
	Dialog helpBox;

	//used with Options menu
	JCheckBoxMenuItem cb;
	JRadioButtonMenuItem rb;

	/*
	 * A non-applet version of the CPE editor.
	 */
    public Cpe() {
		// The chained constructor builds the whole panel first. opo is given cpl.jj_input_stream,
		// which is read only after the cpl parser exists.
		this(null);
		//make the parsers ready for the next file parse
		cplParse = new cpl(System.in);
		opoParse = new opo(System.in, cpl.jj_input_stream);
    }

	/*
	 * Starts the editor in a frame of its own, on the logon dialog.
	 */
	public static void main(String[] args) {
		frame = new JFrame();
		frame.setSize(WIDTH, HEIGHT);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Cpe cpe = new Cpe();
		frame.getContentPane().add(cpe);
		frame.setVisible(true);
		cpe.createTabListener();
		cpe.showLogon();
	}

	/*
	 * A constructor for the CPE editor compatible with running within JApplets.
	 */
	public Cpe(Applet applet) {
		
		super(true);
		
		// instance is assigned first. sharedInstance returns the last constructed Cpe, and every
		// later call through it depends on this.
		instance = this;
		this.applet = applet;
		cpe = this;
		
		setName("Main Cpe Panel");
		setFont(defaultFont);
		setLayout(new BorderLayout());

		tabbedPane = new JTabbedPane();
		// Alt plus the keypad separator toggles Swing Timer logging whenever the window has focus.
		tabbedPane.registerKeyboardAction( new ToggleLogging(this),
		                                   KeyStroke.getKeyStroke(KeyEvent.VK_SEPARATOR, ActionEvent.ALT_MASK),
		                                   JComponent.WHEN_IN_FOCUSED_WINDOW );

	}

	public void addProcess(CpeProcessPanel cpePanel) {
		processPanelList.addElement(cpePanel);
	}

	public void clearCopySpace() {
		//clear all vectors used for copying/cutting
		cpNodes.removeAllElements();
		cpEdges.removeAllElements();
		cpText.removeAllElements();
	}

	/**
	 * Modal dialog listing every process label; OK closes the selected one by label. Does nothing
	 * when no process exists.
	 */
	public void closeProcess() {
		//nothing to close if there are no processes
		if (processPanelList.size() == 0) {
			return;
		}
		//create the close dialog
		closeDlg = new Dialog(getFrame(), "Close Process...", true);
		closeDlg.setLayout(new BorderLayout(15, 15));
		JPanel cpCenter = new JPanel();
		cpCenter.setLayout(new GridLayout(1, 2));
		cpCenter.add(new JLabel("Which process:"));
		closeChoice = new Choice();
		CpeProcessPanel cpeProcessPanel = null;
		//add the process labels to the selectable list
		Enumeration enumeration = processPanelList.elements();
		while(enumeration.hasMoreElements()) {
			cpeProcessPanel = (CpeProcessPanel)enumeration.nextElement();
			closeChoice.addItem(cpeProcessPanel.process.label);
		}
		cpCenter.add(closeChoice);
		closeDlg.add("Center", cpCenter);
		JPanel cpSouth = new JPanel();
		JButton okButton =(JButton) cpSouth.add(new JButton("OK"));
		okButton.addActionListener(new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
					// closeDlg is cleared on dispose, so a repeated click after closing does
					// nothing.
					if (closeDlg != null) {
		   				//close selected process from main panel tabbed pane
		   				closeProcess(closeChoice.getSelectedItem());
						closeDlg.dispose();
						closeDlg = null;
					}
             	}
         	});
		JButton cancelButton =(JButton) cpSouth.add(new JButton("Cancel"));
		cancelButton.addActionListener(new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
					if (closeDlg != null) {
						closeDlg.dispose();
						closeDlg = null;
					}
             	}
         	});
		closeDlg.add("South",cpSouth);
		closeDlg.pack();
		closeDlg.setLocation(getCenteringPoint(closeDlg));
		closeDlg.show();
	}

	/**
	 * Removes only the first tab and the first process panel carrying this label, so duplicates
	 * stay. The enumeration stops right after the removal, so the Vector is not walked after it
	 * changes.
	 */
	public void closeProcess(String tabLabel) {
		//find the process to be closed in the tabbedPane and close it! - this is the main panel
		int size = tabbedPane.getTabCount();
		for (int i = 0; i < size; i++) {
			if (tabLabel.equals(tabbedPane.getTitleAt(i))) {
				tabbedPane.removeTabAt(i);
				break;
			}
		}
		//finally remove the CpeProcessPanel from the list of processes
		CpeProcessPanel cpeProcessPanel = null;
		Enumeration enumeration = processPanelList.elements();
		while(enumeration.hasMoreElements()) {
			cpeProcessPanel = (CpeProcessPanel)enumeration.nextElement();
			if (cpeProcessPanel.process.label.equals(tabLabel)) {
				processPanelList.removeElement(cpeProcessPanel);
				break;
			}
		}
	}

	/**
	 * Runs one check of a process against the CPA server over a plain socket. The server answers
	 * each add_node, add_before or add_equal line with lines ending in "end", and flushInput
	 * discards them before the next line is sent. After "check_process." every reply line up to
	 * "end" is shown in the CPA Output tab, then "bye." ends the session. Any IOException ends the
	 * check without a message.
	 */
	private void cpaProcessCheck(CpeProcessPanel cpeProcessPanel) {
		String line = null;
		Socket cpaSock = null;
		DataInputStream cpaIn = null;
		PrintStream cpaOut = null;
		statusTabbedPane.setSelectedIndex(statusTabbedPane.indexOfTab("CPA Output"));
		try {
			cpaSock = new Socket(Cpe.sharedInstance().cpaURL,Cpe.sharedInstance().cpaPort);
			cpaIn =
				new DataInputStream(cpaSock.getInputStream());
			cpaOut =
				new PrintStream(cpaSock.getOutputStream());
			//send nodes
			Enumeration enumNodes = cpeProcessPanel.process.m_nodes.elements();
			CpeNode nextNode = null;
			while(enumNodes.hasMoreElements()) {
				nextNode = (CpeNode)enumNodes.nextElement();
				cpaOut.println("add_node("+prologPrepStr(nextNode.m_lbl)+").");
				flushInput(cpaIn);
			}
			//send edges
			Enumeration enumEdges = cpeProcessPanel.process.m_edges.elements();
			CpeEdge nextEdge = null;
			while(enumEdges.hasMoreElements()) {
				nextEdge = (CpeEdge)enumEdges.nextElement();
				// The class name is compared exactly, so only CpeEqEdge itself becomes add_equal.
				// Any other edge class, a subclass of CpeEqEdge included, is sent as add_before. A
				// true fromPosition or toPosition picks begin_point and false picks end_point, so
				// an edge from the end of "Load Truck" to the start of "Drive" is sent as
				// add_before(end_point(load_truck),begin_point(drive)).
				if ("CpeEqEdge".equals(nextEdge.getClass().getName())) {
					cpaOut.println(
						"add_equal("
						+ (nextEdge.fromPosition ? "begin_point(" : "end_point(")
						+ prologPrepStr(nextEdge.m_from.m_lbl) + "),"
						+ (nextEdge.toPosition ? "begin_point(" : "end_point(")
						+ prologPrepStr(nextEdge.m_to.m_lbl) + "))."
					);
				}
				else {
					cpaOut.println(
						"add_before("
						+ (nextEdge.fromPosition ? "begin_point(" : "end_point(")
						+ prologPrepStr(nextEdge.m_from.m_lbl) + "),"
						+ (nextEdge.toPosition ? "begin_point(" : "end_point(")
						+ prologPrepStr(nextEdge.m_to.m_lbl) + "))."
					);
				}
				flushInput(cpaIn);
			}
			cpaOut.println("check_process.");
			//display messages
			while ((line = cpaIn.readLine()) != null && line.equals("end") == false) {
				displayCPAMessage(line);
			}
			cpaOut.println("bye.");
			if (cpaOut != null) {
				cpaOut.close();
			}
			if (cpaIn != null) {
				cpaIn.close();
			}
		}
		catch (IOException ie) {
			return;
		}
		finally {
			try {
				if (cpaSock != null) {
					cpaSock.close();
				}
			}
			catch (IOException ie) {
			}
		}
	}

	JMenuBar createMenuBar() {
		JMenuBar cpMenuBar = new JMenuBar();

		//the File menu
		JMenu cpMenu = (JMenu)cpMenuBar.add(new JMenu("File"));
		cpMenu.setMnemonic('F');
		// The Domain submenu is built only in session type 0.
		if (sessionType == 0) {
			JMenu domainMenu = (JMenu)cpMenu.add(new JMenu("Domain"));
			//open a new empty domain, in the CpeDomainPane
			((JMenuItem)domainMenu.add(new JMenuItem("New Domain"))).addActionListener(
				new ActionListener() {
	             	public void actionPerformed(ActionEvent e) {
	             		newDomain();
	             	}
             	}
			);
			//open a domain - this also creates a new domain
			((JMenuItem)domainMenu.add(new JMenuItem("Open Domain..."))).addActionListener(
				new ActionListener() {
	             	public void actionPerformed(ActionEvent e) {
	             		newDomain();
	             	}
             	}
			);
			//save the CpeDomainPane with a new filename
			((JMenuItem)domainMenu.add(new JMenuItem("Save Domain As..."))).addActionListener(
				new ActionListener() {
	             	public void actionPerformed(ActionEvent e) {
	             		saveAsProcess();
	             	}
             	}
			);
			//close current domain, in the CpeDomainPane
			((JMenuItem)domainMenu.add(new JMenuItem("Close Domain"))).addActionListener(
				new ActionListener() {
	             	public void actionPerformed(ActionEvent e) {
	             		closeProcess();
	             	}
             	}
			);
			cpMenu.add(new JSeparator());
		}
		//new process
		JMenuItem cpMenuItem = (JMenuItem)cpMenu.add(new JMenuItem("New Process"));
		cpMenuItem.setMnemonic('N');
		cpMenuItem.addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
             		newProcess();
             	}
         	}
		);
		//open process
		cpMenuItem = (JMenuItem)cpMenu.add(new JMenuItem("Open Process..."));
		cpMenuItem.setMnemonic('O');
		cpMenuItem.addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
             		openProcess();
             	}
         	}
		);
		//save process
		cpMenuItem = (JMenuItem)cpMenu.add(new JMenuItem("Save Process As..."));
		cpMenuItem.setMnemonic('S');
		cpMenuItem.addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
		     		saveAsProcess();
             	}
         	}
		);
		//close process
		((JMenuItem)cpMenu.add(new JMenuItem("Close Process..."))).addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
             		closeProcess();
             	}
         	}
		);
		cpMenu.add(new JSeparator());
		//export here - for now nothing concrete
		JMenu cpSubMenu = (JMenu)cpMenu.add(new JMenu("Export to..."));
		//import here - O-Plan v2.3 format only
		cpSubMenu = (JMenu)cpMenu.add(new JMenu("Import from..."));
		JMenuItem cpSubMenuItem = (JMenuItem)cpSubMenu.add(new JMenuItem("O-Plan Output v2.3"));
		cpSubMenuItem.addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
		     		importProcess();
             	}
         	}
		);
		cpMenu.add(new JSeparator());
		((JMenuItem)cpMenu.add(new JMenuItem("Logoff"))).addActionListener(
			new ActionListener () {
             	public void actionPerformed(ActionEvent e) {
             		newLogon();
             	}
         	}
		);
		cpMenuItem = (JMenuItem)cpMenu.add(new JMenuItem("Exit"));
		cpMenuItem.setMnemonic('x');
		cpMenuItem.addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
             		System.exit(0);
             	}
         	}
		);

		//the Options Menu
		JMenu cpOptionMenu = (JMenu)cpMenuBar.add(new JMenu("Options"));
		cpOptionMenu.setMnemonic('p');
		//UI Look and Feel menu
		ButtonGroup group = new ButtonGroup();
		// One listener serves all six items. The ButtonGroup also sends an event for the item
		// being deselected, and the listener ignores that event through isSelected.
		Cpe.ToggleUIListener uiListener = new ToggleUIListener();
		rb = (JRadioButtonMenuItem) cpOptionMenu.add(new JRadioButtonMenuItem("Windows Style Look and Feel"));
		//if the UIManager returns that this is the Windows look and feel is being used, then highlight
		rb.setSelected(UIManager.getLookAndFeel().getName().equals("Windows"));
		group.add(rb);
		rb.addItemListener(uiListener);
	
		rb = (JRadioButtonMenuItem) cpOptionMenu.add(new JRadioButtonMenuItem("Motif Look and Feel"));
		//if the UIManager returns that this is the Motif look and feel is being used, then highlight
		rb.setSelected(UIManager.getLookAndFeel().getName().equals("CDE/Motif"));
		group.add(rb);
		rb.addItemListener(uiListener);
	
		rb = (JRadioButtonMenuItem) cpOptionMenu.add(new JRadioButtonMenuItem("Macintosh Look and Feel"));
		//if the UIManager returns that this is the Macintosh look and feel is being used, then highlight
		rb.setSelected(UIManager.getLookAndFeel().getName().equals("Macintosh"));
		rb.setEnabled(false);
		group.add(rb);
		rb.addItemListener(uiListener);
	
		rb = (JRadioButtonMenuItem) cpOptionMenu.add(new JRadioButtonMenuItem("Java Look and Feel (Metal)"));
		//if the UIManager returns that this is the Java look and feel is being used, then highlight
		rb.setSelected(UIManager.getLookAndFeel().getName().equals("Metal"));
		// This selects Metal unconditionally. Within the ButtonGroup it deselects whichever
		// earlier item matched the current look and feel, so Metal always starts out marked.
		rb.setSelected(true);
		group.add(rb);
		rb.addItemListener(uiListener);
	
		rb = (JRadioButtonMenuItem) cpOptionMenu.add(new JRadioButtonMenuItem("Java Look and Feel (Khaki)"));
		//if the UIManager returns that this is the Java look and feel is being used, then highlight
		rb.setSelected(UIManager.getLookAndFeel().getName().equals("Khaki"));
		group.add(rb);
		rb.addItemListener(uiListener);

		rb = (JRadioButtonMenuItem) cpOptionMenu.add(new JRadioButtonMenuItem("Java Look and Feel (Emerald)"));
		//if the UIManager returns that this is the Java look and feel is being used, then highlight
		rb.setSelected(UIManager.getLookAndFeel().getName().equals("Emerald"));
		group.add(rb);
		rb.addItemListener(uiListener);
	
		cpOptionMenu.add(new JSeparator());
		//tab placement submenu
		tabPlacement = new Cpe.TabPlacementChanger(this);
		tabPlacement.getAccessibleContext().setAccessibleDescription(
			"Sub-menu containing options for placement of the TabbedPane"
		);
		cpOptionMenu.add(tabPlacement);

		cpOptionMenu.add(new JSeparator());
		//setup expression builder for CPE
		((JMenuItem)cpOptionMenu.add(new JMenuItem("Setup Expression Builder"))).addActionListener(
			new ActionListener() {
             	// The entered text is stored however the dialog is closed.
             	public void actionPerformed(ActionEvent e) {
					Object[] message = new Object[3];
					JTextField jt = new JTextField(expClassName);
					message[0] = "Enter the name of the expression builder component:";
					message[1] = jt;
					String[] options = new String[] {"OK"};
					int ret =
						JOptionPane.showOptionDialog(
							Cpe.sharedInstance().getFrame(),
							message,
							"Setup Expression Builder",
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							null,
							options,
							options[0]
						);
					expClassName = ((JTextField)message[1]).getText();
				}
			}
		);
		cpOptionMenu.add(new JSeparator());
		//debugging
		cb =(JCheckBoxMenuItem)cpOptionMenu.add(new JCheckBoxMenuItem("Debugging"));
		cb.setSelected(false);
		cb.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e ) {
					// cb is the last check box made by the time this runs, so the item is the source
					if (((JCheckBoxMenuItem)e.getSource()).isSelected()) {
						Cpe.sharedInstance().setDebug(true);
					}
					else {
						Cpe.sharedInstance().setDebug(false);
					}
				}
			}
		);

		//show node keys
		cb =(JCheckBoxMenuItem)cpOptionMenu.add(new JCheckBoxMenuItem("Show Node Keys"));
		cb.setSelected(false);
		cb.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e ) {
					if (cb.isSelected()) {
						Cpe.sharedInstance().showNodeKeys(true);
					}
					else {
						Cpe.sharedInstance().showNodeKeys(false);
					}
				}
			}
		);

		//the Tools Menu
		JMenu cpToolsMenu = (JMenu)cpMenuBar.add(new JMenu("Tools"));
		//Assistant submenu - with the options CHECK PROCESS and CHECK LINEAR PATH
		cpSubMenu = (JMenu)cpToolsMenu.add(new JMenu("Assistant"));
		((JMenuItem)cpSubMenu.add(new JMenuItem("Check Process"))).addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
					// processCount counts processes created since the last logon, not those still
					// open; closing a process never lowers it.
					if (processCount == 0) {
						JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(),
							"There are no processes.",
							"CDE Message",
		                       JOptionPane.INFORMATION_MESSAGE
						);
						return;
					}
					//select the process to check
					Object[] message = new Object[4];
					message[0] = "Setup CPA address and port then click OK:";
					JTextField jtCPAURL = new JTextField(Cpe.sharedInstance().cpaURL);
					message[1] = jtCPAURL;
					JTextField jtCPAPort = new JTextField(String.valueOf(Cpe.sharedInstance().cpaPort));
					message[2] = jtCPAPort;
					//add the process labels to the selectable list
					Choice c = new Choice();
					message[3] = c;
					jtCPAURL.setFont(defaultFont);
					jtCPAPort.setFont(defaultFont);
					CpeProcessPanel cpeProcessPanel = null;
					//add the process labels to the selectable list
					Enumeration enumeration = processPanelList.elements();
					while(enumeration.hasMoreElements()) {
						cpeProcessPanel = (CpeProcessPanel)enumeration.nextElement();
						c.addItem(cpeProcessPanel.process.label);
					}
					//initialise selection to current first tab index
					c.select(0);
					String[] options = new String[] {"OK", "Cancel"};
					int ret =
						JOptionPane.showOptionDialog(
							Cpe.sharedInstance().getFrame(),
							message,
							"CPA Setup",
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							null,
							options,
							options[0]
						);
					//index 0 is the "OK" option; Cancel and closing the dialog give 1 and -1
					if (ret != 0) {
						return;
					}
					Cpe.sharedInstance().cpaURL = ((JTextField)message[1]).getText();
					// A port that is not a whole number throws NumberFormatException here, after
					// cpaURL has already been updated and before the wait cursor is set.
					Cpe.sharedInstance().cpaPort = (new Integer(((JTextField)message[2]).getText())).intValue();
					//the setup is NOT cancelled, so find the selected process and check it
					setWait();
					enumeration = processPanelList.elements();
					while(enumeration.hasMoreElements()) {
						cpeProcessPanel = (CpeProcessPanel)enumeration.nextElement();
						if (cpeProcessPanel.process.label.equals(c.getItem(c.getSelectedIndex()))) {
							break;
						}
					}
					// If no label matched, the loop leaves cpeProcessPanel on the last process in
					// the list, so that process is checked. It is null only when the list is
					// empty.
					if (cpeProcessPanel != null) {
						cpaProcessCheck(cpeProcessPanel);
					}
					setNormal();
             	}
         	}
		);
		((JMenuItem)cpSubMenu.add(new JMenuItem("Check Linear Path"))).addActionListener(
			new ActionListener() {
             	// Shows one modal dialog per process in list order, so each appears after the
             	// previous one is dismissed. With no processes nothing is shown.
             	public void actionPerformed(ActionEvent e) {
					String linearPath = null;
					Enumeration enumeration = processPanelList.elements();
					while(enumeration.hasMoreElements()) {
						linearPath = ((CpeProcessPanel)enumeration.nextElement()).process.getLinear();
						Object[] message = new Object[2];
						message[0] = "The following path is possible:";
						message[1] = new JScrollPane(new JTextArea(linearPath), 
							JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
							JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS
						);
						String[] options = new String[] {"OK"};
						JOptionPane.showOptionDialog(
							Cpe.sharedInstance().getFrame(),
							message,
							"CPE Message",
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.INFORMATION_MESSAGE,
							null,
							options,
							options[0]
						);
					}
             	}
         	}
		);

		//the Help Menu
		cpMenu = (JMenu)cpMenuBar.add(new JMenu("Help"));
		cpMenu.setMnemonic('H');
		//about option
		cpMenuItem = (JMenuItem)cpMenu.add(new JMenuItem("About"));
		cpMenuItem.setMnemonic('t');
		cpMenuItem.addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
					// Built once and reused; OK only hides it.
					if (aboutBox == null) {
						aboutBox = new Dialog(Cpe.sharedInstance().getFrame(), "About CPE", false);
						JPanel panel = new JPanel(new BorderLayout());
						ImageIcon icon = loadImageIcon("images/Copyright.gif", "Common Process Editor (CPE)");
						aboutBox.add(panel, BorderLayout.CENTER);
						panel.add(new JLabel(icon), BorderLayout.CENTER);
						JPanel panel2 = new JPanel(true);
						panel.add(panel2, BorderLayout.SOUTH);
						JButton b = (JButton)panel2.add(new JButton("OK"));
						b.addActionListener(
							new ActionListener() {
			             		public void actionPerformed(ActionEvent e) {
									aboutBox.setVisible(false);
			             		}
		             		}
						);
					}
					aboutBox.pack();
					aboutBox.setLocation(getCenteringPoint(aboutBox));
					aboutBox.show();
	         	}
         	}
		);
		//contents option
		cpMenuItem = (JMenuItem)cpMenu.add(new JMenuItem("Contents"));
		cpMenuItem.setMnemonic('C');
		cpMenuItem.addActionListener(
			new ActionListener() {
             	public void actionPerformed(ActionEvent e) {
					// Built once on first use, under the wait cursor because the page loads over
					// the network. Later opens reuse it.
					if (helpBox == null) {
						setWait();
						helpBox = new Dialog(Cpe.sharedInstance().getFrame(), "CPE Help", false);
						JPanel panel = new JPanel(new BorderLayout());
						JEditorPane editorPane = null;
						try {
							editorPane = new JEditorPane("http://www.cpe-host.example/cpe/swing/help.html");
							// The page loads in the background: size the box again once it is in.
							editorPane.addPropertyChangeListener("page",
								new PropertyChangeListener() {
									public void propertyChange(PropertyChangeEvent e2) {
										helpBox.pack();
										helpBox.setLocation(getCenteringPoint(helpBox));
									}
								}
							);
						}
						catch (IOException e1) {
							// Nothing to show: say so, and try again on the next open.
							helpBox = null;
							setNormal();
							JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(),
								"The help page could not be loaded: " + e1.getMessage(), "CPE Message",
								JOptionPane.WARNING_MESSAGE);
							return;
						}
						helpBox.add(panel, BorderLayout.CENTER);
						panel.add(editorPane, BorderLayout.CENTER);
						JPanel panel2 = new JPanel(true);
						panel.add(panel2, BorderLayout.SOUTH);
						JButton b = (JButton)panel2.add(new JButton("OK"));
						b.addActionListener(
							new ActionListener() {
			             		public void actionPerformed(ActionEvent e) {
									helpBox.setVisible(false);
			             		}
		             		}
						);
					}
					helpBox.pack();
					helpBox.setLocation(getCenteringPoint(helpBox));
					helpBox.show();
					setNormal();
	         	}
         	}
		);

		return cpMenuBar;

	}

	void createTabListener() {
	    ChangeListener changeListener = new ChangeListener() {
	    	public void stateChanged( ChangeEvent changeEvent ) {
        		JTabbedPane tabbedPane = ( JTabbedPane)changeEvent.getSource();
        		// With no tabs getSelectedIndex is -1, and getComponentAt(-1) would throw.
        		if (tabbedPane.getTabCount() > 0) {
	        		Component c = tabbedPane.getComponentAt( tabbedPane.getSelectedIndex() );
	        		RepaintManager repaintManager = RepaintManager.currentManager(instance);
	        		repaintManager.isDoubleBufferingEnabled();
        		}
	    	}
	    };
	    tabbedPane.addChangeListener( changeListener );
	}

	public void displayCPAMessage(String message) {
		cpaMessageArea.append(message+"\n");
		updateRoot();
	}

	public void displayMessage(String message) {
		messageArea.append(message+"\n");
		updateRoot();
	}

	/**
	 * Reads and discards lines up to and including the next "end". Any exception, including the
	 * NullPointerException when readLine returns null at end of stream, is swallowed and ends the
	 * wait early.
	 */
	private void flushInput(DataInputStream cpaIn) {
		String line = null;
		try {
			while ((line = cpaIn.readLine()).equals("end") == false);
		}
		catch (Exception e) {
		}
	}

	public Applet getApplet() {
		return applet;
	}

	/**
	 * Puts the dialog's centre on the frame's centre, so the dialog must be packed first; an
	 * unpacked dialog has size 0 and its corner lands at the centre. A frame at (100,50) sized
	 * 690x520 and a 200x100 dialog give (345,260).
	 */
	public Point getCenteringPoint (Dialog dialog) {
		Point original, centered;
		Component frame = cpe.getFrame();
		original = frame.getLocation();
		Dimension frameSize = frame.getSize(), decSize = dialog.getSize();
		centered = new Point();
		centered.x = original.x + frameSize.width / 2 - decSize.width / 2;
		centered.y = original.y + frameSize.height / 2 - decSize.height / 2;
		return centered;
	}

	/**
	 * Under an applet, walks up the parents to the enclosing Frame and returns null if there is
	 * none. Otherwise it returns the static frame.
	 */
	public Frame getFrame() {
		if (isApplet()) {
			Component c = getApplet();
			while ((c != null) && (!(c instanceof Frame))) {
				c = c.getParent();
			}
			if (c != null) {
				return (Frame)c;
			}
			return null;
		}
		return frame;
	}

	public Container getRootComponent() {
		if (isApplet()) {
			return applet;
		}
		return frame;
	}

	public void importProcess() {
		if (processPanelList.size() == 0) {
			newProcess();
		}
		// The dialog is created on first use and reused while it is still the import dialog.
		if (ftpDlg == null || ftpDlg.m_type != 'I') {
			ftpDlg = new CpeFileFTPDialog("FTP/File Import...", 'I', processPanelList);
		}
		ftpDlg.setLocation(getCenteringPoint(ftpDlg));
		ftpDlg.show();
	}

	public boolean isApplet() {
		return applet != null;
	}

	/**
	 * Without an applet the name is a file path relative to the working directory. Within an
	 * applet it is resolved against the code base. A malformed URL gives null.
	 */
	public ImageIcon loadImageIcon(String name, String description) {
		if (applet == null) {
			return new ImageIcon(name, description);
		}
		URL url;
		try {
			url = new URL(applet.getCodeBase(), name);
		}
		catch (MalformedURLException e) {
			return null;
		}
		return new ImageIcon(url, description);
	}

	public void newDomain() {
		setWait();
		domainPane = new CpeDomainPane(this);
		domainPane.setPreferredSize(new Dimension(216, 116));

		tabbedPane.setPreferredSize(new Dimension(434, 232));
		updateRoot();

		setNormal();
	}

	/**
	 * Resets to the logon state. Tabs are removed from the last index down so the indices still to
	 * remove stay valid. Removing a component that is not a child does nothing, so removing
	 * splitPane in both branches has no further effect.
	 */
	public void newLogon() {
		//first empty the tabbedPane
		for (int i = tabbedPane.getTabCount() - 1; i > -1 ; i--) {
			tabbedPane.removeTabAt(i);
		}
		//reset components
		remove(menuBar);
		if (processPanelList.size() > 0) {
			processPanelList.removeAllElements();
			remove(splitPane);
		}
		if (splitPane != null) {
			remove(splitPane);
			splitPane = null;
			domainPane = null;
		}
		//finally reset process count
		processCount = 0;
		updateRoot();
		showLogon();
	}

	/**
	 * In a non-domain session, the first process after logon (processCount 0) builds the status
	 * tabs and split pane and moves tabbedPane into the split pane. In a domain session (type 0) a
	 * domain pane is made instead if none exists. Keys are "P" plus the incremented count, so the
	 * third process created is given "P3", and keys are not reused after a process is closed.
	 */
	public void newProcess() {
		//if this is the first process created, then resize the tabbedPane and setup splitPane
		if ((processCount == 0) && (sessionType != 0)) {
			statusTabbedPane = new JTabbedPane();
			statusTabbedPane.setPreferredSize(new Dimension(100, 100));
			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(1, 1));
			messageArea = new CpeMessageArea();
			messageArea.setEditable(false);
			messageArea.setFont(defaultFont);
			panel.add(new JScrollPane(messageArea));
			statusTabbedPane.addTab("General", null, panel);
			panel = new JPanel();
			panel.setLayout(new GridLayout(1, 1));
			cpaMessageArea = new CpeMessageArea();
			cpaMessageArea.setEditable(false);
			cpaMessageArea.setFont(defaultFont);
			panel.add(new JScrollPane(cpaMessageArea));
			// This title must match the one looked up by indexOfTab in cpaProcessCheck.
			statusTabbedPane.addTab("CPA Output", null, panel);
			statusTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
			tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
			tabbedPane.setPreferredSize(new Dimension(400, 400));
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabbedPane, statusTabbedPane);
			// The process tabs take the room the frame lacks or gains, so they are not squeezed to
			// their minimum when the frame is smaller than the two panes' preferred heights.
			splitPane.setResizeWeight(1.0);
			splitPane.setContinuousLayout(true);
			splitPane.setOneTouchExpandable(true);
			splitPane.setPreferredSize(new Dimension(650, 348));
			add(splitPane, BorderLayout.CENTER);
			updateRoot();
		}
		else if ((domainPane == null) && (sessionType == 0)) {
			newDomain();
		}
		setWait();   //let the user know something is happening
		processCount++;    //global process counter
		CpeMainPanel cpPanel = null;
		JPanel tempPanel = new JPanel();
		cpPanel = new CpeMainPanel("P"+processCount);
		if (sessionType == 0) {
			cpPanel.setPreferredSize(new Dimension(434, 232));
			tempPanel.setDoubleBuffered(true);
			tempPanel.setLayout(new BorderLayout());
			tempPanel.add(cpPanel, BorderLayout.CENTER);
		}
		else {
			cpPanel.setPreferredSize(new Dimension(434, 232));
			tempPanel.setLayout(new BorderLayout());
			tempPanel.add(cpPanel, BorderLayout.CENTER);
		}
		tabbedPane.addTab(cpPanel.getKey()+"_1", null, tempPanel);
		setNormal();

		tabbedPane.repaint();
	}

	public void openProcess() {
		if (processPanelList.size() == 0) {
			newProcess();
		}
		if (ftpDlg == null || ftpDlg.m_type != 'O') {
			ftpDlg = new CpeFileFTPDialog("FTP/File Open...", 'O', processPanelList);
		}
		ftpDlg.setLocation(getCenteringPoint(ftpDlg));
		ftpDlg.show();
	}

	/**
	 * Maps a label to a Prolog-style atom: lower case, with newline, space, '(', ')' and '-'
	 * turned into '_' and '?' turned into 'v'. "Load Truck (2)?" becomes "load_truck__2_v". The
	 * mapping is not one-to-one: "a b" and "a-b" both become "a_b", so distinct nodes can reach
	 * the server under one name. A null label throws NullPointerException.
	 */
	private String prologPrepStr(String str) {
		return str.toLowerCase().replace('\n','_').replace(' ','_').replace('?','v').replace('(','_').replace(')','_').replace('-','_');
	}

	public void renameTab(String oldLabel, String newLabel) {
		int size = tabbedPane.getTabCount();
		for (int i = 0; i < size; i++) {
			if (oldLabel.equals(tabbedPane.getTitleAt(i))) {
				tabbedPane.setTitleAt(i, newLabel);
				break;
			}
		}
	}

	public void saveAsProcess() {
		if (processPanelList.size() > 0) {
			if (ftpDlg == null || ftpDlg.m_type != 'S') {
				ftpDlg = new CpeFileFTPDialog("FTP/File Save...", 'S', processPanelList);
			}
			ftpDlg.setLocation(getCenteringPoint(ftpDlg));
			ftpDlg.show();
		}
	}

	public void setDebug(boolean debugFlag) {
		this.debugFlag = debugFlag;
	}

	public void setNormal() {
		Cpe.sharedInstance().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void setWait() {
		Cpe.sharedInstance().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static Cpe sharedInstance() {
		return instance;
	}

    /**
     * Asks for a user name and role, then builds and adds the menu bar. The dialog result is
     * ignored, so closing it acts like OK.
     */
    public void showLogon() {
	    String title = "CPE Logon";
		String slotTitle = "Type in your name and select your role for this session:";
		JComboBox c = new JComboBox();
		c.addItem("Plan Editor");
		c.addItem("Task Assignor");
		Object[] message = new Object[3];
		message[0] = slotTitle;

		JTextField jt = null;
		try {
			// Reading user.name can throw SecurityException under an applet's security manager;
			// the field then starts empty.
			jt  = new JTextField(System.getProperty("user.name"));
		}
		catch (SecurityException e) {
			jt  = new JTextField();
		}
		message[2] = jt;
		message[1] = c;
		String[] options = new String[] {"OK"};

		getFrame().setTitle("Common Process Editor");
		int ret =
			JOptionPane.showOptionDialog(
				Cpe.sharedInstance().getFrame(),
				message,
				title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[0]
			);
		userName = ((JTextField)message[2]).getText();
		// The combo index is offset by 2: "Plan Editor" gives session type 2 and "Task Assignor"
		// gives 3. This dialog never sets type 0.
		sessionType = c.getSelectedIndex() + 2;
		//now build menu and display text pane
		menuBar = createMenuBar();
		//add menu
		add(menuBar, BorderLayout.NORTH);
		updateRoot();
	}

	public void showNodeKeys(boolean showNodeKeys) {
		nodeKeysFlag = showNodeKeys;
		Cpe.sharedInstance().updateRoot();
	}

	/**
	 * invalidate comes first so validate recomputes the layout; repaint then draws the result.
	 */
	public void updateRoot() {
		Component c = Cpe.sharedInstance().getRootComponent();
		c.invalidate();     //this must be before repaint()
		c.validate();
		c.repaint();        //this is sometimes needed
	}

	static class TabPlacementChanger extends JMenu implements ItemListener {
		private final Cpe owner;
		JRadioButtonMenuItem topRb;
		JRadioButtonMenuItem leftRb;
		JRadioButtonMenuItem rightRb;
		JRadioButtonMenuItem bottomRb;

		public TabPlacementChanger(Cpe owner) {
			super( "Tab Placement" );
			this.owner = owner;
			
			ButtonGroup group = new ButtonGroup();
			
			topRb = (JRadioButtonMenuItem) add(
				new JRadioButtonMenuItem( "Top" )
			);
			topRb.getAccessibleContext().setAccessibleDescription("Position the TabbedPane on the top of the window");
			topRb.addItemListener( this );
			group.add( topRb );
			
			leftRb = (JRadioButtonMenuItem) add(
				new JRadioButtonMenuItem( "Left" )
			);
			leftRb.getAccessibleContext().setAccessibleDescription("Position the TabbedPane on the left of the window");
			leftRb.addItemListener( this );
			group.add( leftRb );
			
			bottomRb = (JRadioButtonMenuItem) add(
				new JRadioButtonMenuItem( "Bottom" )
			);
			bottomRb.getAccessibleContext().setAccessibleDescription("Position the TabbedPane on the bottom of the window");
			// Bottom starts selected to match the BOTTOM placement newProcess gives the tabbed
			// pane.
			bottomRb.setSelected( true );
			bottomRb.addItemListener( this );
			group.add( bottomRb );
			
			rightRb = (JRadioButtonMenuItem) add(
				new JRadioButtonMenuItem( "Right" )
			);
			rightRb.getAccessibleContext().setAccessibleDescription("Position the TabbedPane on the right of the window");
			rightRb.addItemListener( this );
			group.add( rightRb );
		}

		/**
		 * Only the selection event acts; the matching deselection is ignored. Any label other than
		 * Top, Left or Bottom means RIGHT.
		 */
		public void itemStateChanged( ItemEvent ev ) {
			AbstractButton button = (JRadioButtonMenuItem) ev.getSource();
			if ( button.isSelected() ) {
				String label = button.getText();
				int i;
				if ( label.equals( "Top" ) ) {
					i = JTabbedPane.TOP;
				}
				else if ( label.equals( "Left" ) ) {
					i = JTabbedPane.LEFT;
				}
				else if ( label.equals( "Bottom" ) ) {
					i = JTabbedPane.BOTTOM;
				}
				else {
					i = JTabbedPane.RIGHT;
				}
				owner.tabbedPane.setTabPlacement( i );
				owner.tabbedPane.validate();
			}
		}

		/**
		 * Disabling selects Top, and because this menu listens to its own items, that also moves
		 * the tabs to the top. Enabling marks the item that matches the tabbed pane's current
		 * placement, which re-applies that same placement.
		 */
		public void setEnabled( boolean enabled ) {
			super.setEnabled( enabled );
			if ( !enabled ) {
				topRb.setSelected( true );
			}
			else {
				switch ( owner.tabbedPane.getTabPlacement() ) {
					case JTabbedPane.BOTTOM :
						bottomRb.setSelected( true );
						break;
					case JTabbedPane.TOP :
						topRb.setSelected( true );
						break;
					case JTabbedPane.LEFT :
						leftRb.setSelected( true );
						break;
					case JTabbedPane.RIGHT :
						rightRb.setSelected( true );
						break;
				}
			}
		}
	}

	/**
	 * Flips the global Swing Timer logging flag shared by every Timer. isEnabled always returns
	 * true, so setEnabled cannot switch the binding off.
	 */
	static class ToggleLogging extends AbstractAction {
		private final Cpe owner;
		ToggleLogging(Cpe owner) {
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			boolean toggle = !Timer.getLogTimers();
			Timer.setLogTimers(toggle);
		}

		public boolean isEnabled() {
			return true;
		}
	}

	/*
	 * A class to deal with UIManager calls and to set the UI look and feel
	 * of this desktop extension.
	 */
    class ToggleUIListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (processPanelList.size() == 0) {
				return;
			}
			setWait();
			JRadioButtonMenuItem rb = (JRadioButtonMenuItem)e.getSource();
			try {
				//set WindowsLookAndFeel menu option
				if (rb.isSelected() && rb.getText().equals("Windows Style Look and Feel")) {
					currentUI = "Windows";
					UIManager.setLookAndFeel("javax.swing.plaf.windows.WindowsLookAndFeel");
					//set the tab placement menu to enable
					tabPlacement.setEnabled(true);
					SwingUtilities.updateComponentTreeUI(getRootComponent());
				}
				//set MacLookAndFeel menu option
				else if (rb.isSelected() && rb.getText().equals("Macintosh Look and Feel")) {
					currentUI = "Macintosh";
					UIManager.setLookAndFeel("javax.swing.plaf.mac.MacLookAndFeel");
					//set the tab placement menu to disable
					tabPlacement.setEnabled(false);
					SwingUtilities.updateComponentTreeUI(getRootComponent());
				}
				//set MotifLookAndFeel menu option
				else if (rb.isSelected() && rb.getText().equals("Motif Look and Feel")) {
					currentUI = "Motif";
					UIManager.setLookAndFeel("javax.swing.plaf.motif.MotifLookAndFeel");
					//set the tab placement menu to enable
					tabPlacement.setEnabled(true);
					SwingUtilities.updateComponentTreeUI(getRootComponent());
				}
				//set JavaLookAndFeel menu option (Metal)
				else if (rb.isSelected() && rb.getText().equals("Java Look and Feel (Metal)")) {
					currentUI = "Metal";
					MetalLookAndFeel.setCurrentTheme ( new DefaultMetalTheme() );
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					//set the tab placement menu to enable
					tabPlacement.setEnabled(true);
 					SwingUtilities.updateComponentTreeUI(getRootComponent());
				}
				//set JavaLookAndFeel menu option (Sandstone)
				else if (rb.isSelected() && rb.getText().equals("Java Look and Feel (Khaki)")) {
					currentUI = "Khaki";
					// The theme is set before setLookAndFeel so that Metal builds its defaults
					// from it.
					MetalLookAndFeel.setCurrentTheme(new KhakiMetalTheme(cpe));
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					//set the tab placement menu to enable
					tabPlacement.setEnabled(true);
					SwingUtilities.updateComponentTreeUI(getRootComponent());
				}
				//set JavaLookAndFeel menu option (Emerald)
				else if (rb.isSelected() && rb.getText().equals("Java Look and Feel (Emerald)")) {
					currentUI = "Emerald";
					MetalLookAndFeel.setCurrentTheme(new GreenMetalTheme(cpe));
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					//set the tab placement menu to enable
					tabPlacement.setEnabled(true);
					SwingUtilities.updateComponentTreeUI(getRootComponent());
				}
			} catch(Exception exc) {
				rb.setEnabled(false);
				System.err.println("Could not load LookAndFeel: " + rb.getText());
			}
			updateRoot();
			setNormal();
		}
    }

	/**
	 * Metal theme with fixed primary and secondary palettes. It reports its name as "Sandstone".
	 */
	public static class KhakiMetalTheme extends DefaultMetalTheme {
		private final Cpe owner;
	    private final ColorUIResource primary1 = new ColorUIResource( 87,  87,  47);
	    private final ColorUIResource primary2 = new ColorUIResource(159, 151, 111);
	    private final ColorUIResource primary3 = new ColorUIResource(199, 183, 143);
		
	    private final ColorUIResource secondary1 = new ColorUIResource(111, 111, 111);
	    private final ColorUIResource secondary2 = new ColorUIResource(159, 159, 159);
	    private final ColorUIResource secondary3 = new ColorUIResource(231, 215, 183);
		
		public KhakiMetalTheme(Cpe owner) {
			this.owner = owner;
		}
		
	    public String getName() { return "Sandstone"; }
	    
	    protected ColorUIResource getPrimary1() { return primary1; }
	    protected ColorUIResource getPrimary2() { return primary2; }
	    protected ColorUIResource getPrimary3() { return primary3; }
		
	    protected ColorUIResource getSecondary1() { return secondary1; }
	    protected ColorUIResource getSecondary2() { return secondary2; }
	    protected ColorUIResource getSecondary3() { return secondary3; }
	}

	  /**
	   * Replaces only the primary colours; the secondary colours stay those of DefaultMetalTheme.
	   */
	  public static class GreenMetalTheme extends DefaultMetalTheme {
		private final Cpe owner;
	    private final ColorUIResource primary1 = new ColorUIResource( 51, 102,  51);
	    private final ColorUIResource primary2 = new ColorUIResource(102, 153, 102);
	    private final ColorUIResource primary3 = new ColorUIResource(153, 204, 153);
	    public GreenMetalTheme(Cpe owner) {
			this.owner = owner;
		}
	    public String getName() { return "Emerald"; }
	    protected ColorUIResource getPrimary1() { return primary1; }
	    protected ColorUIResource getPrimary2() { return primary2; }
	    protected ColorUIResource getPrimary3() { return primary3; }
	  }

}
