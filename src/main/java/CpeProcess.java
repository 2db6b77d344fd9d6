/*
 * Holds one process and runs its editing. The panel passes mouse events to mouseDown, mouseDrag,
 * mouseUp and mouseMove and paints through update. fit and hit work out node boxes from font
 * metrics, so a press can land on a node before it is painted. Linking is a small state machine in
 * linkType, linkFrom and linkPoint. Selection lives in each node's m_selected and drives copy,
 * paste, align and delete, which share Cpe's copy buffers. newProcess must run before anything
 * that calls node(0) or node(1).
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The model and editor of one process: its nodes, orderings, texts and lists, drawn on its panel.
 * Node 0 is the Finish (End) node and node 1 the Start (Begin) node.
 */
public class CpeProcess {

	/**
	 * Empty until setKey, which also resets label.
	 */
	public String key = "";
	public String label = "";
	/**
	 * Key of the process this one expands; requestUp brings it forward.
	 */
	public String expands = "";
	public String rationale = "";			/* Key of the process's rationale frame		*/
	public boolean taskProcess = false;
	public boolean execProcess = false;
	/**
	 * True labels the bounding nodes Finish and Start, false End and Begin.
	 */
	public boolean startFinishFlag = true;
	/**
	 * Order matters: indices 0 and 1 are the bounding nodes, and a later node is drawn on top and
	 * hit first.
	 */
	public Vector m_nodes = new Vector();	/* CpeNode								*/
	public Vector m_edges = new Vector();	/* CpeEdge								*/
	public Vector m_text = new Vector();	/* CpeText								*/
	public CpeProcessPanel m_panel;
	public JDialog m_sheet = null;			/* The open property dialog				*/
	/**
	 * Where new nodes and texts appear; a right press moves it to the pointer.
	 */
	public Point popupPoint = new Point(20, 20);

	public Vector<String> requirements = new Vector<String>();
	public Vector<String> preferences = new Vector<String>();
	public Vector<String> variables = new Vector<String>();
	public Vector<String> preconditions = new Vector<String>();
	public Vector<String> effects = new Vector<String>();
	public Vector<String> resources = new Vector<String>();

	/**
	 * Passed to renameProcess when the label changes.
	 */
	boolean firstFrame;
	/**
	 * The Start-to-Finish edge newProcess makes, kept so that removeInitialOrdering can take it
	 * out.
	 */
	CpeEdge initialOrdering = null;
	/**
	 * A pending link: its kind ("before", "equal" and, in a rationale, "pos" or "neg"), the node
	 * and side it starts from once known, and the pointer it is drawn to.
	 */
	String linkType = null;
	CpeNode linkFrom = null;
	boolean linkFromBegin = false;
	Point linkPoint = null;
	/**
	 * Pointer position at the last drag step; null when no item is being dragged.
	 */
	Point dragPoint = null;

	/**
	 * Label and action command pairs; the panel acts on the command.
	 */
	static final String[][] NODE_MENU = {
		{"Delete Node", "delnode"}, {"Add Before Link", "addlink"}, {"Add Equal Link", "addeqlink"},
		{"Add Expansion", "addexp"}, {"Delete Expansion", "delexp"}, {"Show Expansion", "showexp"},
		{"Node Rationale", "nration"}, {"Node Properties", "nodeprop"}
	};
	static final String[][] PROCESS_MENU = {
		{"New Activity", "newact"}, {"New Reference", "newref"}, {"New Dummy", "newdummy"},
		{"Add Text", "addtext"}, {"Delete Selection", "delsel"}, {"Process Rationale", "pration"},
		{"Process Properties", "procprop"}
	};

	/**
	 * Makes no nodes; newProcess adds Finish and Start.
	 */
	CpeProcess(CpeProcessPanel panel, boolean firstFrame) {
		m_panel = panel;
		this.firstFrame = firstFrame;
	}

