/*
 * Starts the editor before each test without opening a process. Each test then drives the menus,
 * the logon and About dialogs and the message area's popup, checking fields of the returned Cpe
 * and the static Cpe.frame. Tests that change options put them back in finally blocks.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.Test;

/**
 * The start, logon and logoff, the Options and Help menus and the message tabs.
 */
public class SessionTest {
	Cpe cpe;

	@Before
	public void start() throws Exception {
		cpe = Gui.start();
	}

	@Test
	public void startOpensTheFrameWithItsMenus() {
		assertTrue(Cpe.frame.isShowing());
		assertEquals("Common Process Editor", Cpe.frame.getTitle());
		assertEquals(4, cpe.menuBar.getMenuCount());
		assertEquals("Help", cpe.menuBar.getMenu(3).getText());
	}

	@Test
	public void logoffClearsTheProcessesAndLogsOnAgain() throws Exception {
		Gui.menu("File", "New Process");
		Gui.menuLater("File", "Logoff");
		Dialog logon = Gui.dialog("CPE Logon");
		// Logon choice 1 is expected to set sessionType to 3, and logoff to remove every process
		// panel and tab.
		Gui.edt(() -> Gui.find(logon, JComboBox.class, 0).setSelectedIndex(1));
		Gui.press(logon, "OK");
		assertEquals(0, cpe.processPanelList.size());
		assertEquals(0, cpe.tabbedPane.getTabCount());
		assertEquals(3, cpe.sessionType);

		// With no processes left, Check Process answers in a dialog titled CDE Message.
		Gui.menuLater("Tools", "Assistant", "Check Process");
		assertEquals("There are no processes.", Gui.message("CDE Message"));
	}

	@Test
	public void optionsSetLookTabsDebuggingAndNodeKeys() throws Exception {
		Gui.menu("File", "New Process");
		try {
			Gui.menu("Options", "Java Look and Feel (Khaki)");
			assertEquals("Khaki", cpe.currentUI);
			Gui.menu("Options", "Windows Style Look and Feel");
			// The menu item of the look now in use is disabled.
			assertFalse(Gui.item("Options", "Windows Style Look and Feel").isEnabled());
			Gui.menu("Options", "Tab Placement", "Top");
			assertEquals(JTabbedPane.TOP, cpe.tabbedPane.getTabPlacement());
			Gui.menu("Options", "Debugging");
			assertTrue(cpe.debugFlag);
			Gui.menu("Options", "Show Node Keys");
			assertTrue(cpe.nodeKeysFlag);
		}
		finally {
			// Metal and both flags are restored even when an assertion fails, and the check after
			// finally proves Metal is current again.
			Gui.menu("Options", "Java Look and Feel (Metal)");
			Gui.edt(() -> {
				cpe.debugFlag = false;
				cpe.nodeKeysFlag = false;
			});
		}
		assertEquals("Metal", cpe.currentUI);
	}

	@Test
	public void aboutShowsThePlaceholderImage() throws Exception {
		Gui.menu("Help", "About");
		Dialog about = Gui.dialog("About CPE");
		// The About image is expected to be 1 pixel wide.
		assertEquals(1, Gui.find(about, JLabel.class, 0).getIcon().getIconWidth());
		Gui.press(about, "OK");
		assertFalse(about.isVisible());
	}

	@Test
	public void clearWindowEmptiesAMessageTab() throws Exception {
		Gui.menu("File", "New Process");
		Gui.edt(() -> {
			cpe.statusTabbedPane.setSelectedIndex(0);
			cpe.displayMessage("a message");
		});
		// The message area reacts to a right MOUSE_CLICKED, not a press, and its clearcpa entry
		// empties the text.
		Gui.mouse(cpe.messageArea, MouseEvent.MOUSE_CLICKED, 10, 10, Gui.RIGHT);
		Gui.popup("clearcpa");
		assertEquals("", cpe.messageArea.getText());
	}
}
