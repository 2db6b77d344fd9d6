import java.awt.Color;
import java.awt.Graphics;

class CpeText extends CpeNode {

    CpeText (String key, int x, int y) {
	super(key, x, y);
    }


    /**
     * Text nodes have no fill
     *
    */
    public void drawFill (Graphics g, int x, int y, int w, int h) {
    }

    /**
     * Under the super's draw method, draw a pink outline when this node is selected
     *
    */
    public void drawOutline (Graphics g, int x, int y, int w, int h) {
	// An unselected text node draws nothing at all, since fill and shadow are also empty.
	if (!m_selected) return;
        g.setColor(Color.pink);
	g.drawRect (x, y, w, h);

	// Reset to black so that drawing after this is not pink.
	g.setColor(Color.black);
    }

    /**
     * Text nodes have no shadow
     *
    */
    public void drawShadow (Graphics g, int x, int y, int w, int h) {
    }

}
