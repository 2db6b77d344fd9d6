/*
 * Draws a node as its box with a triangle pointing right from the right edge, filled and outlined
 * alike; the shadow stays a plain rectangle.
 */
import java.awt.Graphics;
import java.awt.Polygon;

class CpeNodeRef extends CpeNode {


CpeNodeRef(String key, int x, int y)
{
	super(key, x, y);
}

public void drawFill(Graphics g, int x, int y, int w, int h)
{
	g.fillRect(x, y, w, h);
	Polygon p = new Polygon();
	p.addPoint(x+w, y);
	p.addPoint(x+w, y+h);
	// Apex 6 pixels right of the edge, at mid-height.
	p.addPoint(x+w+6, (y+y+h)/2);
	g.fillPolygon(p);
}

public void drawOutline(Graphics g, int x, int y, int w, int h)
{
	g.drawRect(x, y, w, h);
	Polygon p = new Polygon();
	p.addPoint(x+w, y);
	p.addPoint(x+w, y+h);
	p.addPoint(x+w+6, (y+y+h)/2);
	g.drawPolygon(p);
}

public void drawShadow(Graphics g, int x, int y, int w, int h)
{
	g.fillRect(x, y, w, h);
}

}
