/*
 * Opens the rationale editor on a new activity before each test and drives it as ProcessTest
 * drives the process editor: toolbar commands on the event thread, synthetic mouse events, and
 * property sheets reached through m_sheet. JUnit runs the inherited @Before first, so process and
 * panel exist when openNodeRationale adds the activity and asks for its rationale. Nodes are
 * placed by writing m_x and m_y after they are made, and later clicks and drags aim at those
 * coordinates.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * The rationale editor, opened from a process node and driven through its toolbar, popup menus,
 * mouse and property dialogs.
 */
public class RationaleTest extends OnNewProcess {
	CpeNode activity;
	CpeRationPanel rationale;
	CpeRation ration;

	@Before
	public void openNodeRationale() throws Exception {
		// The activity is added through the model at popupPoint (150, 150) and becomes node 2,
		// after Finish and Start. The right press at the same point then hits it.
		Gui.edt(() -> {
			process.popupPoint = new java.awt.Point(150, 150);
			process.addActivity();
		});
		activity = process.node(2);
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 150, 150, Gui.RIGHT);
		Gui.popup("nration");
		// The rationale panel is taken as the newest entry of processPanels.
		rationale = (CpeRationPanel)panel.mainPanel.processPanels.lastElement();
		ration = rationale.process;
	}

	void toolbar(String command) throws Exception {
		// The command goes to the rationale panel's handler, not the process panel's.
		Gui.edt(() -> rationale.toolbarActionPerformed(new ActionEvent(rationale, 0, command)));
	}

	/** Adds a node with a toolbar command, moved to the point. */
	CpeNode add(String command, int x, int y) throws Exception {
		// The node is moved after the toolbar made it, so it sits at the given point whatever
		// place the toolbar chose.
		toolbar(command);
		CpeNode node = (CpeNode)ration.m_nodes.lastElement();
		node.m_x = x;
		node.m_y = y;
		return node;
	}

	void drag(int x1, int y1, int x2, int y2) throws Exception {
		Gui.mouse(rationale, MouseEvent.MOUSE_PRESSED, x1, y1, Gui.LEFT);
		Gui.mouse(rationale, MouseEvent.MOUSE_DRAGGED, x2, y2, Gui.LEFT);
		Gui.mouse(rationale, MouseEvent.MOUSE_RELEASED, x2, y2, Gui.LEFT);
	}

	@Test
	public void nodeAndProcessRationaleOpenTheirFramesOnce() throws Exception {
		// A new node rationale opens titled with the node's rationale field and holds no nodes.
		assertTrue(activity.hasRationale && rationale.frame.isVisible());
		assertEquals(activity.rationale, rationale.frame.getTitle());
		assertEquals(0, ration.m_nodes.size());
		int frames = panel.mainPanel.processPanels.size();
		// Asking again for the same node's rationale must add no panel and only raise the existing
		// frame to position 0.
		Gui.edt(() -> panel.mainPanel.lc.moveToFront(panel.frame));
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 150, 150, Gui.RIGHT);
		Gui.popup("nration");
		assertEquals(frames, panel.mainPanel.processPanels.size());
		assertEquals(0, panel.mainPanel.lc.getPosition(rationale.frame));
		// A right press on empty canvas at (400, 250) offers pration, which opens the process's
		// own rationale.
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 400, 250, Gui.RIGHT);
		Gui.popup("pration");
		assertEquals(process.rationale, ((CpeRationPanel)panel.mainPanel.processPanels.lastElement()).frame.getTitle());
	}

	@Test
	public void toolbarAndPopupMakeQuestionsOptionsCriteriaAndText() throws Exception {
		assertEquals(CpeQNode.class, add("newquestion", 60, 40).getClass());
		assertEquals(CpeONode.class, add("newoption", 60, 120).getClass());
		CpeNode criteria = add("newcriteria", 200, 120);
		assertEquals(CpeNode.class, criteria.getClass());
		assertEquals("Criteria", criteria.m_lbl);
		// A popup question takes the pressed x of 200.
		Gui.mouse(rationale, MouseEvent.MOUSE_PRESSED, 200, 40, Gui.RIGHT);
		Gui.popup("newquestion");
		assertEquals(200, ((CpeNode)ration.m_nodes.lastElement()).m_x);
		toolbar("newtext");
		Gui.edt(() -> rationale.textDlg.txtName.setText("why"));
		Gui.press(rationale.textDlg, "OK");
		assertEquals("why", ((CpeNode)ration.m_text.lastElement()).m_lbl);
		toolbar("newtext");
		assertEquals("", rationale.textDlg.txtName.getText());
		Gui.press(rationale.textDlg, "Cancel");

		// Question and option are selected, aligned and cut, which leaves criteria and the popup
		// question (4 − 2 = 2). Paste then brings the count back to 4.
		Gui.click(rationale, 60, 40, Gui.LEFT);
		Gui.click(rationale, 60, 120, Gui.SHIFT);
		toolbar("alignleft");
		toolbar("cut");
		assertEquals(2, ration.m_nodes.size());
		toolbar("paste");
		assertEquals(4, ration.m_nodes.size());
	}

	@Test
	public void linksJoinQuestionsOptionsAndCriteria() throws Exception {
		CpeNode question = add("newquestion", 60, 40), option = add("newoption", 60, 120);
		CpeNode criteria = add("newcriteria", 200, 120);
		toolbar("newlink");
		// Pressing at 70, right of the question at 60, and releasing at 50, left of the option,
		// gives a link with fromPosition false and toPosition true.
		drag(70, 40, 50, 120);
		toolbar("newpositive");
		drag(70, 120, 190, 120);
		toolbar("newnegative");
		drag(70, 120, 190, 120);
		toolbar("newequal");
		drag(70, 120, 210, 120);
		// The right press must make question the hit node, and addlink then joins it to the node
		// clicked next, criteria.
		Gui.mouse(rationale, MouseEvent.MOUSE_PRESSED, 60, 40, Gui.RIGHT);
		assertSame(question, rationale.m_hitNode);
		Gui.popup("addlink");
		Gui.click(rationale, 200, 120, Gui.LEFT);
		// Edges must come in creation order, with the popup link last as a second CpeQOEdge.
		Class<?>[] kinds = {CpeQOEdge.class, CpePosEdge.class, CpeNegEdge.class, CpeEqEdge.class, CpeQOEdge.class};
		for (int i = 0; i < kinds.length; i++)
			assertEquals(kinds[i], ration.m_edges.elementAt(i).getClass());
		CpeEdge positive = (CpeEdge)ration.m_edges.elementAt(1);
		assertTrue(positive.m_from == option && !positive.fromPosition && positive.m_to == criteria && positive.toPosition);
		CpeEdge link = (CpeEdge)ration.m_edges.elementAt(0);
		assertTrue(link.m_from == question && !link.fromPosition && link.m_to == option && link.toPosition);
	}

	@Test
	public void propertyDialogsChangeNameStatusAndReplaceLists() throws Exception {
		CpeNode question = add("newquestion", 60, 40);
		// The second pass reopens the sheet on the edited node and confirms without touching the
		// list, so the variables must still hold only ?truck.
		for (int i = 0; i < 2; i++) {
			Gui.mouse(rationale, MouseEvent.MOUSE_PRESSED, 60, 40, Gui.RIGHT);
			Gui.popup("nodeprop");
			CpeRatNodePropertyDialog sheet = (CpeRatNodePropertyDialog)ration.m_sheet;
			Gui.edt(() -> {
				sheet.txtName.setText("Which truck?");
				sheet.m_status.select(3);
				sheet.varInput.setText("?truck");
			});
			if (i == 0)
				Gui.addThenDeleteSecond(sheet, () -> sheet.varInput.setText("?load"));
			Gui.press(sheet, "OK");
		}
		assertEquals("Which truck?", question.m_lbl);
		assertEquals(3, question.m_status);
		assertEquals("[?truck]", question.variables.toString());

		// A right press on empty canvas offers the rationale's own property sheet.
		Gui.mouse(rationale, MouseEvent.MOUSE_PRESSED, 300, 150, Gui.RIGHT);
		Gui.popup("procprop");
		CpeRatProcPropertyDialog sheet = (CpeRatProcPropertyDialog)ration.m_sheet;
		Gui.edt(() -> {
			sheet.txtName.setText("Truck choice");
			sheet.effInput.setText("{chosen}");
			// Enter in a field is no OK.
			sheet.effInput.dispatchEvent(new ActionEvent(sheet.effInput, ActionEvent.ACTION_PERFORMED, "{chosen}"));
		});
		assertTrue(sheet.isShowing());
		// Only {chosen} is to remain after {rejected} is added and deleted.
		Gui.addThenDeleteSecond((java.awt.Container)sheet.tab.getComponentAt(sheet.tab.indexOfTab("Effects")),
			() -> sheet.effInput.setText("{rejected}"));
		Gui.press(sheet, "OK");
		// Reopening the sheet and pressing OK unchanged must keep the effects as [{chosen}].
		toolbar("properties");
		Gui.press(ration.m_sheet, "OK");
		assertEquals("Truck choice", rationale.frame.getTitle());
		assertEquals("[{chosen}]", ration.effects.toString());
	}

	@Test
	public void anExpansionMadeAfterARationaleStillOpens() throws Exception {
		// The expansion is made after the @Before has opened a rationale panel. locatePanel must
		// still find it, and showexp must raise it to position 0.
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 150, 150, Gui.RIGHT);
		Gui.popup("addexp");
		assertNotNull(panel.mainPanel.locatePanel(activity.expansion));
		Gui.edt(() -> panel.mainPanel.lc.moveToFront(panel.frame));
		Gui.mouse(panel, MouseEvent.MOUSE_PRESSED, 150, 150, Gui.RIGHT);
		Gui.popup("showexp");
		assertEquals(0, panel.mainPanel.lc.getPosition(panel.mainPanel.locatePanel(activity.expansion).frame));
	}
}
