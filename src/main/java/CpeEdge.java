/*
 * Holds one ordering between two node sides and paints it. draw picks the selected or normal
 * colour, joins the sides that sideX gives at each node's y, then calls drawArrow, which
 * subclasses may override to change the head. Nodes are referenced, not copied, so moving a node
 * moves its edges.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The "before" ordering from one node point to another. A true position is the node's begin
 * (left) side, false its end (right) side.
 */
class CpeEdge {

CpeNode m_from;
CpeNode m_to;
boolean fromPosition;
boolean toPosition;
/**
 * Switches draw to m_selectedColor.
 */
boolean m_selected = false;

Color m_edgeColor = Color.black;
Color m_selectedColor = Color.pink;

CpeEdge(CpeNode from, boolean fromPosition, CpeNode to, boolean toPosition)
{
	m_from = from;
	this.fromPosition = fromPosition;
	m_to = to;
	this.toPosition = toPosition;
}

/**
 * The x of a node's side, half the label width from its centre, as CpePosEdge draws it.
 */
static int sideX(CpeNode node, boolean begin, FontMetrics fm)
{
	// A node at x 100 with label width 60 gives begin 70 and end 130.
	int w = node.calcWidth(fm);
	return begin ? node.m_x - w/2 : node.m_x + w/2;
}

public void draw(Graphics g, FontMetrics fm)
{
	// An edge missing either node draws nothing.
	if (m_from == null || m_to == null) return;

	g.setColor(m_selected ? m_selectedColor : m_edgeColor);
	g.drawLine(sideX(m_from, fromPosition, fm), m_from.m_y, sideX(m_to, toPosition, fm), m_to.m_y);
	drawArrow(g, fm);
}

/**
 * An arrowhead 8 px long pointing along the line, its tip on the edge of the to node's box, which
 * is drawn over the line's last 5 px.
 */
public void drawArrow(Graphics g, FontMetrics fm)
{
	int x1 = sideX(m_from, fromPosition, fm);
	// Moves the tip 5 px outward from the side: a begin side at 70 puts the tip at 65, where the
	// node's box, 10 px wider than its label, starts.
	int x2 = sideX(m_to, toPosition, fm) + (toPosition ? -5 : 5);
	// The angle of the line toward the tip; the two strokes go back 8 px at plus and minus 0.4
	// radians from it.
	double a = Math.atan2(m_to.m_y - m_from.m_y, x2 - x1);
	for (int i = -1; i <= 1; i += 2)
		g.drawLine(x2, m_to.m_y, x2 - (int)(8 * Math.cos(a + i * 0.4)), m_to.m_y - (int)(8 * Math.sin(a + i * 0.4)));
}

}
