/*
 * Drives an FTP client session over a control socket and, through passive-mode data connections,
 * loads and saves process specifications. connect opens the control connection. login and the
 * directory and file commands each send one command line and read the reply with checkResponse,
 * whose first-digit result is compared to the reply-class constants. getFile and getFileLocal hand
 * a byte stream to parseAndLoad, which runs the shared parsers and imports the result into
 * m_frame. sendFile and sendFileLocal point m_outdataport at a stream and call writeProcessToFile,
 * which walks the process tree, writes one text line per entry through writeRemoteFile and gathers
 * keys into the cpo vectors for the closing SORT lines.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTree;

// This module takes care of all the ftp client protocol communication.
public class FtpModule {
	/**
	 * Reply classes are the first digit of a three-digit FTP reply code, as returned by
	 * checkResponse; 1 means more replies will follow the action, as when a transfer starts.
	 */
	private static final int POSITIVE_PRELIMINARY_REPLY		=1; //1XX
	private static final int POSITIVE_COMPLETION_REPLY		=2; //2XX
	private static final int POSITIVE_INTERMEDIATE_REPLY 	=3;	//3XX
	private static final int TRANSIENT_NEGATIVE_REPLY		=4; //4XX
	private static final int PERMANENT_NEGATIVE_REPLY		=5; //5XX
	
	/**
	 * Key lists filled while a specification is written and emitted as SORT lines by
	 * writeSortInfo. They are created at the start of writeProcessToFile and set back to null at
	 * its end, so the write methods that add to them only work inside a save.
	 */
	Vector<String> cpo_plan;
	Vector<String> cpo_process;
	Vector<String> cpo_activity_spec;
	Vector<String> cpo_action;
	Vector<String> cpo_start;
	Vector<String> cpo_finish;
	Vector<String> cpo_begin;
	Vector<String> cpo_end;
	Vector<String> cpo_timepoint;
	Vector<String> cpo_ordering_c;
	Vector<String> cpo_input_c;
	Vector<String> cpo_output_c;
	Vector<String> cpo_resource_c;
	Vector<String> cpo_include_c;
	Vector<String> cpo_annot_c;
	Vector<String> cpo_unit;
	Vector<String> cpo_var;
	
	
	/**
	 * When true, writeRemoteFile writes to tfOutputStream instead of m_outdataport.
	 */
	private boolean tfExport = false;
	private static final int IDLE      = 1;							// Idle state, not connected to a server
	private static final int CONNECTED = 2;							// Connected to a server
	/**
	 * Data port from the last PASV reply, read by getFile and sendFile to open the data socket.
	 */
	private Integer m_port = null;
	/**
	 * Becomes CONNECTED once connect opens the control socket, and IDLE again only after
	 * disconnect closes it without error; most commands are sent only while CONNECTED.
	 */
	private int State = IDLE;
	/**
	 * Destination of writeRemoteFile during a save; set just before writeProcessToFile and cleared
	 * after it.
	 */
	private OutputStream m_outdataport = null;
	private Socket controlSocket = null;							// Control socket for sending ftp
														// commands and control replies
	private DataInputStream controlInputStream = null;					// Data input stream used when receiving
														// control replies
	private PrintStream controlOutputStream = null;					// Print stream used when sending ftp
														// control commands
	private ByteArrayOutputStream tfOutputStream = null;
	/**
	 * Panel whose process is replaced on load and written out on save.
	 */
	public CpeProcessPanel m_frame = null;
	public JTree tree = null;
	private int m_frameCount = 0;

    public FtpModule(CpeProcessPanel frame){
    	// The panel is kept for later loads and saves; no connection is made until connect is
    	// called.
    	m_frame = frame;
    }

/**********************************************************************
* Utility functions
***********************************************************************/
	public String calcPortCmdParameter(ServerSocket serverSocket) {
		// Builds the PORT argument h1,h2,h3,h4,p1,p2 from the local address and the server
		// socket's port, with the port split into a high byte and a low byte. Example: port 1025
		// gives Ph 4 and Pl 1, since 4*256+1 = 1025. Returns "" when the local host can't be
		// resolved.
		int mport=serverSocket.getLocalPort();
		InetAddress cInetAdr;											// The ip address of our local (client) machine

		try {
			cInetAdr = InetAddress.getLocalHost();
		}
		catch(UnknownHostException e) {
			return "";
		}

		byte[] b = cInetAdr.getAddress();							// Get the raw ip address from the inet address object.
		short ip[] = new short[4];
		// Java bytes are signed, so convert each address byte to its unsigned value.
		for(int i=0; i<=3; i++) {									// Create an unsigned short array of the
			// Example: an address byte of -64 becomes 192 after adding 256.
			ip[i] = (short)b[i];									// raw ip address.
			if(ip[i]<0) ip[i] = (short)(ip[i]+256);
		}

		int Ph = mport / 256;
		int Pl = mport - (256 * Ph);

		return new String(ip[0] + "," +								// Format the PORT command parameter.
						ip[1]   + "," +
						ip[2]   + "," +
						ip[3]   + "," +
						Ph      + "," +
						Pl);
	}

