/*
 * Starts the program once for all test classes and drives it as a user would, doing all its work
 * on the Swing event thread. Menus are found by the text of each level, dialogs by title among the
 * showing windows and buttons by their text, and mouse events are built and dispatched directly.
 * Calls that open a modal dialog have Later forms that return at once, so the test thread can then
 * find the dialog and answer it; the other forms wait until the click's work is done.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * The program, started once for all the tests as its start starts it, and ways to drive its menus,
 * dialogs and mouse.
 */
class Gui {
	/**
	 * Set once by start and shared by every helper.
	 */
	static Cpe cpe;

	/**
	 * Runs Cpe.main and answers the logon dialog with OK.
	 */
	static synchronized Cpe start() throws Exception {
		if (cpe == null) {
			// main runs on its own thread so that this one is free to answer the logon dialog.
			new Thread(() -> Cpe.main(new String[0])).start();
			press(dialog("CPE Logon"), "OK");
			// Polls every 20 ms, with no time limit, until the shared instance exists and has its
			// components.
			while (Cpe.sharedInstance() == null || Cpe.sharedInstance().getComponentCount() == 0)
				Thread.sleep(20);
			cpe = Cpe.sharedInstance();
		}
		return cpe;
	}

	/**
	 * File > New Process, its tab selected as a user would, and its panel.
	 */
	static CpeProcessPanel newProcess() throws Exception {
		menu("File", "New Process");
		// The new process's tab is the last one, as its panel is the last in processPanelList.
		edt(() -> cpe.tabbedPane.setSelectedIndex(cpe.tabbedPane.getTabCount() - 1));
		return (CpeProcessPanel)cpe.processPanelList.lastElement();
	}

	/**
	 * Runs the File dialog of the menu item at this path for the process with this label and the
	 * file: over FTP to localhost when a user and password are given, else on the local file system.
	 */
	static void transfer(String[] path, String label, String file, String... userPassword) throws Exception {
		press(fill(path, label, file, userPassword), "OK");
	}

	/**
	 * Opens and fills that File dialog, for a test to press its OK.
	 */
	static CpeFileFTPDialog fill(String[] path, String label, String file, String... userPassword) throws Exception {
		menu(path);
		CpeFileFTPDialog dialog = cpe.ftpDlg;
		edt(() -> {
			dialog.processList.setSelectedItem(label);
			dialog.m_fileName.setText(file);
			// When given, userPassword must hold both the user and the password.
			if (userPassword.length > 0) {
				dialog.hostName.setText("localhost");
				dialog.m_userName.setText(userPassword[0]);
				dialog.m_password.setText(userPassword[1]);
			}
			(userPassword.length > 0 ? dialog.m_ftp : dialog.m_local).setSelected(true);
		});
		return dialog;
	}

	static final String[] OPEN = {"File", "Open Process..."}, SAVE = {"File", "Save Process As..."},
		IMPORT = {"File", "Import from...", "O-Plan Output v2.3"};

	static void edt(Runnable r) throws Exception {
		// Runs r on the event thread and waits for it; invokeAndWait refuses to be called from
		// that thread itself.
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Waits up to ten seconds for a showing dialog with this title.
	 */
	static Dialog dialog(String title) throws Exception {
		// 500 tries 20 ms apart make the ten seconds.
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle()))
					return (Dialog)w;
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Every component in c, depth first, in the order they were added.
	 */
	static List<Component> all(Container c) {
		List<Component> list = new ArrayList<Component>();
		for (Component k : c.getComponents()) {
			list.add(k);
			if (k instanceof Container)
				list.addAll(all((Container)k));
		}
		return list;
	}

	/**
	 * The n-th (from 0) component of this class in c.
	 */
	static <T> T find(Container c, Class<T> type, int n) {
		for (Component k : all(c))
			if (type.isInstance(k) && n-- == 0)
				return type.cast(k);
		throw new AssertionError("no " + type.getName() + " " + n);
	}