	/*
	 * What the rationale editor changes: its panel, its menus, its edges and its bounding nodes.
	 */
	JPanel panel() { return m_panel; }
	CpeMainPanel mainPanel() { return m_panel.mainPanel; }
	/**
	 * The node property dialog reads this hit node.
	 */
	void setHitNode(CpeNode node) { m_panel.m_hitNode = node; }
	/** The panel whose frame's place an expansion is shown at. */
	CpeProcessPanel parentPanel(String expansion) { return m_panel; }
	String[][] popupItems(boolean onNode) { return onNode ? NODE_MENU : PROCESS_MENU; }
	/** How many leading nodes (Finish and Start) can't be deleted, copied or linked away. */
	int boundingNodes() { return 2; }

	/**
	 * Any type other than "equal", null included, gives a before edge.
	 */
	CpeEdge makeEdge(String type, CpeNode from, boolean fromBegin, CpeNode to, boolean toBegin) {
		if ("equal".equals(type))
			return new CpeEqEdge(from, fromBegin, to, toBegin);
		return new CpeEdge(from, fromBegin, to, toBegin);
	}

	/*
	 * The process itself.
	 */
	void clear() {
		m_nodes.removeAllElements();
		m_edges.removeAllElements();
		m_text.removeAllElements();
		requirements.removeAllElements();
		preferences.removeAllElements();
		variables.removeAllElements();
		preconditions.removeAllElements();
		effects.removeAllElements();
		resources.removeAllElements();
		linkType = null;
		linkFrom = null;
		// Only the flag is reset; the nodes that carried its labels are already gone.
		startFinishFlag = true;
	}

	public void newProcess() {
		clear();
		// This order puts Finish at index 0 and Start at 1, which node(0), node(1), boundingNodes
		// and rank depend on.
		m_nodes.addElement(new CpeSpecialNode("Finish", 300, 60));
		m_nodes.addElement(new CpeSpecialNode("Start", 40, 60));
		// Start's end (false) comes before Finish's begin (true).
		initialOrdering = new CpeEdge(node(1), false, node(0), true);
		m_edges.addElement(initialOrdering);
		repaint();
	}

	public void setKey(String k) {
		key = k;
		label = k;
	}

	public void setLabel(String s) {
		// renameProcess gets the old label before it is replaced.
		m_panel.mainPanel.renameProcess(m_panel, label, s, firstFrame);
		label = s;
	}

	public void setStartFinishFlag(boolean b) {
		startFinishFlag = b;
		// Needs newProcess to have run, or elementAt(0) throws.
		node(0).m_lbl = b ? "Finish" : "End";
		node(1).m_lbl = b ? "Start" : "Begin";
		repaint();
	}

	void repaint() {
		if (panel() != null)
			panel().repaint();
	}

	CpeNode node(int i) {
		return (CpeNode)m_nodes.elementAt(i);
	}

	/**
	 * The first key of the form N1, N2, ... that no node of this process has.
	 */
	String newKey() {
		// Starts from the node count: with 5 nodes it tries N5, then N6 and on until a key is
		// free.
		int n = m_nodes.size();
		while (locateNode("N" + n) != null)
			n++;
		return "N" + n;
	}

	void addAtPopup(CpeNode node, String label) {
		node.m_lbl = label;
		addNewNode(node);
	}

	public void addActivity() {
		addAtPopup(new CpeNode(newKey(), popupPoint.x, popupPoint.y), "Activity");
	}

	public void addRef() {
		addAtPopup(new CpeNodeRef(newKey(), popupPoint.x, popupPoint.y), "Reference");
	}

	public void addDummy() {
		addAtPopup(new CpeSpecialNode(newKey(), popupPoint.x, popupPoint.y), "Dummy");
	}

	public void addText(String text) {
		m_text.addElement(new CpeText(text, popupPoint.x, popupPoint.y));
		repaint();
	}

	public void addNewNode(CpeNode node) {
		m_nodes.addElement(node);
		repaint();
	}

	public CpeNode locateNode(String key) {
		for (Enumeration e = m_nodes.elements(); e.hasMoreElements(); ) {
			CpeNode node = (CpeNode)e.nextElement();
			if (node.m_key.equals(key))
				return node;
		}
		return null;
	}

	public void changeNodeKey(String type, String key) {
		// Any other type is ignored.
		if ("finish".equals(type) || "end".equals(type))
			node(0).m_key = key;
		else if ("start".equals(type) || "begin".equals(type))
			node(1).m_key = key;
	}