/**********************************************************************
* Ftp Client protocol
***********************************************************************/
	public boolean chdir(String dir) {
		String cmd;															// Used for building ftp commands
		// Returns true only for a 2xx reply; false when not connected, when dir holds a line
		// break, or on any other reply.
		if(State == CONNECTED && !containsLineBreak(dir)) {											// Are we connected?
			// Each command ends in "\r", and println then appends the platform line separator,
			// which on a '\n' platform completes the CRLF ending the protocol uses.
			cmd = new String("CWD " + dir + "\r");									// Build CWD command
			printText(cmd);
			controlOutputStream.println(cmd);								// Send it to the server
			if(checkResponse() == POSITIVE_COMPLETION_REPLY)				// All ok in dir land?
				return true;

		}
		return false;
	}

	public int checkResponse() {
		String line;														// Used for storing raw server reply
		int replyCode;														// Used for storing reply code

		try{
			// Reads lines until one has three digits followed by a space, which marks the last
			// line of a reply. Continuation lines such as "230-Welcome" are logged and skipped,
			// and so are lines shorter than four characters.
			do {
				line = controlInputStream.readLine();
				printText(line);
				// A closed connection ends the reply; a line too short for a code is skipped.
				if (line == null)
					throw new IOException("connection closed");
			} while((line.length() < 4) ||
					(Character.isDigit(line.charAt(0))!=true) ||			// Repeat until ftp control reply is OK
					(Character.isDigit(line.charAt(1))!=true) ||
					(Character.isDigit(line.charAt(2))!=true) ||
					(line.charAt(3)!=' '));
		}
		catch(IOException ioe) {
			printText("ERR Error getting response from controlport!");
			// 0 matches no reply class, so callers that compare against a constant treat a lost
			// connection as failure.
			return 0;
		}

		// Example: "230 Login ok" gives 2, and "550 No such file" gives 5
		// (PERMANENT_NEGATIVE_REPLY).
		replyCode = Integer.parseInt(line.substring(0,1));					// Get the 1:st digit and use as reply code
		return replyCode;
	}

	public int checkResponsePasv() {
		String line;														// Used for storing raw server reply
		int replyCode;														// Used for storing reply code
		String parsedData;
		StringTokenizer parser;
		int i;
		Integer Ph=null,Pl=null;
		int port=0;
		try{
			do {
				line = controlInputStream.readLine();
				if (line == null)
					throw new IOException("connection closed");
				// Splits each line on commas and parentheses. For "227 Entering Passive Mode
				// (10,0,0,5,4,1)", token 0 is the text, tokens 1 to 4 are the address and tokens 5
				// and 6 are the port bytes, so port is 4*256+1 = 1025. The address tokens are not
				// used; callers connect to Cpe's hostName.
				parser = new StringTokenizer(line,",()");
				i=0;
				for(Enumeration e = parser; e.hasMoreElements();) {
					parsedData = (String)e.nextElement();
					if(i==5)
						Ph = new Integer(parsedData);
					else if(i==6) {
						Pl = new Integer(parsedData);
						port=(Ph.intValue()*256)+Pl.intValue();
					}
					i++;
				}
				// m_port is overwritten for every line read. A line with fewer than seven tokens
				// leaves port at the value earlier lines gave, which starts at 0.
				m_port=new Integer(port);
				printText("Pasv port: "+m_port);
				printText(line);
			} while((line.length() < 4) ||
					(Character.isDigit(line.charAt(0))!=true) ||			// Repeat until ftp control reply is OK
					(Character.isDigit(line.charAt(1))!=true) ||
					(Character.isDigit(line.charAt(2))!=true) ||
					(line.charAt(3)!=' '));
		}
		catch(IOException ioe) {
			printText("ERR Error getting response from controlport!");
			return 0;
		}

		replyCode = Integer.parseInt(line.substring(0,1));					// Get the 1:st digit and use as reply code
		return replyCode;
	}


	public boolean connect(String host) {
		if(State == CONNECTED)												// Close connection properly before
			disconnect(); 												// making a new connection
		try {
	    		// The control connection always uses port 21.
	    		controlSocket = new Socket(host, 21);						// Open socket on well-known ftp port
			controlInputStream = new DataInputStream( 					// Create datainput stream from inputstream
						controlSocket.getInputStream());
			controlOutputStream = new PrintStream(
					controlSocket.getOutputStream());					// Create outputstream for ftp commands
			State = CONNECTED;
		}
		catch (UnknownHostException e) {
			printText("ERR Don't know about host: " + host);
			return false;
		} catch (IOException e) {
			printText("ERR Couldn't get I/O for the connection to: " + host);
			return false;
		}
		// Reads the server greeting so that it isn't taken as the reply to the next command. Its
		// code is not checked, so true only means the socket opened.
		checkResponse();
		return true;
	}

	public void delete(String f) {
		String cmd;					// Used for storing command string
		if(State == CONNECTED && !containsLineBreak(f)){
			cmd = new String("DELE " + f + "\r");
			printText(cmd);
			controlOutputStream.println(cmd);			// Send command to server
			// Reading the reply keeps the control stream in step with the server, but its code is
			// discarded.
			checkResponse();
		}
	}

	public boolean disconnect() {
		String cmd;
		// Returns true without sending anything when no connection was opened. Returns false and
		// leaves State as CONNECTED if closing fails.
		if((controlSocket != null) &&
		   (controlOutputStream != null) &&
		   (controlInputStream != null)) {
			try {
				cmd = new String("QUIT\r");
				printText(cmd);
				controlOutputStream.println(cmd);
				// The QUIT reply is read before the streams close so that the server's answer is
				// consumed.
				checkResponse();

				controlOutputStream.close();							// Clean up
				controlInputStream.close();
				controlSocket.close();
				State = IDLE;
			}
			catch (IOException e) {
				printText("ERR I/O failed while closing connection!");
				return false;
			}
		}
		return true;
	}

	public String getCurrentDir() {
		String line,parsedData;
		String dir = "";
		StringTokenizer parser;
		int i;

		if(State == CONNECTED) {
			printText("PWD");
			// The reply loop below is the same as in checkResponse, but the whole line is kept so
			// the path can be taken from it.
			controlOutputStream.println("PWD\r");
			try {
				do {
					line = controlInputStream.readLine();
					printText(line);
					if (line == null)
						throw new IOException("connection closed");
				} while((line.length() < 4) ||
						(Character.isDigit(line.charAt(0))!=true) ||			// Repeat until ftp control reply is OK
						(Character.isDigit(line.charAt(1))!=true) ||
						(Character.isDigit(line.charAt(2))!=true) ||
						(line.charAt(3)!=' '));
			}
			catch(IOException ioe) {
				printText("ERR Error getting reply from controlport!");
				return "";
			}

			// Takes the second whitespace token of the reply and drops its first and last
			// characters, the quotes. Example: 257 "/pub" is current directory gives /pub. The
			// loop stops as soon as dir is non-empty, and "" is returned when not connected or
			// when the reply can't be read.
			i=0;
			parser = new StringTokenizer(line);
			for (Enumeration e = parser; e.hasMoreElements() && dir.equals("");) {
				parsedData = (String)e.nextElement();
				if(++i==2) dir = new String(parsedData.substring(1,parsedData.length()-1));
			}
		}
		return dir;
	}

	public boolean getFile(char mode, String filename) {
		DataInputStream is = null;

		if(containsLineBreak(filename)) {
			printText("ERR Invalid file name.");
			return false;
		}

		// Sets binary type and asks for passive mode first. The data socket must be open before
		// RETR so that the server has a connection to send on.
		setType("BINARY");
		String cmd = "PASV\r";
		printText(cmd);
		controlOutputStream.println(cmd);
		if (checkResponsePasv() != POSITIVE_COMPLETION_REPLY)
			return false;
		Socket dataSocket = null;
		try {
			// Connects to Cpe's hostName at the port from the PASV reply.
			dataSocket = new Socket(Cpe.sharedInstance().hostName, m_port.intValue());
			is = new DataInputStream(dataSocket.getInputStream());
		}
		catch (UnknownHostException e) {
				printText("ERR Don't know about host: " + Cpe.sharedInstance().hostName);
				return false;
		} catch (IOException e) {
				printText("ERR Couldn't get I/O for the connection to: " + Cpe.sharedInstance().hostName);
				return false;
		}

		cmd = new String("RETR "+filename+"\r");
		printText(cmd);
		controlOutputStream.println(cmd);
		// A 1xx reply means the transfer has started; any other reply closes the data socket and
		// fails.
		if(checkResponse() != POSITIVE_PRELIMINARY_REPLY) {
			printText("ERR while trying to get file.");
			Cpe.sharedInstance().displayMessage("Err while trying to get the file.");
			try {
				dataSocket.close();
			}
			catch(IOException ioe) {
				printText("ERR closing server socket.");
			}
			return false;
		}

		Cpe.sharedInstance().displayMessage("Reading specification from file "+filename+" ...");
		int response;
		try {
			// Replaces the panel's process with a new one before parsing, so loaded content
			// doesn't merge with what was shown.
			m_frame.process.newProcess();
			m_frameCount=0;
			parseAndLoad(mode,is);
			// The completion reply is read only after the data stream has been parsed. The method
			// returns true only if that reply is 2xx, for example 226.
			response = checkResponse();
			is.close();
			dataSocket.close();
		}
		catch (IOException e)
		{
			printText("ERR "+e.toString());
			Cpe.sharedInstance().displayMessage("ERR "+e.toString());
			return false;
		}
		Cpe.sharedInstance().displayMessage("Read completed!");
		return response==POSITIVE_COMPLETION_REPLY;
	}


	public boolean getFileLocal(char mode, String filename,InputStream i) {
		// Same parse as getFile, but from a stream the caller supplies, which this method doesn't
		// close. Any exception, not just an I/O one, is reported and gives false.
		Cpe.sharedInstance().displayMessage("Reading specification from file "+filename+" ...");
		try {
			// Create a new process
			m_frame.process.newProcess();
			m_frameCount=0;

			// Parse received data
			parseAndLoad(mode,new DataInputStream(i));
		}
		catch (Exception e)
		{
			printText("ERR "+e.toString());
			Cpe.sharedInstance().displayMessage("ERR "+e.toString());
			return false;
		}
		Cpe.sharedInstance().displayMessage("Read completed!");
		return true;
	}
	


	public boolean login(String user, String password) {
		String cmd;
		// Succeeds only when USER gets a 3xx reply and PASS then gets a 2xx reply. Any other
		// reply, including a 2xx to USER alone, gives false.
		if(State == CONNECTED && !containsLineBreak(user) && !containsLineBreak(password)) {
			cmd = new String("USER " + user + "\r");
			printText(cmd);
			controlOutputStream.println(cmd);							// Send username to server
			if(checkResponse() == POSITIVE_INTERMEDIATE_REPLY) {
				cmd = new String("PASS " + password + "\r");
				// The debug log shows a masked password, never the real one.
				printText("PASS xxxxxx");
				controlOutputStream.println(cmd);						// Send password to server
				if(checkResponse() == POSITIVE_COMPLETION_REPLY)		// password & user ok!
					return true;
			}
		}
		return false;
	}

	public void mkdir(String d) {
		String cmd;
		// As with delete, the reply code is read and dropped, so the caller can't learn whether
		// the directory was made.
		if(State == CONNECTED && !containsLineBreak(d)) {
			cmd = new String("MKD " + d + "\r");
			printText(cmd);
			controlOutputStream.println(cmd);							// Send dir creating command to server
			checkResponse();
		}
	}