	/**
	 * Clicks the Swing or AWT button with this text in c, on the event thread, and waits for what
	 * the click ends, such as a modal dialog's caller, to finish.
	 */
	static void press(Container c, String text) throws Exception {
		edt(button(c, text));
		// The empty task returns only after the events the click posted before it have been
		// handled.
		edt(() -> {});
	}

	/**
	 * Clicks without waiting, for buttons that open a modal dialog.
	 */
	static void pressLater(Container c, String text) {
		// invokeAndWait would block until the modal dialog closes, and the test thread could never
		// answer it.
		SwingUtilities.invokeLater(button(c, text));
	}

	/**
	 * The text of the shown message box with this title, which is then closed with OK.
	 */
	static String message(String title) throws Exception {
		Dialog box = dialog(title);
		// The message box's first label holds its text.
		String text = find(box, JLabel.class, 0).getText();
		press(box, "OK");
		return text;
	}

	/**
	 * In the list pane c: adds what its field holds, then the entry typeSecond types, which it
	 * selects and deletes again.
	 */
	static void addThenDeleteSecond(Container c, Runnable typeSecond) throws Exception {
		press(c, "Add");
		edt(typeSecond);
		press(c, "Add");
		// Index 1 is the second entry, the first being the one added from the field.
		edt(() -> find(c, JList.class, 0).setSelectedIndex(1));
		press(c, "Delete");
	}

	static Runnable button(Container c, String text) {
		for (Component k : all(c)) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
				return ((AbstractButton)k)::doClick;
			if (k instanceof Button && text.equals(((Button)k).getLabel()))
				return () -> k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, text));
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * The menu item at this path, such as "File", "New Process".
	 */
	static JMenuItem item(String... path) {
		MenuElement menu = cpe.menuBar;
		for (String name : path)
			for (MenuElement e : (menu instanceof JMenu ? ((JMenu)menu).getPopupMenu() : menu).getSubElements())
				if (((JMenuItem)e.getComponent()).getText().equals(name)) {
					menu = e;
					break;
				}
		return (JMenuItem)menu;
	}

	static void menu(String... path) throws Exception {
		edt(item(path)::doClick);
	}

	/**
	 * Clicks the item without waiting, for items that open a modal dialog.
	 */
	static void menuLater(String... path) {
		SwingUtilities.invokeLater(item(path)::doClick);
	}

	/**
	 * The popup menu the last mouse event opened: focus changes that follow may close it first.
	 */
	static MenuElement popup;

	/**
	 * Clicks the item of that popup menu that sends this command.
	 */
	static void popup(String command) throws Exception {
		for (MenuElement e : popup.getSubElements())
			if (command.equals(((JMenuItem)e).getActionCommand())) {
				edt(((JMenuItem)e)::doClick);
				return;
			}
		throw new AssertionError("no popup item " + command);
	}

	/**
	 * LEFT and RIGHT pick the button; SHIFT is a positive mask and is also added to the modifiers.
	 */
	static final int RIGHT = -1, SHIFT = InputEvent.SHIFT_DOWN_MASK, LEFT = 0;

	/**
	 * Sends a mouse event to c on the event thread: press, drag or release, left (with SHIFT) or
	 * RIGHT.
	 */
	static void mouse(Component c, int id, int x, int y, int how) throws Exception {
		// A right button event carries the meta flag too, as the toolkit gives it.
		int modifiers = (how == RIGHT ? InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK)
			| (how > 0 ? how : 0);
		// SHIFT gives BUTTON1_DOWN_MASK | SHIFT_DOWN_MASK with BUTTON1; RIGHT gives
		// BUTTON3_DOWN_MASK | META_DOWN_MASK with BUTTON3.
		MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
			how == RIGHT ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
		edt(() -> {
			c.dispatchEvent(e);
			// Read in the same task, the first element of the selected menu path is the popup this
			// event opened, before later focus changes can close it.
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			if (path.length > 0)
				popup = path[0];
		});
	}

	static void click(Component c, int x, int y, int how) throws Exception {
		// A click is a press and a release at one point, with no drag between.
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, how);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, how);
	}
}
