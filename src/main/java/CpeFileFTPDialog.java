/*
 * Builds a non-modal dialog that opens, saves or imports the data of one process panel, either
 * through FTP or from a local file. The constructor stacks labelled rows for the process, host,
 * user, password, file name and local/FTP choice. The OK listener maps the chosen label back to
 * its panel in m_frame and copies the field values into the shared Cpe instance. It then calls one
 * of six private transfer methods, chosen by m_type and the radio button, and disposes the dialog.
 * Each transfer method shows a wait state around an FtpModule call and reports failures in warning
 * dialogs.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This represents the File Transfer Protocol 
 * dialog and all of its behavior to export or import
 * files to FTP remote
 */
public class CpeFileFTPDialog extends JDialog
{
	protected JButton btnOK;
	protected JButton btnCancel;
	protected JTextField m_userName = null;
	protected JTextField hostName = null;
	protected JTextField m_fileName = null;
	protected JPasswordField m_password = null;
	/**
	 * Set only by the OK listener, just before a transfer method runs; every transfer method hands
	 * it to a new FtpModule.
	 */
	protected CpeProcessPanel m_frame = null;	/* The selected process panel		*/
	protected Vector processPanels = null;
	protected JComboBox processList = null;
	/**
	 * Decides which transfer method OK calls: 'O' calls an open method, 'S' a save method, and any
	 * other value calls an import method.
	 */
	protected char m_type;								/* S - Save, O - Open, I - Import	*/
	protected JRadioButton m_ftp = null;
	protected JRadioButton m_local = null;
	protected ButtonGroup m_radGroup = null;
	protected JDialog dialog = null;

	static final String DATADIR = "cpedata";				/* Data Directory				*/
	static final String DATAEXT = "txt";					/* Data Extension				*/
	static final String DATAID = "cpe";
	
