/*
 * An edge kind that differs from CpeEdge only in colour and in drawing no head; getLinear tells it
 * apart by its class and treats it as a tie.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The "equal" ordering: its two node points happen together. Drawn in blue with no arrowhead, so
 * it can be told from a before edge.
 */
class CpeEqEdge extends CpeEdge {

CpeEqEdge(CpeNode from, boolean fromPosition, CpeNode to, boolean toPosition)
{
	super(from, fromPosition, to, toPosition);
	// Set after super so it replaces the black default.
	m_edgeColor = Color.blue;
}

/**
 * Left empty so that the draw inherited from CpeEdge still calls it but adds nothing.
 */
public void drawArrow(Graphics g, FontMetrics fm)
{
}

}
