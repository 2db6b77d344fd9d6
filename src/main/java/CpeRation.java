/*
 * Adapts the process editor to rationales. The hooks CpeProcess calls for its panel, popup menus,
 * hit node, edge making and parent panel are answered from the CpeRationPanel held here. The
 * public commands add question, option and criteria nodes or ask for assessment links. Adding
 * places a node at popupPoint, where the last popup opened, under a fresh key from newKey. Asking
 * for a link passes a type string that makeEdge later turns into an edge class.
 */
import javax.swing.JPanel;

/**
 * The model and editor of one rationale, drawn on its panel: questions, the options that answer
 * them (question-option links) and the criteria the options are assessed against (positive and
 * negative assessments). The editing is CpeProcess's; a rationale has no bounding nodes and no
 * initial ordering.
 */
public class CpeRation extends CpeProcess {

	/**
	 * Holds the panel, as null is passed to CpeProcess in its place; panel, mainPanel, setHitNode
	 * and the dialogs all go through this field.
	 */
	public CpeRationPanel m_panel;

	/**
	 * Pairs of menu label and action command, returned by popupItems when the popup opens on a
	 * node; RATIONALE_MENU below serves the empty canvas.
	 */
	static final String[][] NODE_MENU = {
		{"Delete Node", "delnode"}, {"Add Link", "addlink"}, {"Add Equal Link", "addeqlink"},
		{"Add Expansion", "addexp"}, {"Delete Expansion", "delexp"}, {"Show Expansion", "showexp"},
		{"Node Properties", "nodeprop"}
	};
	static final String[][] RATIONALE_MENU = {
		{"New Question", "newquestion"}, {"New Activity", "newact"}, {"New Dummy", "newdummy"},
		{"Add Text", "addtext"}, {"Delete Selection", "delsel"}, {"Rationale Properties", "procprop"}
	};

	CpeRation(CpeRationPanel panel, boolean firstFrame) {
		super(null, firstFrame);
		m_panel = panel;
	}

	JPanel panel() { return m_panel; }
	CpeMainPanel mainPanel() { return m_panel.mainPanel; }
	void setHitNode(CpeNode node) { m_panel.m_hitNode = node; }
	/** A rationale frame is no process frame: an expansion is shown where it is. */
	CpeProcessPanel parentPanel(String expansion) { return m_panel.mainPanel.locatePanel(expansion); }
	String[][] popupItems(boolean onNode) { return onNode ? NODE_MENU : RATIONALE_MENU; }
	int boundingNodes() { return 0; }

	/**
	 * A plain link joins a question to an option; "pos" and "neg" assess an option against a
	 * criterion.
	 */
	CpeEdge makeEdge(String type, CpeNode from, boolean fromBegin, CpeNode to, boolean toBegin) {
		// Writing the constant first lets a null type fall through, so any type other than "pos",
		// "neg" or "equal", null included, gives a question-option link.
		if ("pos".equals(type))
			return new CpePosEdge(from, fromBegin, to, toBegin);
		if ("neg".equals(type))
			return new CpeNegEdge(from, fromBegin, to, toBegin);
		if ("equal".equals(type))
			return new CpeEqEdge(from, fromBegin, to, toBegin);
		return new CpeQOEdge(from, fromBegin, to, toBegin);
	}

	public void newProcess() {
		clear();
		repaint();
	}

	public void setLabel(String s) {
		// The old label must be read before it is overwritten, as renameProcess is handed both the
		// current and the new one.
		m_panel.mainPanel.renameProcess(m_panel, label, s, firstFrame);
		label = s;
	}

	public void setStartFinishFlag(boolean b) {
		startFinishFlag = b;
	}

	public void addQuestion() {
		addAtPopup(new CpeQNode(newKey(), popupPoint.x, popupPoint.y), "Question");
	}

	public void addOption() {
		addAtPopup(new CpeONode(newKey(), popupPoint.x, popupPoint.y), "Option");
	}

	public void addCriteria() {
		// Criteria have no node class of their own: they are plain CpeNodes.
		addAtPopup(new CpeNode(newKey(), popupPoint.x, popupPoint.y), "Criteria");
	}

	public void requestPos() {
		requestLink("pos");
	}

	public void requestNeg() {
		requestLink("neg");
	}

	public void showNodePropertyDialog() {
		// With no hit node the command does nothing.
		if (m_panel.m_hitNode != null)
			showSheet(new CpeRatNodePropertyDialog(m_panel, "Node Properties"));
	}

	public void showProcessPropertyDialog() {
		showSheet(new CpeRatProcPropertyDialog(m_panel, "Rationale Properties"));
	}
}