/**********************************************************************
* Parsing
***********************************************************************/
	private void parseAndLoad(char mode,DataInputStream i) {
		// Mode 'I' runs two stages: opoParse reads the input, its spec is written out as text into
		// a byte buffer, and cplParse reads that buffer. Any other mode feeds the input straight
		// to cplParse. Either way, cplParse's spec is then imported into m_frame.
		Cpe cpe = Cpe.sharedInstance();
		if (mode =='I') {
			// The parser instances are shared through Cpe and kept between loads, so their specs
			// are reset before each new input.
			cpe.opoParse.spec.reset(); // used in continuously parsing
			cpe.opoParse.ReInit(i);
			try 
			{ 
				cpe.opoParse.CompilationUnit(); 
			}
			catch (ParseException e)
			{
				// Parse errors are shown but not rethrown, so the next stage still runs on
				// whatever the spec held when parsing stopped.
				cpe.displayMessage("Error! "+e.getMessage());
			}
			catch (TokenMgrError e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			catch (Exception e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			// OO-->CPL
			ByteArrayOutputStream o1 = new ByteArrayOutputStream();
			PrintStream cplOut=new PrintStream(o1);
			cpe.opoParse.spec.writeOut(cplOut);
			// Flushing makes sure everything printed has reached o1 before its bytes are copied
			// into the second parser's input.
			cplOut.flush();

			ByteArrayInputStream i1 = new ByteArrayInputStream(o1.toByteArray());		
			cpe.cplParse.spec.reset(); // used in continuously parsing		
			cpe.cplParse.ReInit(i1);
			try 
			{
				cpe.cplParse.CompilationUnit();
			}
			catch (ParseException e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			catch (TokenMgrError e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			catch (Exception e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			// CPL-->CPE
			cpe.cplParse.spec.importer(m_frame);
		}
		else 
		{
			// Single-stage path: the input is already in the form cplParse reads.
			cpe.cplParse.spec.reset(); // used in continuously parsing
			cpe.cplParse.ReInit(i);
			try 
			{
				cpe.cplParse.CompilationUnit();
			}
			catch (ParseException e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			catch (TokenMgrError e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			catch (Exception e)
			{
				cpe.displayMessage("Error! "+e.getMessage());
			}
			// CPL-->CPE
			cpe.cplParse.spec.importer(m_frame);
		}
		
	}

	private void printText(String text) {
		// Log lines go to standard output only when Cpe's debugFlag is set; otherwise nothing is
		// recorded.
		if (Cpe.sharedInstance().debugFlag)
			System.out.println(text);
	}

	// FTP commands are terminated by a line break, so arguments must not contain one.
	private static boolean containsLineBreak(String s) {
		// null counts as having no line break, so null arguments pass this check.
		return s != null && (s.indexOf('\r') >= 0 || s.indexOf('\n') >= 0);
	}
	
	public void rename(String o,String n) {
		String cmd;
		if(State == CONNECTED && !containsLineBreak(o) && !containsLineBreak(n)) {
			// RNFR must be answered with 3xx before RNTO is sent. Otherwise ABOR is sent and its
			// reply read, so the control stream stays in step.
			cmd = new String("RNFR " + o + "\r");
			printText(cmd);
			controlOutputStream.println(cmd);	// Send old name to server
			if(checkResponse() == POSITIVE_INTERMEDIATE_REPLY) {
				cmd = new String("RNTO " + n + "\r");
				printText(cmd);
				controlOutputStream.println(cmd);				// Send new name to server
				checkResponse();
			}
			else {
				controlOutputStream.println("ABOR\r");		// If we don't get
				checkResponse();					// positive 350 statuscode we abort
													// the rename action
			}
		}
	}

	// Replaces the first occurrence of pattern in string with rep, using a rolling hash search.
	public String replaceKey(String string, String pattern,String rep) {
		String newString="";
		// A window's hash is the sum of c_i*32^(m-1-i) mod q. Shifting left by h (5) multiplies by
		// 32, the same as d.
		long q = 2113929255L;
		long d = 32L;
		long h = 5L;
		long r=0;
		int offset = 0;
		char p[] = pattern.toCharArray();
		char t[] = string.toCharArray();
		int m = p.length;
		int n = t.length;
		long hp=0;
		long ht=0;
		long dM=1;
		// dM = 32^(m-1) mod q, the weight of the leftmost character in a window, which is used to
		// remove that character when the window slides.
		for (int i=0;i<m-1;i++)
			dM=(dM << (int)h)%q;
		// A string shorter than the pattern can't hold it; the first window would read past its end.
		if (n < m)
			return string;
		{
			// An empty pattern gives equal hashes at once, and rep is inserted at the front.
			for (int i=0;i<m;i++)
			{
				hp=((hp << (int)h)+p[i])%q;
				ht=((ht << (int)h)+t[i])%q;
			}
			// Slides one character at a time until the hashes are equal or the last window, at
			// offset n-m, has been hashed. Equal hashes are taken as the match position.
			while (hp!=ht&&offset<n-m)
			{
				// Drop the weighted term of t[offset], reduced mod q so that the added q<<h keeps the
				// sum positive, shift the rest up one place and add the character that enters on the
				// right.
				ht=((((ht+(q<<(int)h)
					-t[offset]*dM%q)%q)
					<<(int)h)+t[offset+m])%q;
					offset++;
			}
			if(hp!=ht)
			{
				offset=-1;
				newString=string;
			}
			else {
				// Example: pattern "ab" in "cab". hp = 97*32+98 = 3202, and the first window "ca"
				// gives 3265. Rolling removes 99*32 and appends 98, giving 97*32+98 = 3202, so
				// offset is 1 and the result is "c" + rep. Only this first match is replaced.
				r=offset;
				newString=string.substring(0,offset);
				newString=newString.concat(rep);
				newString=newString.concat(string.substring(offset+m));
			}
		}

		return newString;
	}
	
	
	public void rmdir(String d) {
		// Sends RMD only when connected and the name is on one line; the reply is read but its
		// code is not returned.
		if(State == CONNECTED && !containsLineBreak(d)) {
			String cmd = new String("RMD " + d + "\r");
			printText(cmd);
			controlOutputStream.println(cmd);	// Send dir removing command to server
			checkResponse();
		}
	}

/**********************************************************************
* Transfer functions
***********************************************************************/
   	public boolean sendFile(char mode, boolean u, String filename) {
		DataOutputStream os = null;
		String cmd;

		if(containsLineBreak(filename)) {
			printText("ERR Invalid file name.");
			return false;
		}

		if(State == CONNECTED)										// Are we connected to ftpserver?
		{
			// Same setup as getFile: binary type and PASV, then the data socket is opened before
			// the store command is sent.
			setType("BINARY");
			String cmdpasv = "PASV\r";
			printText(cmdpasv);
			controlOutputStream.println(cmdpasv);
			if (checkResponsePasv() != POSITIVE_COMPLETION_REPLY)
				return false;
			Socket dataSocket = null;
			try {
					dataSocket = new Socket(Cpe.sharedInstance().hostName, m_port.intValue());
					os = new DataOutputStream(dataSocket.getOutputStream());
			}
			catch (UnknownHostException e) {
					printText("ERR Don't know about host: " + Cpe.sharedInstance().hostName);
					return false;
			} catch (IOException e) {
					printText("ERR Couldn't get I/O for the connection to: " + Cpe.sharedInstance().hostName);
					return false;
			}
			if(u)												// Unique or normal upload
				cmd = new String("STOR ");
			else
				cmd = new String("STOU ");

			cmd = cmd + filename + "\r";
			controlOutputStream.println(cmd);
			printText(cmd);
			// A 1xx reply means the server is ready for data; anything else closes the data socket
			// and returns false.
			if(checkResponse() == POSITIVE_PRELIMINARY_REPLY)			// Can we really send bytes?
			{
				try
				{
						
					// writeRemoteFile writes to the data connection for the length of the save.
					m_outdataport=os;
					writeProcessToFile(filename);
					m_outdataport=null;
					// Closing the data socket marks the end of the file for the server, which only
					// then sends the completion reply read next.
					os.close();
					dataSocket.close();
					if(checkResponse()==POSITIVE_COMPLETION_REPLY)
						return true;
				}
				catch (IOException | UncheckedIOException e) {
					printText("ERR "+e.toString());
					return false;
				}
			}
			else {
				printText("ERR while trying to send file.");
				try {
					dataSocket.close();
					return false;
				}
				catch(IOException ioe) {
					printText("ERR closing server socket.");
					return false;
				}
			}
		}
		else {
			printText("ERR Not connected, unable to send file!");
			return false;
		}
		// Reached when the reply after the transfer isn't 2xx.
		return false;
	}


	public boolean sendFileLocal(char mode, String filename,OutputStream o) {
		try
		{
				
			// The caller's stream is written but not closed here. Any exception, including a write
			// error, gives false.
			m_outdataport=o;
			writeProcessToFile(filename);
			m_outdataport=null;
			return true;
		}
		catch (Exception e) 
		{
			printText("ERR "+e.toString());
			return false;
		}
	}
	

	// set up the receivePort
	public void setPort(ServerSocket serverSocket) {
		if(State == CONNECTED) {
			// Active-mode counterpart of PASV: tells the server the local address and the port of
			// serverSocket, formatted by calcPortCmdParameter. If the local host can't be
			// resolved, the argument is empty.
			String cmd = new String("PORT " + calcPortCmdParameter(serverSocket) + "\r");
			printText(cmd);
			controlOutputStream.println(cmd);						// Send PORT command to server
			checkResponse();
		}
	}

	public void setType(String type) {								// Set the transfer type
		if(State == CONNECTED) {
			// Any value other than "ASCII" selects binary, TYPE I.
			if(type.equals("ASCII")) {
				controlOutputStream.println("TYPE A\r");			// Set mode to ASCII
				printText("TYPE A");
				checkResponse();
			}
			else {
				controlOutputStream.println("TYPE I\r");			// Set mode to BINARY
				printText("TYPE I");
				checkResponse();
			}
		}
	}

	
	public void write2Relation(String relationName,String argument1,String argument2) {
		// Writes one line of the form name(arg1,arg2), for example member(p0c0,p0as).
		writeRemoteFile(relationName + "(" +argument1+","+argument2+")");
	}
	
	public void write3Relation(String relationName,String argument1,String argument2,int i) {
		// Same as write2Relation with the int as a third argument, for example name(a,b,3).
		writeRemoteFile(relationName + "(" +argument1+","+argument2+","+(new Integer(i)).toString()+")");
	}
		
	public void writeConditions(CpeProcess process) {
		String condition="";
		int index=0;
		// Each precondition gets the key process.key+"inp"+index and is made a member of the
		// activity spec process.key+"as".
		for (Enumeration e = process.preconditions.elements(); e.hasMoreElements(); index++) {
			condition = (String)e.nextElement();
			cpo_input_c.addElement(process.key+"inp"+index);

			// Write preconditions
			for (Enumeration f = process.m_nodes.elements(); f.hasMoreElements();) {
				CpeNode node = (CpeNode)f.nextElement();
				// Rewrites each node's m_key in the condition text to the tempSaveKey that
				// writeOutProcess gave it, so the nodes must already be numbered. replaceKey
				// changes only the first occurrence for each node.
				condition = replaceKey(condition,node.m_key,node.tempSaveKey);
			}
			writeFunctionStr("constraint.expression",process.key+"inp"+index,condition);
			write2Relation("member",process.key+"inp"+index,process.key+"as");
		}
	}
	
	public void writeEffects(CpeProcess process) {
		String condition="";
		int index=0;
		for (Enumeration e = process.effects.elements(); e.hasMoreElements(); index++) {
			// Same pattern as writeConditions with "out" keys, but the effect text is written
			// without any key rewriting.
			condition = (String)e.nextElement();
			cpo_output_c.addElement(process.key+"out"+index);
			writeFunctionStr("constraint.expression",process.key+"out"+index,condition);
			write2Relation("member",process.key+"out"+index,process.key+"as");
		}
	
	}
	
	public void writeFunction(String functionName,String argument,String value) {
		// Writes one line of the form name(arg)=value.
		writeRemoteFile(functionName + "(" +argument+")"+"="+value);
	}
	
	public void writeFunctionStr(String functionName,String argument,String value) {
		// Like writeFunction, but with the value wrapped in double quotes.
		writeRemoteFile(functionName + "(" +argument+")"+"="+"\""+value+"\"");
	}

	private void writeOutProcess(CpeProcess process) {
		int index;
		
		// Variables are written first, ahead of the nodes.
		writeVariables(process);

		index=0;
		// Nodes are numbered in list order. Each gets tempSaveKey process.key+"n"+index, which
		// later edges, conditions and nested processes refer to.
		for (Enumeration e = process.m_nodes.elements(); e.hasMoreElements(); index++) {
			CpeNode node = (CpeNode)e.nextElement();
			node.tempSaveKey=process.key+"n"+index;
			if (node.hasExpansion) {
				// An expanded node writes its whole sub-process right here, depth first, before
				// the rest of this node's entries.
				writeFunction("process.expands",node.expansion,node.tempSaveKey);
				writeProcessEntries(process.m_panel.mainPanel.locatePanel(node.expansion).process);
			}
			writeFunction("include-node",process.key+"c"+index,node.tempSaveKey);
					
			cpo_include_c.addElement(process.key+"c"+index);
			write2Relation("member",process.key+"c"+index,process.key+"as");

			// Newlines in labels become '~' so each entry stays on one output line.
			writeFunctionStr("node.label",node.tempSaveKey,node.m_lbl.replace('\n','~')) ;
			writeFunction("node.xpos",node.tempSaveKey,String.valueOf(node.m_x));
			writeFunction("node.ypos",node.tempSaveKey,String.valueOf(node.m_y));
			
			// Node 0 is treated as the process's finish node with a "bt" timepoint, and node 1 as
			// its start node with an "et" timepoint. startFinishFlag files them under cpo_finish
			// and cpo_start instead of cpo_end and cpo_begin. Every later node is an action with
			// both timepoints.
			if ( index==0) {
				writeFunction("finish.timepoint",node.tempSaveKey,node.tempSaveKey+"bt");
				cpo_timepoint.addElement(node.tempSaveKey+"bt");
				if (process.startFinishFlag) cpo_finish.addElement(node.tempSaveKey);
				else                         cpo_end.addElement(node.tempSaveKey);
			}
			else if (index==1) {
				writeFunction("start.timepoint",node.tempSaveKey,node.tempSaveKey+"et");
				cpo_timepoint.addElement(node.tempSaveKey+"et");
				if (process.startFinishFlag) cpo_start.addElement(node.tempSaveKey);
				else                         cpo_begin.addElement(node.tempSaveKey);
			}
			else {
				cpo_action.addElement(node.tempSaveKey);
				writeFunctionStr("activity.pattern",process.key+"n"+index,node.pattern);
				writeFunction("activity.begin-timepoint",node.tempSaveKey,node.tempSaveKey+"bt");
				cpo_timepoint.addElement(node.tempSaveKey+"bt");
				writeFunction("activity.end-timepoint",node.tempSaveKey,node.tempSaveKey+"et");
				cpo_timepoint.addElement(node.tempSaveKey+"et");
			}

		}
		
		// index is not reset, so ordering constraints continue the "c" numbering after the include
		// constraints. With 4 nodes the includes are c0 to c3 and the first edge is c4.
		for (Enumeration e = process.m_edges.elements(); e.hasMoreElements(); index++) {
			CpeEdge edge = (CpeEdge)e.nextElement();	
			cpo_ordering_c.addElement(process.key+"c"+index);
			// Edges are told apart by class name: a CpeEqEdge becomes equal(...) and any other
			// edge before(...). Each end uses "bt" when its position flag is true and "et"
			// otherwise, for example before(p0n2et,p0n3bt).
			if ("CpeEqEdge".equals(edge.getClass().getName())) {
				writeFunctionStr("constraint.expression",process.key+"c"+index,
				"equal("+edge.m_from.tempSaveKey+(edge.fromPosition==true?"bt":"et")+","+edge.m_to.tempSaveKey+(edge.toPosition==true?"bt":"et")+")");
			}
			else {
				writeFunctionStr("constraint.expression",process.key+"c"+index,
				"before("+edge.m_from.tempSaveKey+(edge.fromPosition==true?"bt":"et")+","+edge.m_to.tempSaveKey+(edge.toPosition==true?"bt":"et")+")");
			}
			write2Relation("member",process.key+"c"+index,process.key+"as");
		}
			
		// Write preconditions, effects & resources
		writeConditions(process);
		writeEffects(process);
		writeResources(process);

		{
			index=0;
			// Annotations count from 0 again under their own "ann" prefix.
			for (Enumeration e = process.m_text.elements(); e.hasMoreElements(); index++) {
				cpo_annot_c.addElement(process.key+"ann"+index);
				CpeNode node = (CpeText)e.nextElement();
				write2Relation("member",process.key+"ann"+index,process.key+"as");
				writeFunction("annotation.xpos" ,process.key+"ann"+index,String.valueOf(node.m_x));
				writeFunction("annotation.ypos" ,process.key+"ann"+index,String.valueOf(node.m_y));
				writeFunctionStr("constraint.expression",process.key+"ann"+index,node.m_lbl.replace('\n','~'));
			}
		}
	}

	private void writeProcessEntries(CpeProcess process) {
		// Writes the label, then files the key under cpo-plan if taskProcess is set and under
		// cpo-process otherwise. Each process gets the activity spec key+"as" and the timepoints
		// key+"st" and key+"ft" before its body is written.
		writeFunctionStr("process.label",process.key,process.label);
		if (process !=null) {
			if (process.taskProcess) cpo_plan.addElement(process.key);
			else	                 cpo_process.addElement(process.key);
						
			cpo_activity_spec.addElement(process.key+"as");
			writeFunctionStr("process.expands",process.key,process.expands);
			
			write2Relation("process.activity-spec",process.key,process.key+"as");
			writeFunction("process.is-executable" ,process.key,(process.execProcess==true?"true":"false"));
			
			writeFunction("process.start-timepoint" ,process.key,process.key+"st");
			cpo_timepoint.addElement(process.key+"st");
			writeFunction("process.finish-timepoint" ,process.key,process.key+"ft");
			cpo_timepoint.addElement(process.key+"ft");
			
			writeOutProcess(process);
		}
	}

   	private void writeProcessToFile(String filename) {
		Cpe.sharedInstance().displayMessage("Writing specification to file "+filename+" ...");
	    Cpe.sharedInstance().setWait();
		
		// Fresh vectors for each save, so keys from an earlier save aren't carried over.
		cpo_plan = new Vector<String>();
		cpo_process = new Vector<String>();
		cpo_activity_spec = new Vector<String>();
		cpo_action = new Vector<String>();
		cpo_start = new Vector<String>();
		cpo_finish = new Vector<String>();
		cpo_begin = new Vector<String>();
		cpo_end = new Vector<String>();
		cpo_timepoint = new Vector<String>();
		cpo_ordering_c = new Vector<String>();
		cpo_input_c = new Vector<String>();
		cpo_output_c = new Vector<String>();
		cpo_resource_c = new Vector<String>();
		cpo_include_c = new Vector<String>();
		cpo_annot_c = new Vector<String>();
		cpo_unit = new Vector<String>();
		cpo_var = new Vector<String>();
		
		// Header comment lines record the file name, the time of writing and the Java and OS
		// properties of the writing machine.
		writeRemoteFile("//Common Process Editor, version 1.0, DAI, 1998");
		writeRemoteFile("//Date: " + new Date());
		writeRemoteFile("//File: " + filename);
		writeRemoteFile("//java.version: " + System.getProperty("java.version"));
		writeRemoteFile("//java.vendor: " + System.getProperty("java.vendor"));
		writeRemoteFile("//java.class.version: " + System.getProperty("java.class.version"));
		writeRemoteFile("//os.name: " + System.getProperty("os.name"));
		writeRemoteFile("//os.arch: " + System.getProperty("os.arch"));
		writeRemoteFile("//os.version: " + System.getProperty("os.version"));
		writeRemoteFile("//------------");
		
		// Marks the top process as a plan so that it is listed in cpo-plan.
		m_frame.process.taskProcess=true;
		writeProcessEntries(m_frame.process);
		// The SORT lines come last because the vectors are complete only once every entry has been
		// written.
		writeSortInfo();
		
		writeRemoteFile("//------------");
		writeRemoteFile("//End");
		
		// Nulling the vectors ends the save; any write method that adds to them after this throws
		// NullPointerException.
		cpo_plan 		= null;
		cpo_process 	= null;
		cpo_activity_spec = null;
		cpo_action 		= null;
		cpo_start 		= null;
		cpo_finish		= null;
		cpo_begin 		= null;
		cpo_end 		= null;
		cpo_timepoint 	= null;
		cpo_ordering_c 	= null;
		cpo_input_c 	= null;
		cpo_output_c 	= null;
		cpo_resource_c 	= null;
		cpo_include_c 	= null;
		cpo_annot_c 	= null;
		cpo_unit 		= null;
		cpo_var 		= null;		
		
		Cpe.sharedInstance().displayMessage("Save completed!");
	    Cpe.sharedInstance().setNormal();
    }  
    
 	/**
 	 * Each call writes one line ending in '\n', encoded with the platform default charset. A write
 	 * error ends the save with an UncheckedIOException.
 	 */
 	public void writeRemoteFile(String line) {
		byte buffer[] = new byte[1024];
		int count;
		line = line+'\n';
		byte[] b = line.getBytes();
		count = b.length;
		try {
		    if(tfExport) {
		    	tfOutputStream.write(b,0,count);
		    }
		    else {
		    	m_outdataport.write(b,0,count);
		    }
		}
		catch (IOException e) {
			printText("ERR with writeRemoteFile");
			// The save stops here, and sendFile or sendFileLocal reports it failed.
			throw new UncheckedIOException(e);
		}
    }

	public void writeResources(CpeProcess process) {
		String condition="";
		int index=0;
		// Same pattern as writeEffects with "res" keys.
		for (Enumeration e = process.resources.elements(); e.hasMoreElements(); index++) {
			condition = (String)e.nextElement();
			cpo_resource_c.addElement(process.key+"res"+index);
			writeFunctionStr("constraint.expression",process.key+"res"+index,condition);
			write2Relation("member",process.key+"res"+index,process.key+"as");
		}
	}
	
    private void writeSortInfo() {
		// Each vector is joined with commas into one SORT line, and an empty vector gives "{}".
		// Example: cpo_plan holding p0 and p1 writes SORT cpo-plan={p0,p1}. The order of the
		// blocks below is the order of the lines in the output.
		int i = 0;
		String plan = "";
		for (Enumeration e = cpo_plan.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				plan = s;
			}
			else {
					plan = plan + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-plan={"+plan+"}");
		 
		i = 0;
		String process = "";
		for (Enumeration e = cpo_process.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				process = s;
			}
			else {
				process = process + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-process={"+process+"}");
		
		i = 0;
		String activity_spec = "";
		for (Enumeration e = cpo_activity_spec.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				activity_spec = s;
			}
			else {
				activity_spec = activity_spec + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-activity-specification={"+activity_spec+"}");
		
		i = 0;
		String action = "";
		for (Enumeration e = cpo_action.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				action = s;
			}
			else {
						action = action + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-action={"+action+"}");

		i = 0;
		String start = "";
		for (Enumeration e = cpo_start.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				start = s;
			}
			else {
						start = start + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-start={"+start+"}");
		
		i = 0;
		String finish = "";
		for (Enumeration e = cpo_finish.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				finish = s;
			}
			else {
						finish = finish + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-finish={"+finish+"}");
		
		i = 0;
		String begin = "";
		for (Enumeration e = cpo_begin.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				begin = s;
			}
			else {
					begin = begin + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-begin={"+begin+"}");
		
		i = 0;
		String end = "";
		for (Enumeration e = cpo_end.elements(); e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				end = s;
			}
			else {
						end = end + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-end={"+end+"}");
		
		// Timepoints gather the st and ft keys of every process and the bt and et keys of every
		// node across the whole tree.
		i = 0;
		String timepoint = "";
		for (Enumeration e = cpo_timepoint.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				timepoint = s;
			}
			else {
						timepoint = timepoint + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-timepoint={"+timepoint+"}");
		
		i = 0;
		String ordering_c = "";
		for (Enumeration e = cpo_ordering_c.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				ordering_c = s;
			}
			else {
						ordering_c = ordering_c + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-ordering-constraint={"+ordering_c+"}");
		
		i = 0; 
		String input_c = "";
		for (Enumeration e = cpo_input_c.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				input_c = s;
			}
			else {
						input_c = input_c + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-input-constraint={"+input_c+"}");
		
		i = 0;
		String output_c = "";
		for (Enumeration e = cpo_output_c.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				output_c = s;
			}
			else {
						output_c = output_c + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-output-constraint={"+output_c+"}");
		
		i = 0;
		String resource_c = "";
		for (Enumeration e = cpo_resource_c.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				resource_c = s;
			}
			else {
						resource_c = resource_c + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-resource-constraint={"+resource_c+"}");  

		i = 0;
		String unit = "";
		for (Enumeration e = cpo_unit.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				unit = s;
			}
			else {
						unit = unit + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-resource-unit={"+unit+"}");
		
		i = 0;
		String var = "";
		for (Enumeration e = cpo_var.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				var = s;
			}
			else {
						var = var + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-entity-variable={"+var+"}");
		
		i = 0;
		String include_c = "";
		for (Enumeration e = cpo_include_c.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				include_c = s;
			}
			else {
				include_c = include_c + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-include-constraint={"+include_c+"}");    

		i = 0;
		String annot_c = "";
		for (Enumeration e = cpo_annot_c.elements(); 
								e.hasMoreElements(); i++) {
			String s = (String)e.nextElement();
			if( i == 0 ) {
				annot_c = s;
			}
			else {
				annot_c = annot_c + "," + s;
			}
		}
		writeRemoteFile("SORT cpo-annotation-constraint={"+annot_c+"}");
    }
   
	public void writeVariables(CpeProcess process) {
		String condition="";
		// Variable numbering starts at 1, unlike the other lists. The second variable of process
		// p0 is p0var2 and writes process.variable(p0,p0var2,2).
		int index=1;
		for (Enumeration e = process.variables.elements(); e.hasMoreElements(); index++) {
			condition = (String)e.nextElement();
			cpo_var.addElement(process.key+"var"+index);
			writeFunctionStr("var.label",process.key+"var"+index,condition);
			write3Relation("process.variable",process.key,process.key+"var"+index,index);
		}
	}
   
}