	public void renameNode(String key, String label) {
		CpeNode node = locateNode(key);
		// An unknown key changes nothing, but the panel still repaints.
		if (node != null)
			node.m_lbl = label;
		repaint();
	}

	/*
	 * Orderings.
	 */
	void link(String type, String fromKey, boolean fromBegin, String toKey, boolean toBegin) {
		CpeNode from = locateNode(fromKey);
		CpeNode to = locateNode(toKey);
		// Drops the ordering silently when either key names no node yet.
		if (from == null || to == null)
			return;
		m_edges.addElement(makeEdge(type, from, fromBegin, to, toBegin));
		repaint();
	}

	public void addEdge(String fromKey, boolean fromBegin, String toKey, boolean toBegin) {
		link("before", fromKey, fromBegin, toKey, toBegin);
	}

	public void addEqEdge(String fromKey, boolean fromBegin, String toKey, boolean toBegin) {
		link("equal", fromKey, fromBegin, toKey, toBegin);
	}

	public void removeInitialOrdering() {
		m_edges.removeElement(initialOrdering);
		repaint();
	}

	/**
	 * A dependency: the supplier's end comes before the consumer's begin. The importer reports each
	 * dependency twice, through supplies and consumes, and the edge is made once.
	 */
	public void supplies(String supplierKey, String pattern, String consumerKey) {
		for (Enumeration e = m_edges.elements(); e.hasMoreElements(); ) {
			CpeEdge edge = (CpeEdge)e.nextElement();
			// The exact class test means an equal edge between the same sides doesn't stop the
			// before edge from being added; pattern plays no part.
			if (edge.m_from.m_key.equals(supplierKey) && !edge.fromPosition
				&& edge.m_to.m_key.equals(consumerKey) && edge.toPosition
				&& edge.getClass() == CpeEdge.class)
				return;
		}
		addEdge(supplierKey, false, consumerKey, true);
	}

	public void consumes(String supplierKey, String pattern, String consumerKey) {
		supplies(supplierKey, pattern, consumerKey);
	}

	public void requestLink() {
		requestLink("before");
	}

	public void requestNewEqual() {
		requestLink("equal");
	}

	/**
	 * The next press starts the link on a node, at the side under the pointer, and a release or
	 * a later press on another node ends it.
	 */
	void requestLink(String type) {
		// A null linkFrom means the link waits for its first press.
		linkType = type;
		linkFrom = null;
	}

	public void addLink(CpeNode node, boolean begin) {
		addLink("before", node, begin);
	}

	public void addEqLink(CpeNode node, boolean begin) {
		addLink("equal", node, begin);
	}

	void addLink(String type, CpeNode node, boolean begin) {
		if (node == null)
			return;
		linkType = type;
		linkFrom = node;
		linkFromBegin = begin;
		// With linkPoint null, update draws no rubber line until the pointer moves.
		linkPoint = null;
	}

	/**
	 * Ends a pending link on the node under the pointer, at its side there. Any other press
	 * drops it; there is no link from a node to itself.
	 */
	void endLink(CpeNode node, Point p) {
		// isBegin picks the side of the target under the pointer.
		if (node != null && node != linkFrom)
			m_edges.addElement(makeEdge(linkType, linkFrom, linkFromBegin, node, node.isBegin(p)));
		linkType = null;
		linkFrom = null;
		repaint();
	}

	/*
	 * The mouse.
	 */
	FontMetrics metrics() {
		return panel().getFontMetrics(panel().getFont());
	}

	/**
	 * Sets the node's box where draw puts it, so that it can be hit before it is painted.
	 */
	void fit(CpeNode node, FontMetrics fm) {
		// Label width 60, font height 14 and 2 rows give a box 70 by 36 centred on m_x and m_y.
		node.m_rect.width = node.calcWidth(fm) + 10;
		node.m_rect.height = (fm.getHeight() + 4) * node.rowCount();
		node.m_rect.x = node.m_x - node.m_rect.width/2;
		node.m_rect.y = node.m_y - node.m_rect.height/2;
	}

