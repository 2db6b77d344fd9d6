/*
 * Draws a straight line joining two nodes at their vertical centres, each end on the node's left
 * side when its position flag is true, otherwise the right; no arrowhead is drawn.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;

class CpePosEdge extends CpeEdge {

CpePosEdge(CpeNode from, boolean fromPosition, CpeNode to, boolean toPosition)
{
	super(from, fromPosition, to, toPosition);
}

public void draw(Graphics g, FontMetrics fm)
{
	if (m_from == null || m_to == null) return;

    int x1, y1, x2, y2;
    int w1, w2;

	y1 = m_from.m_y;
	y2 = m_to.m_y;

	if (m_selected)
		g.setColor(this.m_selectedColor);
	else
		g.setColor(this.m_edgeColor);

	w1 = m_from.calcWidth(fm);
    w2 = m_to.calcWidth(fm);

	// Uses text width without draw's 10-pixel padding, so each end sits about 5 pixels inside the
	// box.
	if (fromPosition)
    	x1 = m_from.m_x - w1/2;
	else
	    x1 = m_from.m_x + w1/2;

	if (toPosition)
	    x2 = m_to.m_x - w2/2;
	else
	    x2 = m_to.m_x + w2/2;

    g.drawLine(x1, y1, x2, y2);
}

public void drawArrow(Graphics g, FontMetrics fm)
{
}

}
