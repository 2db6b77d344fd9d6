import java.awt.Graphics;

/**
 * A activity node representing a special activity
*/

class CpeSpecialNode extends CpeNode {

    /**
     * Return a new special node
     *
    */
    CpeSpecialNode (String key, int x, int y) {
	super(key, x, y);
    }


    /**
     * Under the super's draw method, fill the body of this node
     *
    */
    public void drawFill (Graphics g, int x, int y, int w, int h) {
	// Fill, outline and shadow all use the same oval bounds.
	g.fillOval (x, y, w, h);
    }

    /**
     * Under the super's draw method, draw a outline for this node
     *
    */
    public void drawOutline (Graphics g, int x, int y, int w, int h) {
	g.drawOval (x, y, w, h);
    }

    /**
     * Under the super's draw method, draw a shadow behind this node
     *
    */
    public void drawShadow (Graphics g, int x, int y, int w, int h) {
	// This is the same call as drawFill. Any change in colour or offset for the shadow must come
	// from the caller's Graphics and coordinates.
	g.fillOval (x, y, w, h);
    }

}
