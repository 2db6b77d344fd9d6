/*
 * Runs local servers in place of the hosts the program talks to: a socket server speaking the
 * check protocol line by line, a plain socket and an Apache FtpServer on port 21 of the loopback
 * address, and a JDK HttpServer serving the help page. Each test drives the program through Gui,
 * then checks what the server received and what the program shows: the check reply and cursor, the
 * file saved in the FTP home and read back, and the help page with the size and place of its box.
 */
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The jobs that reach outside hosts: the process check server, the help page host and FTP. The
 * tests run with stubs/hosts as the JVM's hosts file, as the program does.
 */
public class HostsTest extends OnNewProcess {

	@Test
	public void checkProcessSendsTheProcessAndShowsTheReply() throws Exception {
		// The process's two nodes and its one ordering, then check_process; "bye." ends the
		// session and is not recorded.
		assertEquals(Arrays.asList("add_node(finish).", "add_node(start).",
			"add_before(end_point(start),begin_point(finish)).", "check_process."), check(false));
		assertEquals("nodes received: 2\n", cpe.cpaMessageArea.getText());
		// A server that closes before its end line: the reply so far is shown and the check ends.
		check(true);
		// The reply line of the second check is appended to that of the first.
		assertEquals("nodes received: 2\nnodes received: 2\n", cpe.cpaMessageArea.getText());
		// The busy cursor must be reset even when the reply ends early.
		assertEquals(Cursor.DEFAULT_CURSOR, cpe.getRootComponent().getCursor().getType());
	}

	/**
	 * Checks the process against a server on this machine and gives the lines it was sent.
	 */
	List<String> check(boolean closeEarly) throws Exception {
		List<String> sent = new ArrayList<String>();
		// Port 0 lets the system pick a free port, which the setup dialog is given below; only
		// loopback is listened on.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread cpa = new Thread(() -> {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintStream out = new PrintStream(s.getOutputStream(), true);
					// Reads lines until "bye." or the end of the stream, answering each with
					// "end", and check_process first with its reply line.
					for (String line; (line = in.readLine()) != null && !line.equals("bye."); ) {
						sent.add(line);
						if (line.equals("check_process."))
							out.println("nodes received: 2");
						// With closeEarly the server stops before "end" and closes the socket, so
						// the program meets the end of the stream.
						if (closeEarly && line.equals("check_process."))
							break;
						out.println("end");
					}
				}
				catch (Exception e) {
					// An error is kept among the sent lines, so the list assertion shows it.
					sent.add(e.toString());
				}
			});
			cpa.start();
			// The setup dialog is modal, so the item is clicked without waiting.
			Gui.menuLater("Tools", "Assistant", "Check Process");
			Dialog setup = Gui.dialog("CPA Setup");
			Gui.edt(() -> {
				Gui.find(setup, JTextField.class, 0).setText("localhost");
				Gui.find(setup, JTextField.class, 1).setText(String.valueOf(server.getLocalPort()));
				Gui.find(setup, Choice.class, 0).select(process.label);
			});
			Gui.press(setup, "OK");
			// Waits up to ten seconds for the session to end before sent is read.
			cpa.join(10000);
		}
		return sent;
	}

	@Test
	public void saveAndOpenOverFtp() throws Exception {
		// A server that sends a blank line and closes after the user name: the login fails.
		try (ServerSocket closing = new ServerSocket(21, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = closing.accept()) {
					s.getOutputStream().write("220 ready\r\n".getBytes());
					new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
					s.getOutputStream().write("\r\n".getBytes());
				}
				catch (Exception e) {
				}
			}).start();
			FtpModule ftp = new FtpModule(panel);
			assertTrue(ftp.connect("localhost"));
			assertFalse(ftp.login("planner", "secret"));
		}

		// The FTP server below can take port 21 only because the socket above was closed by its
		// try block; the user's home holds cpedata, where the saved file is read from.
		File home = Files.createTempDirectory(new File("target").toPath(), "ftp").toFile();
		new File(home, "cpedata").mkdir();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(21);
		listener.setServerAddress("127.0.0.1");
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("planner");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		// Write permission lets the upload be stored.
		user.setAuthorities(Arrays.asList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			Gui.edt(() -> {
				process.addActivity();
				process.setLabel("Shipping");
				// The host name left in cpe is stale, so the check below shows that the transfer
				// stores the one the dialog was given.
				cpe.hostName = "stale.host.invalid";
			});
			Gui.transfer(Gui.SAVE, "Shipping", "plan.txt", "planner", "secret");
			assertEquals("localhost", cpe.hostName);
			assertTrue(new String(Files.readAllBytes(new File(home, "cpedata/plan.txt").toPath())).contains("process.label(" + process.key + ")=\"Shipping\""));

			// newProcess gives an empty process, so the label and node read back come from the
			// file.
			newProcess();
			Gui.transfer(Gui.OPEN, process.label, "plan.txt", "planner", "secret");
			assertEquals("Shipping", process.label);
			assertEquals("Activity", process.node(2).m_lbl);
		}
		finally {
			// Stopped even when an assertion fails, freeing port 21 for later tests.
			server.stop();
		}
	}

	@Test
	public void helpContentsShowsThePageFromTheHelpHost() throws Exception {
		// With no help host the box says so, and the next open tries again.
		Gui.edt(() -> cpe.helpBox = null);
		Gui.menuLater("Help", "Contents");
		// Nothing listens on the help host yet, so the load fails, and the cursor must still be
		// reset.
		assertTrue(Gui.message("CPE Message").startsWith("The help page could not be loaded"));
		assertEquals(Cursor.DEFAULT_CURSOR, cpe.getRootComponent().getCursor().getType());

		// The help host's name resolves through the hosts file; the server binds port 80 on that
		// address.
		HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.cpe-host.example"), 80), 0);
		byte[] page = Files.readAllBytes(new File("web/cpe/swing/help.html").toPath());
		host.createContext("/cpe/swing/help.html", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			// The length sent is the page's, and the body is written whole before the exchange is
			// closed.
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		host.start();
		try {
			Gui.menu("Help", "Contents");
			Dialog box = Gui.dialog("CPE Help");
			JEditorPane help = Gui.find(box, JEditorPane.class, 0);
			// The page loads in the background; the box is packed again on the event thread once
			// it is in, so the pane is read there only after that.
			Object[] seen = {null, null, null, null};
			// Up to 250 waits of 20 ms, five seconds, for the box to grow past 200 pixels wide
			// once the page is in.
			for (int i = 0; i < 250 && box.getWidth() < 200; i++)
				Thread.sleep(20);
			Gui.edt(() -> {
				seen[0] = help.getText();
				seen[1] = box.getBounds();
				seen[2] = help.getPreferredSize();
				seen[3] = cpe.getFrame().getBounds();
			});
			assertTrue(((String)seen[0]).contains("Check Process"));
			Rectangle bounds = (Rectangle)seen[1];
			Dimension size = bounds.getSize(), needed = (Dimension)seen[2];
			// The box must be at least as large as the pane wants.
			assertTrue(size + " for " + needed, size.width >= needed.width && size.height >= needed.height);
			// Centred on the main window, a box that outgrows it would reach off the screen.
			Rectangle window = (Rectangle)seen[3];
			assertTrue(bounds + " in " + window, window.contains(bounds));
			Gui.press(box, "OK");
		}
		finally {
			host.stop(0);
		}
	}
}
