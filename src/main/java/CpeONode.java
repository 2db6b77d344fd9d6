/*
 * Draws a node with plain rectangles for fill, outline and shadow, the same shapes as CpeNode's
 * defaults.
 */
import java.awt.Graphics;

class CpeONode extends CpeNode {


CpeONode(String key, int x, int y)
{
	super(key, x, y);
}

public void drawFill(Graphics g, int x, int y, int w, int h)
{
	g.fillRect(x, y, w, h);
}

public void drawOutline(Graphics g, int x, int y, int w, int h)
{
	g.drawRect(x, y, w, h);
}

public void drawShadow(Graphics g, int x, int y, int w, int h)
{
	g.fillRect(x, y, w, h);
}

}
