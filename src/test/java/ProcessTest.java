/*
 * Drives one new process per test through its panel's popup menus, toolbar commands and synthetic
 * mouse events, then checks the process's node, edge and text vectors and the editor's frames and
 * tabs. In a new process node 0 is Finish and node 1 is Start, so nodes a test adds begin at index
 * 2, and new nodes and edges are read from the end of their vectors. Commands that open a dialog
 * are sent with menuLater or pressLater, and the dialog is then fetched with Gui.dialog or
 * Gui.message. Direct edits of the model go through Gui.edt.
 */
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Processes and the process diagram editor, driven through the menus, the popup menus, the
 * frame's toolbar and the mouse.
 */
public class ProcessTest extends OnNewProcess {

	/** Adds an activity at the point through the popup menu there. */
	CpeNode activity(int x, int y) throws Exception {
		// The right press also fixes where the popup puts the node, as the reference at x 200 in
		// popupAndToolbarMakeNodesAndText shows. The result is the last element of m_nodes, so
		// this relies on the popup appending the new node.
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, x, y, Gui.RIGHT);
		Gui.popup("newact");
		return (CpeNode)process.m_nodes.lastElement();
	}

	void toolbar(String command) throws Exception {
		// Calls the panel's toolbar handler directly on the event thread with a synthetic event
		// whose command string is the toolbar command, so no button is pressed.
		Gui.edt(() -> panel.toolbarActionPerformed(new ActionEvent(panel, 0, command)));
	}

	void drag(int x1, int y1, int x2, int y2) throws Exception {
		// A drag is one press, a single MOUSE_DRAGGED straight to the end point and a release
		// there, so the whole move arrives in one step.
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, x1, y1, Gui.LEFT);
		Gui.mouse(panel, MouseEvent.MOUSE_DRAGGED, x2, y2, Gui.LEFT);
		Gui.mouse(panel, MouseEvent.MOUSE_RELEASED, x2, y2, Gui.LEFT);
	}

	@Test
	public void newProcessShowsStartAndFinishJoinedWithMessageTabs() {
		assertTrue(panel.frame.isVisible());
		// The newest tab of the main tabbed pane carries the process label.
		assertEquals(process.label, cpe.tabbedPane.getTitleAt(cpe.tabbedPane.getTabCount() - 1));
		assertEquals(process.label, panel.frame.getTitle());
		// The single starting edge runs from Start with fromPosition false to Finish with
		// toPosition true.
		assertEquals("Finish", process.node(0).m_lbl);
		assertEquals("Start", process.node(1).m_lbl);
		CpeEdge edge = (CpeEdge)process.m_edges.firstElement();
		assertTrue(edge.m_from == process.node(1) && !edge.fromPosition && edge.m_to == process.node(0) && edge.toPosition);
		assertEquals(0, cpe.statusTabbedPane.indexOfTab("General"));
		assertEquals(1, cpe.statusTabbedPane.indexOfTab("CPA Output"));
	}

	@Test
	public void closeProcessClosesTheChosenOne() throws Exception {
		int tabs = cpe.tabbedPane.getTabCount();
		// The Choice is set to this process's label on the event thread before OK, so exactly this
		// panel's tab and list entry must go.
		Gui.menuLater("File", "Close Process...");
		Dialog dialog = Gui.dialog("Close Process...");
		Gui.edt(() -> Gui.find(dialog, Choice.class, 0).select(process.label));
		Gui.press(dialog, "OK");
		assertEquals(tabs - 1, cpe.tabbedPane.getTabCount());
		assertFalse(cpe.processPanelList.contains(panel));
	}

	@Test
	public void popupAndToolbarMakeNodesAndText() throws Exception {
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 200, 150, Gui.RIGHT);
		Gui.popup("newref");
		toolbar("newdummy");
		toolbar("newactivity");
		// The popup reference, the dummy and the toolbar activity land at indexes 2, 3 and 4. The
		// popup node takes the pressed x of 200 and the toolbar activity a y of 20.
		CpeNode ref = process.node(2), dummy = process.node(3), activity = process.node(4);
		assertEquals(CpeNodeRef.class, ref.getClass());
		assertEquals(200, ref.m_x);
		assertEquals(CpeSpecialNode.class, dummy.getClass());
		assertEquals("Dummy", dummy.m_lbl);
		assertEquals(CpeNode.class, activity.getClass());
		assertEquals(20, activity.m_y);
		// The set has size 5 only if the three new keys differ from each other and from the
		// strings Start and Finish.
		assertEquals(5, new java.util.HashSet<Object>(java.util.Arrays.asList(ref.m_key, dummy.m_key, activity.m_key, "Start", "Finish")).size());

		toolbar("newtext");
		Gui.edt(() -> panel.textDlg.txtName.setText("a note"));
		Gui.press(panel.textDlg, "OK");
		assertEquals("a note", ((CpeText)process.m_text.firstElement()).m_lbl);
		// Reopening the text dialog must show an empty name, not the last one entered. Cancel then
		// closes it.
		toolbar("newtext");
		assertEquals("", panel.textDlg.txtName.getText());
		Gui.press(panel.textDlg, "Cancel");
	}

	@Test
	public void nodesAndTextAreSelectedAndDraggedTogether() throws Exception {
		CpeNode a = activity(100, 150), b = activity(250, 150);
		// The text is added through the model at popupPoint (20, 20), the spot the third click
		// below hits.
		Gui.edt(() -> {
			process.popupPoint = new java.awt.Point(20, 20);
			process.addText("note");
		});
		CpeNode text = (CpeNode)process.m_text.firstElement();
		Gui.click(panel, 100, 150, Gui.LEFT);
		// Shift-clicks add to the selection instead of replacing it.
		Gui.click(panel, 250, 150, Gui.SHIFT);
		Gui.click(panel, 20, 20, Gui.SHIFT);
		assertTrue(a.m_selected && b.m_selected && text.m_selected);
		// Dragging a by (+30, +20) moves every selected item: a to x 130, b to y 150 + 20 = 170
		// and the text to x 20 + 30 = 50.
		drag(100, 150, 130, 170);
		assertEquals(130, a.m_x);
		assertEquals(170, b.m_y);
		assertEquals(50, text.m_x);
		// A plain click on empty canvas clears the whole selection.
		Gui.click(panel, 400, 300, Gui.LEFT);
		assertFalse(a.m_selected || b.m_selected || text.m_selected);
	}

	@Test
	public void linksJoinTheSidesUnderThePointer() throws Exception {
		CpeNode a = activity(100, 150), b = activity(250, 150);
		// The side of a node under the pointer picks the end. Pressing at 110, right of a's x of
		// 100, gives fromPosition false, and releasing at 240, left of b's 250, gives toPosition
		// true.
		toolbar("newbefore");
		drag(110, 150, 240, 150);
		CpeEdge before = (CpeEdge)process.m_edges.lastElement();
		assertEquals(CpeEdge.class, before.getClass());
		assertTrue(before.m_from == a && !before.fromPosition && before.m_to == b && before.toPosition);

		// The equal link starts from b's popup and ends at the next left click, 10 px left of a,
		// so its to side is true as well.
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 250, 150, Gui.RIGHT);
		Gui.popup("addeqlink");
		Gui.click(panel, 90, 150, Gui.LEFT);
		CpeEdge equal = (CpeEdge)process.m_edges.lastElement();
		assertEquals(CpeEqEdge.class, equal.getClass());
		assertTrue(equal.m_from == b && !equal.fromPosition && equal.m_to == a && equal.toPosition);

		// Both ends of this drag fall on a, so no edge is added: the 3 are Start–Finish, before
		// and equal.
		toolbar("newequal");
		drag(90, 150, 110, 150);
		assertEquals(3, process.m_edges.size());
	}

	@Test
	public void deleteCutCopyAndPasteBetweenProcesses() throws Exception {
		CpeNode a = activity(100, 150), b = activity(250, 150);
		Gui.edt(() -> process.addEdge(a.m_key, false, b.m_key, true));
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 40, 60, Gui.RIGHT);
		// Whatever delnode at (40, 60) removes, Start must still be node 1.
		Gui.popup("delnode");
		assertEquals("Start", process.node(1).m_lbl);

		Gui.click(panel, 100, 150, Gui.LEFT);
		Gui.click(panel, 250, 150, Gui.SHIFT);
		Gui.click(panel, 40, 60, Gui.SHIFT);
		// Copy holds 2 nodes and 1 edge, so of the three clicked spots only a, b and their edge
		// are copied. Cut then leaves Start, Finish and their edge.
		toolbar("copy");
		assertEquals(2, cpe.cpNodes.size());
		assertEquals(1, cpe.cpEdges.size());
		toolbar("cut");
		assertEquals(2, process.m_nodes.size());
		assertEquals(1, process.m_edges.size());

		// Calling the @Before method again opens a second process and points cpe, panel and
		// process at it, so the paste goes there.
		newProcess();
		toolbar("paste");
		// Paste adds the two copies to Start and Finish, each shifted 20 px: a from 100 to 120 and
		// b from 250 to 270. The copies' edge must join two different keys.
		assertEquals(4, process.m_nodes.size());
		CpeEdge edge = (CpeEdge)process.m_edges.lastElement();
		assertEquals(120, edge.m_from.m_x);
		assertEquals(270, edge.m_to.m_x);
		assertNotEquals(edge.m_from.m_key, edge.m_to.m_key);

		// (120, 170) is the pasted a, shifted from (100, 150). Deleting it drops nodes from 4 to 3
		// and edges from 2 to 1, so its edge goes with it.
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 120, 170, Gui.RIGHT);
		Gui.popup("delnode");
		assertEquals(3, process.m_nodes.size());
		assertEquals(1, process.m_edges.size());
	}

	@Test
	public void alignSelectedNodes() throws Exception {
		CpeNode a = activity(100, 150), b = activity(250, 190);
		// The longer label gives b a different width from a, so the left, right and center checks
		// compare boxes of unequal size.
		Gui.edt(() -> b.m_lbl = "a longer label");
		Gui.click(panel, 100, 150, Gui.LEFT);
		Gui.click(panel, 250, 190, Gui.SHIFT);
		// aligntop moves b to a's y of 150. b is put back to 190 so that alignbottom then moves a
		// to 190.
		toolbar("aligntop");
		assertEquals(150, b.m_y);
		Gui.edt(() -> b.m_y = 190);
		toolbar("alignbottom");
		assertEquals(190, a.m_y);
		java.awt.FontMetrics fm = process.metrics();
		toolbar("alignleft");
		// fit is run on both nodes with the same metrics before their m_rect values are compared.
		process.fit(a, fm);
		process.fit(b, fm);
		assertEquals(a.m_rect.x, b.m_rect.x);
		toolbar("alignright");
		process.fit(a, fm);
		process.fit(b, fm);
		assertEquals(a.m_rect.x + a.m_rect.width, b.m_rect.x + b.m_rect.width);
		toolbar("aligncenter");
		assertEquals(a.m_x, b.m_x);
	}

	@Test
	public void expansionsAreAddedShownAndDeleted() throws Exception {
		CpeNode a = activity(100, 150);
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 150, Gui.RIGHT);
		// addexp gives a an expansion process, found through locatePanel by a.expansion, whose
		// expands field holds this process's key.
		Gui.popup("addexp");
		CpeProcessPanel expansion = panel.mainPanel.locatePanel(a.expansion);
		assertTrue(a.hasExpansion && expansion.frame.isVisible());
		assertEquals(process.key, expansion.process.expands);

		// The parent frame is raised first, so position 0 afterwards proves that expand raised the
		// expansion. Then up from the expansion must bring the parent back to 0.
		Gui.edt(() -> panel.mainPanel.lc.moveToFront(panel.frame));
		Gui.click(panel, 100, 150, Gui.LEFT);
		toolbar("expand");
		assertEquals(0, panel.mainPanel.lc.getPosition(expansion.frame));
		Gui.edt(() -> expansion.toolbarActionPerformed(new ActionEvent(expansion, 0, "up")));
		assertEquals(0, panel.mainPanel.lc.getPosition(panel.frame));

		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 150, Gui.RIGHT);
		// delexp clears hasExpansion and takes the expansion frame out of its container.
		Gui.popup("delexp");
		assertFalse(a.hasExpansion);
		assertNull(expansion.frame.getParent());
	}

	@Test
	public void nodePropertiesChangeNameStatusAndVariables() throws Exception {
		CpeNode a = activity(100, 150);
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 150, Gui.RIGHT);
		Gui.popup("nodeprop");
		// The node sheet is reached through process.m_sheet, which must be null again after OK.
		CpeNodePropertyDialog sheet = (CpeNodePropertyDialog)process.m_sheet;
		Gui.edt(() -> {
			sheet.txtName.setText("Load Truck");
			sheet.m_status.select(2);
			sheet.varInput.setText("?truck");
		});
		// Of ?truck and ?load, only ?truck is expected in the variables after OK, and choice 2
		// becomes m_status 2.
		Gui.addThenDeleteSecond(sheet, () -> sheet.varInput.setText("?load"));
		Gui.press(sheet, "OK");
		assertEquals("Load Truck", a.m_lbl);
		assertEquals(2, a.m_status);
		assertEquals("[?truck]", a.variables.toString());
		assertNull(process.m_sheet);
	}

	@Test
	public void processPropertiesRenameBoundAndBuildLists() throws Exception {
		toolbar("properties");
		CpeProcPropertyDialog sheet = (CpeProcPropertyDialog)process.m_sheet;
		Gui.edt(() -> {
			sheet.txtName.setText("Delivery");
			sheet.expands.setText("P9");
			sheet.reqInput.setText("a truck");
			sheet.prefInput.setText("by noon");
			// After OK, selecting radio button 1 here goes with Start and Finish being renamed
			// Begin and End.
			Gui.find(sheet, javax.swing.JRadioButton.class, 1).setSelected(true);
			sheet.effInput.setText("{delivered}=true");
		});
		// The default condition is built before OK, while node 1 is still called Start. So it
		// reads begin-of(Start) although the node ends up named Begin.
		Gui.pressLater(tab(sheet, "Conditions"), "Build...");
		Dialog build = Gui.dialog("Build Default Input");
		Gui.edt(() -> {
			Gui.find(build, JTextField.class, 0).setText("at depot");
			Gui.find(build, JTextField.class, 1).setText("true");
		});
		Gui.press(build, "OK");
		assertEquals("{at depot}=true at begin-of(Start)", sheet.condInput.getText());
		Gui.press(tab(sheet, "Conditions"), "Add");
		Gui.press(tab(sheet, "Requirements"), "Add");
		Gui.press(tab(sheet, "Preferences"), "Add");
		// Only {delivered}=true is to remain in the effects.
		Gui.addThenDeleteSecond(tab(sheet, "Effects"), () -> sheet.effInput.setText("{paid}"));
		Gui.press(sheet, "OK");
		// The rename also retitles the frame and the main tab.
		assertEquals("Delivery", panel.frame.getTitle());
		assertTrue(cpe.tabbedPane.indexOfTab("Delivery") >= 0);
		assertEquals("Begin", process.node(1).m_lbl);
		assertEquals("End", process.node(0).m_lbl);
		assertEquals("[{delivered}=true]", process.effects.toString());
		assertEquals("[{at depot}=true at begin-of(Start)]", process.preconditions.toString());
		assertEquals("P9", process.expands);
		assertEquals("[a truck]", process.requirements.toString());
		assertEquals("[by noon]", process.preferences.toString());
	}

	static java.awt.Container tab(CpeProcPropertyDialog sheet, String title) {
		// A title with no tab gives index -1, and getComponentAt then throws
		// IndexOutOfBoundsException.
		return (java.awt.Container)sheet.tab.getComponentAt(sheet.tab.indexOfTab(title));
	}

	@Test
	public void aWrongExpressionBuilderGivesAWarning() throws Exception {
		Gui.menuLater("Options", "Setup Expression Builder");
		Dialog setup = Gui.dialog("Setup Expression Builder");
		// A builder class name that does not exist makes Build in the Issues tab show a CPE
		// Message in place of a builder dialog.
		Gui.edt(() -> Gui.find(setup, JTextField.class, 0).setText("nosuchbuilder"));
		Gui.press(setup, "OK");
		try {
			toolbar("properties");
			Gui.pressLater(tab((CpeProcPropertyDialog)process.m_sheet, "Issues"), "Build...");
			assertTrue(Gui.message("CPE Message").startsWith("Selected component is illegal"));
		}
		finally {
			// The name on cpe is put back even when an assertion above fails.
			cpe.expClassName = "defaultexp";
		}
	}

	@Test
	public void checkLinearPathListsTheNodesInOrder() throws Exception {
		CpeNode a = activity(100, 150), b = activity(250, 150);
		Gui.edt(() -> {
			a.m_lbl = "Load";
			b.m_lbl = "Drive";
			// Edges Start to Drive and Drive to Load, together with the existing Start–Finish
			// edge, give the single order Start, Drive, Load, Finish.
			process.addEdge(process.node(1).m_key, false, b.m_key, true);
			process.addEdge(b.m_key, false, a.m_key, true);
		});
		assertEquals("Start\nDrive\nLoad\nFinish\n", process.getLinear());
		// An equal link between Load and Drive makes the path no longer linear.
		Gui.edt(() -> process.addEqEdge(a.m_key, false, b.m_key, true));
		assertTrue(process.getLinear().startsWith("No linear path"));
		Gui.menuLater("Tools", "Assistant", "Check Linear Path");
		String text = null;
		// The menu check answers with one CPE Message per open process panel. Each one is read and
		// dismissed, and only the last text, expected to be this process's, is checked.
		for (int i = 0; i < cpe.processPanelList.size(); i++) {
			Dialog shown = Gui.dialog("CPE Message");
			text = Gui.find(shown, JTextArea.class, 0).getText();
			Gui.press(shown, "OK");
		}
		assertTrue(text.startsWith("No linear path"));
	}
}
