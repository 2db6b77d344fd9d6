import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
  * This is the link between two nodes
  *<br><b><br>
	* @See CpeEdge.java<br>
  *<br></b>
  */
class CpeNegEdge extends CpeEdge {

	/**
	 * Edge constructor
	 *  @param n1 the first node
	 *  @param p1 which side of the first node
	 *  @param n2 the second node
	 *  @param p2 which side of the second node
	 */
	CpeNegEdge (CpeNode n1, boolean p1, CpeNode n2, boolean p2)
	{
		super(n1, p1, n2, p2);
	}

	/**
	 * Draws the edge.
	 *  @param g The Graphics instance
	 *  @param fm the FontMetrics instance
	 */
	public void draw (Graphics g, FontMetrics fm)
	{
		int x1, y1, x2, y2;
		/**
		 * Kill the rest since our source is invalid or our sink
		 */
		if(m_from == null ||
			m_to == null)
			return;

		y1 = m_from.m_y;
		y2 = m_to.m_y;
		if (m_selected)
			g.setColor(m_selectedColor);
		else
			g.setColor(Color.red);
		int widthFrom = m_from.calcWidth(fm);
		int widthTo = m_to.calcWidth(fm);
		// A true position uses the node's left edge, false its right edge. With m_x 100 and width
		// 40, that gives 80 or 120.
		x1 = fromPosition ? (m_from.m_x - widthFrom / 2) : (m_from.m_x + widthFrom / 2);
		x2 = toPosition ? (m_to.m_x - widthTo  / 2) : (m_to.m_x + widthTo  / 2);
		// Negative edges are drawn as 3-pixel dashes with 3-pixel gaps.
		drawDashedLine(g, x1, y1, x2, y2, 3.0F, 3.0F);
	}

	/**
	 * Left empty on purpose so that nothing from the arrow drawing is drawn on a negative edge.
	 */
	public void drawArrow(Graphics g, FontMetrics fm)
	{
		/**
		 * Negative edges have no arrow
		 */
	}

	public void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2, double dashlength, double spacelen)
	{
		double ds1, dx2, dy2, lenx, leny, linelen;
		int cnt;
		int ix, iy;
	
		linelen = Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
		// Steps per dash-plus-gap period along each axis. For a horizontal line of 62 px with 3
		// and 3, linelen is 62, lenx is 6 and dx2 is 3.
		lenx = (x2-x1)/(linelen/(dashlength+spacelen));
		leny = (y2-y1)/(linelen/(dashlength+spacelen));	

		dx2 = (x2-x1)/(linelen/dashlength);
		dy2 = (y2-y1)/(linelen/dashlength);
	
		cnt = 0;
		// Draws whole dashes only while a full dash still fits. In the 62 px example that is 10
		// dashes, ending at x = 57.
		for(ds1=0.0; ds1<(linelen-dashlength); ds1+=dashlength+spacelen) {
			ix=(int)(x1+lenx*cnt);
			iy=(int)(y1+leny*cnt);
			g.drawLine (ix, iy, (int)(x1+lenx*cnt+dx2), (int)(y1+leny*cnt+dy2));
			cnt++;
		}
	
		// The leftover tail is drawn solid to the end point, from 60 to 62 in the example.
		if((dashlength+spacelen)*cnt <= linelen)
			g.drawLine((int)(x1+lenx*cnt), (int)(y1+leny*cnt), x2, y2);
	}
}