	/**
	 * The topmost (last drawn) of the items under the point, or null.
	 */
	CpeNode hit(Vector items, Point p) {
		FontMetrics fm = metrics();
		// Walked backwards because later items are drawn over earlier ones.
		for (int i = items.size() - 1; i >= 0; i--) {
			CpeNode node = (CpeNode)items.elementAt(i);
			fit(node, fm);
			if (node.m_rect.contains(p))
				return node;
		}
		return null;
	}

	void deselectAll() {
		for (Enumeration e = m_nodes.elements(); e.hasMoreElements(); )
			((CpeNode)e.nextElement()).m_selected = false;
		// Texts are cast to CpeNode too; they share the selection flag.
		for (Enumeration e = m_text.elements(); e.hasMoreElements(); )
			((CpeNode)e.nextElement()).m_selected = false;
	}

	public void mouseDown(MouseEvent e) {
		Point p = e.getPoint();
		// Only nodes here; texts are hit later, in the selecting branch.
		CpeNode node = hit(m_nodes, p);
		setHitNode(node);
		dragPoint = null;
		// A right press also sets popupPoint, so items added from the menu appear where it was
		// opened.
		if (SwingUtilities.isRightMouseButton(e)) {
			popupPoint = p;
			showPopup(node != null, p);
			return;
		}
		// A link with a start ends here; one waiting for a start takes this node or, on empty
		// space, is dropped; otherwise the press selects.
		if (linkFrom != null)
			endLink(node, p);
		else if (linkType != null) {
			if (node == null)
				linkType = null;
			else
				addLink(linkType, node, node.isBegin(p));
		}
		else {
			CpeNode item = (node != null) ? node : hit(m_text, p);
			// Shift adds to the selection, and pressing an already selected item keeps the group
			// so that it drags together.
			if (item == null || (!e.isShiftDown() && !item.m_selected))
				deselectAll();
			if (item != null) {
				item.m_selected = true;
				dragPoint = p;
			}
		}
		repaint();
	}

	public void mouseDrag(MouseEvent e) {
		Point p = e.getPoint();
		if (linkFrom != null)
			linkPoint = p;
		else if (dragPoint != null) {
			// Moves by the step since the last event: a press at (10,10) and a drag to (15,12)
			// move everything 5 right and 2 down.
			moveSelected(p.x - dragPoint.x, p.y - dragPoint.y);
			dragPoint = p;
		}
		repaint();
	}

	public void mouseUp(MouseEvent e) {
		// A release on another node finishes a dragged link; on empty space or the same node the
		// link stays pending for a later press.
		if (linkFrom != null) {
			CpeNode node = hit(m_nodes, e.getPoint());
			if (node != null && node != linkFrom)
				endLink(node, e.getPoint());
		}
		dragPoint = null;
	}

	public void mouseMove(MouseEvent e) {
		if (linkFrom != null) {
			linkPoint = e.getPoint();
			repaint();
		}
	}