	/**
	  * The constructor for the FTP dialog
	  * @param title
	  * @param stype - S (save), O (open) or I (import)
	  * @param panels - process panels to choose from
	  */
	public CpeFileFTPDialog(String title, char stype, Vector panels)
	{
		// The last argument false makes the dialog non-modal, so the constructor returns at once
		// and all the work happens later in the button listeners.
		super(Cpe.sharedInstance().getFrame(), title, false);
		// Inside the anonymous listeners `this` is the listener, so they reach the dialog through
		// this field to hide and dispose it.
		dialog = this;
		JPanel panel = null;
		JLabel label = null;

		processPanels = panels;
		m_type = stype;
		/**
		 * Layout the panels for a box layout
		 */
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		/**
		 * Identify the process to be exported
		 */
		panel = new JPanel(); 
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		label = new JLabel("Select Process: ");
		// Every row label gets the same 90-pixel preferred and minimum width so the input fields
		// line up in one column.
		label.setPreferredSize(new Dimension(90,10));
		label.setMinimumSize(new Dimension(90,10));
		panel.add(label);

		processList  = new JComboBox();	
		CpeProcessPanel pp = null;
		String name = null;

		// The combo box lists labels in Vector order; the OK listener later scans the same Vector
		// to turn the chosen label back into its panel.
		Enumeration enumeration = panels.elements();
		/**
		  * Populate the JCombobox
		  */
		while(enumeration.hasMoreElements())
		{
			pp = (CpeProcessPanel)enumeration.nextElement();
			name = pp.process.label;
			processList.addItem(name);
		}
		panel.add(processList);
		/**
		 * Indicate the host name of the ftp site
		 */
		JPanel panel2 = new JPanel(); 
		panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
		label = new JLabel("Host Name: ");
		label.setPreferredSize(new Dimension(90,10));
		label.setMinimumSize(new Dimension(90,10));
		panel2.add(label);
		// Host, user, password and file name start from the values the OK button last stored in
		// Cpe, so the dialog reopens with the previous entries.
		hostName = new JTextField(Cpe.sharedInstance().hostName);
		hostName.setColumns(32);
		panel2.add(hostName);
		/**
		 * Create the user ID panel
		 */
		JPanel panel3 = new JPanel(); 
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.X_AXIS));
		label = new JLabel("User ID: ");
		label.setPreferredSize(new Dimension(90,10));
		label.setMinimumSize(new Dimension(90,10));
		panel3.add(label);
		m_userName = new JTextField(Cpe.sharedInstance().userName);
		m_userName.setColumns(15);
		panel3.add(m_userName);
		/**
		 * Add password information
		 */
		JPanel panel4 = new JPanel(); 
		panel4.setLayout(new BoxLayout(panel4, BoxLayout.X_AXIS));
		label = new JLabel("Password: ");
		label.setPreferredSize(new Dimension(90,10));
		label.setMinimumSize(new Dimension(90,10));
		panel4.add(label);
		m_password = new JPasswordField(Cpe.sharedInstance().password);
		m_password.setColumns(15);
		panel4.add(m_password);
		/**
		 * Name parameters
		 */
		JPanel panel5 = new JPanel(); 
		panel5.setLayout(new BoxLayout(panel5, BoxLayout.X_AXIS));
		label = new JLabel("File Name: ");
		label.setPreferredSize(new Dimension(90,10));
		label.setMinimumSize(new Dimension(90,10));
		panel5.add(label);
		// A FlowLayout sub-panel keeps the file name field and its browse button side by side in
		// one row cell.
		JPanel fPanel = new JPanel();	// Used to group with our browse button
		fPanel.setLayout(new FlowLayout());
		m_fileName = new JTextField(Cpe.sharedInstance().fileName);
		m_fileName.setColumns(32);
		JButton fileButton = new JButton("...");

		/**
		 * Browse for a local file
		 */
		fileButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fc = new JFileChooser();
				fc.setDialogTitle("Select File...");
				// The chooser's approve button is labelled "OK"; cancelling or closing the chooser
				// leaves the file name field unchanged.
				int option = fc.showDialog(Cpe.sharedInstance(), "OK");
				if (option == JFileChooser.APPROVE_OPTION)
				{
					/**
					 * Identify the filename if its a file type
					 */
					if (fc.getSelectedFile() != null)
					{
						m_fileName.setText(fc.getSelectedFile().getAbsolutePath());
						// Uncheck ftp if necessary
						ButtonModel bm = m_radGroup.getSelection();
						if (bm.getActionCommand().equals("ftp"))
							m_local.setSelected(true);
					}
				}
			}	
		});

		fPanel.add(m_fileName);
		fPanel.add(fileButton);
		panel5.add(fPanel);
		/**
		 * Select either local or FTP
		 */
		JPanel panel6 = new JPanel(); 
		panel6.setLayout(new BoxLayout(panel6, BoxLayout.X_AXIS));
		label = new JLabel("File System: ");
		label.setPreferredSize(new Dimension(90,10));
		label.setMinimumSize(new Dimension(90,10));
		panel6.add(label);
		// Local starts selected and FTP unselected; because both share a ButtonGroup, selecting
		// one clears the other.
		m_ftp = new JRadioButton("FTP", false);
		m_ftp.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_ftp.setActionCommand("ftp");
		m_local = new JRadioButton("Local", true);
		m_local.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_local.setActionCommand("local");
		m_radGroup = new ButtonGroup();
		m_radGroup.add(m_ftp);
		m_radGroup.add(m_local);
		panel6.add(m_ftp);
		panel6.add(m_local);
		panel6.add(Box.createHorizontalGlue());
		/**
		 * Grab the file on button selection
		 */
		JPanel panel7 = new JPanel();
		panel7.setLayout(new BoxLayout(panel7, BoxLayout.X_AXIS));
		btnOK = new JButton("OK");
		panel7.add(btnOK);
		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String str = (String)processList.getSelectedItem();
				CpeProcessPanel pp = null;
	
				// The first panel whose label equals the chosen item wins, so duplicate labels
				// always resolve to the earlier panel. If none match, m_frame keeps its previous
				// value.
				Enumeration enumeration = processPanels.elements();
				/**
				 * Get the next element on the list
				 */
				while(enumeration.hasMoreElements())
				{
					pp = (CpeProcessPanel)enumeration.nextElement();
					/**
					 * Check whether it is the selected process
					 */
					if (pp.process.label.equals(str)) 
					{
						m_frame = pp;
						break;
					}
				}
				/**
				 * Save defaults for user; the transfer's data connection goes to Cpe's hostName
				 */
				Cpe.sharedInstance().userName = m_userName.getText();
				Cpe.sharedInstance().hostName = hostName.getText();
				Cpe.sharedInstance().password = m_password.getText();
				Cpe.sharedInstance().fileName = m_fileName.getText();
				/**
				 * Check for method type
				 */
				if (m_type == 'O')
				{
					if (m_radGroup.getSelection().getActionCommand().equals("ftp"))
						fileOpen();
					else
						fileOpenLocal();					
				}
				else if (m_type == 'S')
				{
					if (m_radGroup.getSelection().getActionCommand().equals("ftp"))
						fileSave();
					else
						fileSaveLocal();
				}
				else 
				{
					if (m_radGroup.getSelection().getActionCommand().equals("ftp"))
						fileImport();
					else
						fileImportLocal();
				}

				// The dialog is closed only after the transfer method returns. Cpe's ftpDlg field
				// is cleared on both OK and Cancel.
				dialog.hide();
				dialog.dispose();
				Cpe.sharedInstance().ftpDlg = null;	
			}
		});
		/**
		 * Cancel the FTP process
		 */
		btnCancel = new JButton("Cancel");
		panel7.add(btnCancel);
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.hide();
				dialog.dispose();
				Cpe.sharedInstance().ftpDlg = null;
			}
		});
		/**
		 * Add our panels to the dialog
		 */
		getContentPane().add(panel);
		getContentPane().add(panel2);
		getContentPane().add(panel3);
		getContentPane().add(panel4);
		getContentPane().add(panel5);
		getContentPane().add(panel6);
		// Adds a fixed 5-pixel vertical gap between the input rows and the button row.
		getContentPane().add(Box.createRigidArea(new Dimension(0,5)));
		getContentPane().add(panel7);
		// pack sizes the dialog from its rows' preferred sizes; the constructor does not make the
		// dialog visible.
		pack();
	}
	
	/**
	  * File Import
	  */
    private void fileImport() 
    {
    	// The wait state is set on both Cpe and this dialog. Both failure branches below fall
    	// through to the restore at the end of the method.
    	Cpe.sharedInstance().setWait();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	FtpModule ftp = new FtpModule(m_frame);
    	if (ftp.connect(hostName.getText()))
    	{				
    		if (ftp.login(m_userName.getText(), m_password.getText()))
    		{
    			// The remote path is the entered name under "cpedata/", so "proc1.txt" is fetched
    			// as "cpedata/proc1.txt". m_type is passed along with the path.
    			ftp.getFile(m_type,"cpedata/"+m_fileName.getText());				
        		ftp.disconnect();
    		}
    		else
    		{
				JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to login to FTP server!","CPE Message", JOptionPane.WARNING_MESSAGE);
    			// The connection succeeded even though login failed, so it is still closed before
    			// the warning path ends.
    			ftp.disconnect();
    		}
    	}
    	else
    	{
				JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to connect!","CPE Message", JOptionPane.WARNING_MESSAGE);
    	}
    	Cpe.sharedInstance().setNormal();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
	/**
	  * Import Local File
	  */
    private void fileImportLocal() 
    {
		Cpe.sharedInstance().setWait();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	// No connection is made for a local import; the module is only used to parse the stream
    	// this method opens.
    	FtpModule ftp = new FtpModule(m_frame);
    	InputStream is;
    	try
    	{
    		// An empty name is rejected before opening. A missing or unreadable file makes
    		// FileInputStream throw, and the catch below shows the exception message.
    		if (m_fileName.getText().length() > 0)
	    	{
		    	is = new FileInputStream(m_fileName.getText());	    	
	    		// Both the name and an already opened stream are passed. The stream is closed once
	    		// getFileLocal returns or throws.
	    		try {
	    			ftp.getFileLocal(m_type, m_fileName.getText(), is);
	    		}
	    		finally {
	    			// The finally closes the stream whether getFileLocal returns or throws. Any
	    			// exception still reaches the outer catch.
	    			is.close();
	    		}
	    	}
			else
				JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "No file name given!","CPE Message", JOptionPane.WARNING_MESSAGE);
    	}
		catch(Exception err)
		{
			JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to read file! " + err.getMessage(),"CPE Message", JOptionPane.WARNING_MESSAGE);
		}
		Cpe.sharedInstance().setNormal();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
    }
    
	/**
	  * File Open
	  */
    private void fileOpen() 
    {
    	Cpe.sharedInstance().setWait();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	FtpModule ftp = new FtpModule(m_frame);
    	if (ftp.connect(hostName.getText()))
    	{				
    		if (ftp.login(m_userName.getText(), m_password.getText()))
    		{
    			// This follows the same connect, login, transfer and disconnect sequence as
    			// fileImport. Only m_type tells FtpModule whether to open or import.
    			ftp.getFile(m_type,"cpedata/"+m_fileName.getText());				
        		ftp.disconnect();
    		}
    		else
    		{
				JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to login to FTP server!","CPE Message", JOptionPane.WARNING_MESSAGE);
    			ftp.disconnect();
    		}
    	}
    	else
    	{
			JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to connect!","CPE Message", JOptionPane.WARNING_MESSAGE);
    	}
    	Cpe.sharedInstance().setNormal();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
    }
        
    /**
	  * Open Local File
	  */
    private void fileOpenLocal() 
    {
    	Cpe.sharedInstance().setWait();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		InputStream is;
    	FtpModule ftp = new FtpModule(m_frame);
		try
		{
			if (m_fileName.getText().length() > 0)
			{
				is = new FileInputStream(m_fileName.getText());
				try {
					ftp.getFileLocal(m_type,m_fileName.getText(),is);
				}
				finally {
					is.close();
				}
			}
			else
				JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "No file name given!","CPE Message", JOptionPane.WARNING_MESSAGE);		
		}
		catch(Exception err)
		{
			JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to read file! " + err.getMessage(),"CPE Message", JOptionPane.WARNING_MESSAGE);
		}
		Cpe.sharedInstance().setNormal();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
	/**
	  * File Save
	  */
    private void fileSave() 
    {
    	Cpe.sharedInstance().setWait();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	// Both assignments pass true, so every FTP save calls sendFile with addFile set.
    	boolean addFile = true;
    	FtpModule ftp = new FtpModule(m_frame);

    	if (ftp.connect(hostName.getText()))
    	{				
    		if (ftp.login(m_userName.getText(), m_password.getText()))
    		{
    			addFile = true;
    			// The upload goes to the same "cpedata/" prefixed path that the FTP open and
    			// import methods read from.
    			ftp.sendFile(m_type,addFile,"cpedata/"+m_fileName.getText());				
        		ftp.disconnect();
    		}
    		else
    		{
				JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to login to FTP server!","CPE Message", JOptionPane.WARNING_MESSAGE);
    			ftp.disconnect();
    		}
    	}
    	else
    	{
			JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to connect!","CPE Message", JOptionPane.WARNING_MESSAGE);
    	}
    	Cpe.sharedInstance().setNormal();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
    }
    
	/**
	  * Local File Save
	  */
    private void fileSaveLocal() 
    {
    	Cpe.sharedInstance().setWait();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));    	
    	OutputStream os;
    	FtpModule ftp = new FtpModule(m_frame);
		try
		{
			if (m_fileName.getText().length() > 0)
			{
				// FileOutputStream creates the file, or truncates an existing one, before anything
				// is written. A failed save can therefore leave an empty or partial file.
				os = new FileOutputStream(m_fileName.getText());
				try {
					// A false result is turned into an IOException so it reaches the same catch
					// and "Unable to save file!" message as a thrown error, after the finally has
					// closed the stream.
					if (!ftp.sendFileLocal(m_type,m_fileName.getText(),os))
						throw new IOException("The write failed.");
				}
				finally {
					os.close();
				}
			}
			else
				JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "No file name given!","CPE Message", JOptionPane.WARNING_MESSAGE);								
		}
		catch(Exception err)
		{
			JOptionPane.showMessageDialog(Cpe.sharedInstance().getFrame(), "Unable to save file! " + err.getMessage(),"CPE Message", JOptionPane.WARNING_MESSAGE);
		}
		// Reached after success and after every reported error, so the normal cursor always comes
		// back unless an unchecked error escapes the catch.
		Cpe.sharedInstance().setNormal();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }    
}
