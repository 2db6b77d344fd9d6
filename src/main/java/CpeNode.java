/*
 * Represents a labelled box in a diagram, centred on (m_x, m_y), whose size comes from its text
 * lines: the label, preceded by the key on its own line when the shared Cpe instance's
 * nodeKeysFlag is set. draw computes the width and height and stores them in m_rect. It then
 * paints a shadow when hasExpansion is set, a fill coloured by selection or status, an outline and
 * the text. CpeNodeRef and CpeONode change the look only by overriding drawFill, drawOutline and
 * drawShadow.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

class CpeNode {

int m_x;
int m_y;
Rectangle m_rect;
String m_lbl;
String pattern = "";
String m_key;
String tempSaveKey = "";
String expansion = "";
String rationale = "";
Vector variables;
boolean visitedBegin = false;
boolean visitedEnd = false;
int beginNumber = 0;
int endNumber = 0;
boolean m_selected = false;
boolean hasExpansion = false;
boolean hasRationale = false;
int m_status = 0;

final Color m_nodeColor = Color.white;
final Color m_selectedColor = Color.pink;
/**
 * Indexed by m_status, so a status must lie in 0..4 or draw throws.
 */
protected Color[] m_statusColors = { new Color(0xffffff), new Color(0x99ffff), new Color(0x99ff99), new Color(0xffcc66), new Color(0xff6699) };


CpeNode(String key, int x, int y)
{
	m_key = key;
	m_lbl = new String(m_key);
	m_rect = new Rectangle(x, y, 0, 0);
	m_x = x;
	m_y = y;
	variables = new Vector();
}

public int calcWidth(FontMetrics fm)
{
	int width = 0;
	String s = null;

	String lbl = new String(m_lbl);

	if ((Cpe.sharedInstance()).nodeKeysFlag)
		lbl = m_key + "\n" + lbl;

	// Keeps the widest newline-separated line; StringTokenizer skips empty lines, and a label with
	// no text gives 0.
	for (StringTokenizer st = new StringTokenizer(lbl, "\n"); st.hasMoreElements(); )
		if (fm.stringWidth(s=(String)st.nextElement()) > width)
           width = fm.stringWidth(s);

	return width;
}

public void draw(Graphics g, FontMetrics fm)
{
    int w;
    int rows;
    String s;
    int y1;
    int rowHeight = fm.getHeight()+4;


    int x = m_x;
    int y = m_y;
    rows = rowCount();
    w = calcWidth(fm)+10;
    m_rect.width = w;
    m_rect.height = (rowHeight)*rows;

    // Centres the box on m_x: with m_x 100 and a widest line of 40, w is 50 and the box spans x 75
    // to 125.
    m_rect.x = x - w/2;
    m_rect.y = y - m_rect.height/2;

	if (this.hasExpansion)
	{

		g.setColor(Color.darkGray);
		drawShadow(g, x - w/2 + 3,y - m_rect.height/2+3, w, m_rect.height);
	}
    if (m_selected)
    	g.setColor(m_selectedColor);
    else
    	g.setColor(m_statusColors[m_status]);
    drawFill(g, x - w/2, y - m_rect.height/2, w, m_rect.height);
    g.setColor(Color.black);
    drawOutline(g, x - w/2, y - m_rect.height/2, w-1, m_rect.height-1);

	s = new String(m_lbl);
	if ((Cpe.sharedInstance()).nodeKeysFlag)
		s = m_key + "\n" + s;

    y1 = 0;
	for (StringTokenizer st = new StringTokenizer(s, "\n"); st.hasMoreElements(); )
    {
        s = (String)st.nextElement();
        g.drawString(s, x - (w-10)/2, y - (m_rect.height-4)/2 + fm.getAscent() + y1*rowHeight);
        y1++;
    }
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

public boolean isBegin(Point p)
{
    // Hit test on the left half of the box as last drawn, since only draw refreshes m_rect.
    Rectangle r = new Rectangle(m_rect.x, m_rect.y, m_rect.width/2, m_rect.height);
    return r.inside(p.x, p.y);
}

public int rowCount()
{
	int rows = 0;

	String s = new String(m_lbl);

	if ((Cpe.sharedInstance()).nodeKeysFlag)
		s = m_key + "\n" + s;

	for (StringTokenizer st = new StringTokenizer(s, "\n"); st.hasMoreElements(); )
	{
		st.nextElement();
        rows++;
	}

	return rows;
}

public void setLeftPosition(int x, FontMetrics fm)
{
	int width;
	width = calcWidth(fm)+10;

	m_x = x + width/2;
}

public void setPattern(String pattern)
{
	this.pattern = pattern;
}

public void setRightPosition(int x, FontMetrics fm)
{
	int width;
	width = calcWidth(fm)+10;

	// Puts the right edge at x: width 51 and x 200 give m_x 174, so draw places the box from 149
	// to 200.
	m_x = x - width + width/2;
}

public void setStatus(int status)
{
	m_status = status;
}

}