	void moveSelected(int dx, int dy) {
		// Starts at index 0, so selected Start and Finish nodes move too.
		Vector items = selected(m_nodes, 0);
		items.addAll(selected(m_text, 0));
		for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
			CpeNode item = (CpeNode)e.nextElement();
			item.m_x += dx;
			item.m_y += dy;
		}
	}

	/**
	 * Opens the popup menu at the point; its items send the panel their commands.
	 */
	void showPopup(boolean onNode, Point p) {
		JPopupMenu popup = new JPopupMenu();
		String[][] items = popupItems(onNode);
		for (int i = 0; i < items.length; i++) {
			JMenuItem item = popup.add(new JMenuItem(items[i][0]));
			item.setActionCommand(items[i][1]);
			// The panel must be an ActionListener, or the cast throws ClassCastException.
			item.addActionListener((ActionListener)panel());
		}
		popup.show(panel(), p.x, p.y);
	}

	public void update(Graphics g) {
		g.setFont(panel().getFont());
		FontMetrics fm = g.getFontMetrics();
		// Edges first, so nodes cover line ends; texts last.
		for (Enumeration e = m_edges.elements(); e.hasMoreElements(); )
			((CpeEdge)e.nextElement()).draw(g, fm);
		for (Enumeration e = m_nodes.elements(); e.hasMoreElements(); )
			((CpeNode)e.nextElement()).draw(g, fm);
		for (Enumeration e = m_text.elements(); e.hasMoreElements(); )
			((CpeNode)e.nextElement()).draw(g, fm);
		// The rubber line runs from the pending link's start side to the pointer.
		if (linkFrom != null && linkPoint != null) {
			g.setColor(Color.gray);
			g.drawLine(CpeEdge.sideX(linkFrom, linkFromBegin, fm), linkFrom.m_y, linkPoint.x, linkPoint.y);
		}
	}

	/*
	 * Deleting, cut, copy and paste.
	 */
	public void removeNode(CpeNode node) {
		// indexOf gives -1 for a node of another process, which is below 2 too, so such a node is
		// ignored like Start and Finish.
		if (node == null || m_nodes.indexOf(node) < boundingNodes())
			return;
		// Backwards, so that removing an element doesn't skip the next one.
		for (int i = m_edges.size() - 1; i >= 0; i--) {
			CpeEdge edge = (CpeEdge)m_edges.elementAt(i);
			if (edge.m_from == node || edge.m_to == node)
				m_edges.removeElementAt(i);
		}
		m_nodes.removeElement(node);
		repaint();
	}

	/**
	 * The selected items from index first on.
	 */
	Vector selected(Vector items, int first) {
		Vector v = new Vector();
		for (int i = first; i < items.size(); i++)
			if (((CpeNode)items.elementAt(i)).m_selected)
				v.addElement(items.elementAt(i));
		return v;
	}

	public void removeSelected() {
		// Copying first fills cpe.cpNodes, which is then the list deleted, so a cut deletes
		// exactly what it copied and never a bounding node.
		copySelected();
		Cpe cpe = Cpe.sharedInstance();
		for (Enumeration e = cpe.cpNodes.elements(); e.hasMoreElements(); )
			removeNode((CpeNode)e.nextElement());
		for (Enumeration e = cpe.cpText.elements(); e.hasMoreElements(); )
			m_text.removeElement(e.nextElement());
		repaint();
	}

	/**
	 * Copies the selected nodes (not the bounding ones), the edges between them and the selected
	 * texts into Cpe's copy buffers.
	 */
	public void copySelected() {
		Cpe cpe = Cpe.sharedInstance();
		cpe.clearCopySpace();
		// Starting at boundingNodes keeps Start and Finish out of the buffer.
		Vector nodes = selected(m_nodes, boundingNodes());
		for (Enumeration e = nodes.elements(); e.hasMoreElements(); )
			cpe.cpNodes.addElement(e.nextElement());
		for (Enumeration e = m_edges.elements(); e.hasMoreElements(); ) {
			CpeEdge edge = (CpeEdge)e.nextElement();
			// Edges to nodes outside the selection are dropped, so every copied edge has both ends
			// in cpNodes.
			if (nodes.contains(edge.m_from) && nodes.contains(edge.m_to))
				cpe.cpEdges.addElement(edge);
		}
		for (Enumeration e = selected(m_text, 0).elements(); e.hasMoreElements(); )
			cpe.cpText.addElement(e.nextElement());
	}

	/**
	 * Adds copies of the copy buffers, 20 px down and right, with new keys; the copies become the
	 * selection.
	 */
	public void pasteSelected() {
		Cpe cpe = Cpe.sharedInstance();
		deselectAll();
		Vector copies = new Vector();
		for (Enumeration e = cpe.cpNodes.elements(); e.hasMoreElements(); ) {
			CpeNode node = (CpeNode)e.nextElement();
			// A fresh key on every paste, so pasting the same buffer twice gives no duplicate
			// keys.
			CpeNode copy = copy(node, newKey());
			copy.m_lbl = node.m_lbl;
			copy.pattern = node.pattern;
			copy.m_status = node.m_status;
			// Cloned, so that editing one node's variable list leaves the other's unchanged.
			copy.variables = (Vector)node.variables.clone();
			m_nodes.addElement(copy);
			copies.addElement(copy);
		}
		for (Enumeration e = cpe.cpEdges.elements(); e.hasMoreElements(); ) {
			CpeEdge edge = (CpeEdge)e.nextElement();
			// copies lines up with cpNodes by index, so indexOf maps each original end to its
			// copy.
			CpeNode from = (CpeNode)copies.elementAt(cpe.cpNodes.indexOf(edge.m_from));
			CpeNode to = (CpeNode)copies.elementAt(cpe.cpNodes.indexOf(edge.m_to));
			try {
				// Makes an edge of the same class; that class must declare a (CpeNode, boolean,
				// CpeNode, boolean) constructor, or a RuntimeException follows.
				m_edges.addElement(edge.getClass().getDeclaredConstructor(CpeNode.class, boolean.class, CpeNode.class, boolean.class)
					.newInstance(from, edge.fromPosition, to, edge.toPosition));
			}
			catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
		for (Enumeration e = cpe.cpText.elements(); e.hasMoreElements(); ) {
			CpeNode text = (CpeNode)e.nextElement();
			// A text copy keeps its label as its key.
			m_text.addElement(copy(text, text.m_lbl));
		}
		repaint();
	}

	/**
	 * A selected node of the same class, 20 px down and right of the original.
	 */
	CpeNode copy(CpeNode node, String key) {
		try {
			// The node's class must declare a (String, int, int) constructor.
			CpeNode copy = node.getClass().getDeclaredConstructor(String.class, int.class, int.class)
				.newInstance(key, node.m_x + 20, node.m_y + 20);
			copy.m_selected = true;
			return copy;
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/*
	 * Aligning the selected nodes.
	 */
	public void alignTop() {
		alignY(true);
	}

	public void alignBottom() {
		alignY(false);
	}

	void alignY(boolean top) {
		Vector nodes = selected(m_nodes, 0);
		if (nodes.size() == 0)
			return;
		// y grows downward, so top takes the least y and bottom the greatest.
		int y = ((CpeNode)nodes.firstElement()).m_y;
		for (Enumeration e = nodes.elements(); e.hasMoreElements(); ) {
			int ny = ((CpeNode)e.nextElement()).m_y;
			y = top ? Math.min(y, ny) : Math.max(y, ny);
		}
		for (Enumeration e = nodes.elements(); e.hasMoreElements(); )
			((CpeNode)e.nextElement()).m_y = y;
		repaint();
	}

	public void alignLeft() {
		alignX(0);
	}

	public void alignRight() {
		alignX(1);
	}

	public void alignCenter() {
		alignX(2);
	}

	/**
	 * Lines up the left edges (side 0) on the leftmost, the right edges (1) on the rightmost, or
	 * the centres (2) midway between the outermost centres.
	 */
	void alignX(int side) {
		Vector nodes = selected(m_nodes, 0);
		if (nodes.size() == 0)
			return;
		FontMetrics fm = metrics();
		// left and right come from boxes, minX and maxX from centres; centres 100 and 200 both
		// become 150.
		int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
		int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
		for (Enumeration e = nodes.elements(); e.hasMoreElements(); ) {
			CpeNode node = (CpeNode)e.nextElement();
			fit(node, fm);
			left = Math.min(left, node.m_rect.x);
			right = Math.max(right, node.m_rect.x + node.m_rect.width);
			minX = Math.min(minX, node.m_x);
			maxX = Math.max(maxX, node.m_x);
		}
		for (Enumeration e = nodes.elements(); e.hasMoreElements(); ) {
			CpeNode node = (CpeNode)e.nextElement();
			if (side == 0)
				node.setLeftPosition(left, fm);
			else if (side == 1)
				node.setRightPosition(right, fm);
			else
				node.m_x = (minX + maxX) / 2;
		}
		repaint();
	}

	/*
	 * Expansions and rationale.
	 */
	public void addExpansion(CpeNode node) {
		if (node == null)
			return;
		if (node.hasExpansion) {
			showExpansion(node);
			return;
		}
		// The key createExpansion returns is stored as the node's expansion.
		node.expansion = mainPanel().createExpansion(key);
		node.hasExpansion = true;
		repaint();
	}

	public void delExpansion(CpeNode node) {
		if (node == null || !node.hasExpansion)
			return;
		// When no panel has that key, only the node's link to it is cleared.
		CpeProcessPanel panel = mainPanel().locatePanel(node.expansion);
		if (panel != null) {
			mainPanel().lc.remove(panel.frame);
			mainPanel().processPanels.removeElement(panel);
			mainPanel().lc.repaint();
		}
		node.expansion = "";
		node.hasExpansion = false;
		repaint();
	}

	public void showExpansion(CpeNode node) {
		if (node != null && node.hasExpansion)
			mainPanel().showExpansion(node, parentPanel(node.expansion));
	}

	/**
	 * Shows the expansion of the first selected node.
	 */
	public void requestExpansion() {
		Vector nodes = selected(m_nodes, 0);
		if (nodes.size() > 0)
			showExpansion((CpeNode)nodes.firstElement());
	}

	/**
	 * Brings the process this one expands to the front.
	 */
	public void requestUp() {
		mainPanel().showExpansion(expands, parentPanel(expands));
	}

	public void editRationale(CpeNode node) {
		if (node == null)
			return;
		if (!node.hasRationale) {
			// The first call creates the frame; later calls raise the existing one.
			node.rationale = mainPanel().createRationale(key, node.m_key);
			node.hasRationale = true;
		}
		else
			toFront(node.rationale);
	}

	public void editRationale() {
		if (rationale.equals(""))
			rationale = mainPanel().createRationale(key);
		else
			toFront(rationale);
	}

	/**
	 * Restores and raises the rationale frame with this key.
	 */
	void toFront(String rationaleKey) {
		for (Enumeration e = mainPanel().processPanels.elements(); e.hasMoreElements(); ) {
			Object panel = e.nextElement();
			// Only rationale panels are matched, by their process key.
			if (panel instanceof CpeRationPanel && ((CpeRationPanel)panel).process.key.equals(rationaleKey)) {
				JInternalFrame frame = ((CpeRationPanel)panel).frame;
				try {
					frame.setIcon(false);
					frame.setSelected(true);
				}
				catch (PropertyVetoException ex) {}
				frame.moveToFront();
			}
		}
	}

	/*
	 * Property dialogs.
	 */
	void showSheet(JDialog sheet) {
		m_sheet = sheet;
		// Centred before it is shown.
		m_sheet.setLocation(Cpe.sharedInstance().getCenteringPoint(m_sheet));
		m_sheet.show();
	}

	/**
	 * Only when a node is hit, since the dialog reads the hit node.
	 */
	public void showNodePropertyDialog() {
		if (m_panel.m_hitNode != null)
			showSheet(new CpeNodePropertyDialog(m_panel, "Node Properties"));
	}

	public void showProcessPropertyDialog() {
		showSheet(new CpeProcPropertyDialog(m_panel, "Process Properties"));
	}

	/**
	 * The node's dialog when exactly one node is selected, else the process's.
	 */
	public void requestProperties() {
		Vector nodes = selected(m_nodes, 0);
		// Zero or several selected nodes open the process dialog.
		if (nodes.size() == 1) {
			setHitNode((CpeNode)nodes.firstElement());
			showNodePropertyDialog();
		}
		else
			showProcessPropertyDialog();
	}

	/*
	 * Check Linear Path.
	 */
	/**
	 * One order of the nodes that keeps every ordering, a label a line. Each node has a begin and
	 * an end point, begin before end; a before edge puts its from-point before its to-point and an
	 * equal edge ties its two points together. The points are numbered in an order that keeps
	 * these, taking Start's first and Finish's last whenever there is a choice, and the nodes are
	 * listed by the numbers of their begin and end points. Orderings in a cycle leave points
	 * unnumbered, and then no linear path exists.
	 */
	public String getLinear() {
		int n = m_nodes.size();
		// tie is a parent array for joining points: each point starts as its own group.
		int[] tie = new int[2 * n];			/* point 2i is node i's begin, 2i+1 its end	*/
		for (int i = 0; i < 2 * n; i++)
			tie[i] = i;
		Vector before = new Vector();		/* pairs of points, first before second	*/
		// Each node's begin comes before its own end.
		for (int i = 0; i < n; i++)
			before.addElement(new int[] {2 * i, 2 * i + 1});
		for (Enumeration e = m_edges.elements(); e.hasMoreElements(); ) {
			CpeEdge edge = (CpeEdge)e.nextElement();
			int from = point(edge.m_from, edge.fromPosition), to = point(edge.m_to, edge.toPosition);
			// point gives -1 for a node not in m_nodes; such edges are left out.
			if (from < 0 || to < 0)
				continue;
			if (edge instanceof CpeEqEdge)
				tie[group(tie, from)] = group(tie, to);
			else
				before.addElement(new int[] {from, to});
		}
		int[] number = new int[2 * n];
		for (int i = 0; i < 2 * n; i++)
			number[i] = -1;
		// Each round numbers one whole group: the ready, unnumbered group with the lowest-ranked
		// point. With Start, Finish, an unordered A and the initial ordering, the begins and ends
		// come out Start 0 and 1, A 2 and 3, Finish 4 and 5, because A outranks Finish.
		for (int count = 0; ; count++) {
			int next = -1;
			for (int pt = 0; pt < 2 * n; pt++) {
				int g = group(tie, pt);
				// The strict comparison lets the lower point index win among points of equal rank.
				if (number[g] < 0 && ready(g, before, tie, number) && (next < 0 || rank(pt, n) < rank(next, n)))
					next = pt;
			}
			// No ready group left: either all are numbered or the rest wait on one another.
			if (next < 0)
				break;
			number[group(tie, next)] = count;
		}
		String path = "";
		Vector order = new Vector();
		for (int i = 0; i < n; i++) {
			CpeNode node = node(i);
			node.beginNumber = number[group(tie, 2 * i)];
			node.endNumber = number[group(tie, 2 * i + 1)];
			node.visitedBegin = node.beginNumber >= 0;
			node.visitedEnd = node.endNumber >= 0;
			// Returns at the first unnumbered node; the nodes before it keep the numbers set by
			// this call.
			if (!node.visitedBegin || !node.visitedEnd)
				return "No linear path exists: the orderings form a cycle.";
			// Insertion by begin number, then end number; a node equal to one already placed goes
			// after it, so ties keep node order.
			int at = 0;
			while (at < order.size() && (((CpeNode)order.elementAt(at)).beginNumber < node.beginNumber
				|| (((CpeNode)order.elementAt(at)).beginNumber == node.beginNumber && ((CpeNode)order.elementAt(at)).endNumber <= node.endNumber)))
				at++;
			order.insertElementAt(node, at);
		}
		for (Enumeration e = order.elements(); e.hasMoreElements(); )
			path = path + ((CpeNode)e.nextElement()).m_lbl.replace('\n', ' ') + "\n";
		return path;
	}

	int point(CpeNode node, boolean begin) {
		int i = m_nodes.indexOf(node);
		// The end of the node at index 3 is point 7.
		return i < 0 ? -1 : 2 * i + (begin ? 0 : 1);
	}

	static int group(int[] tie, int pt) {
		while (tie[pt] != pt)
			pt = tie[pt];
		return pt;
	}

	/**
	 * True when every point ordered before this group's points is numbered; a point ordered before
	 * its own group never is.
	 */
	static boolean ready(int g, Vector before, int[] tie, int[] number) {
		for (Enumeration e = before.elements(); e.hasMoreElements(); ) {
			int[] pair = (int[])e.nextElement();
			// An equal edge from a node's begin to its own end puts the pair (2i, 2i+1) inside one
			// group, so that node is reported as a cycle.
			if (group(tie, pair[1]) == g && number[group(tie, pair[0])] < 0)
				return false;
		}
		return true;
	}

	/**
	 * Start's points come first, Finish's last, the others in node order.
	 */
	static int rank(int pt, int n) {
		int i = pt / 2;
		// With 4 nodes, Start ranks -1, nodes 2 and 3 rank 2 and 3, and Finish ranks 4.
		return i == 1 ? -1 : (i == 0 ? n : i);
	}
}
