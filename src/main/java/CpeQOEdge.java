/*
 * Draws an edge as a bare line between two nodes at each node's m_y, with no arrow. Each end sits
 * on the left or right edge of that node's label width, as its position flag picks.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;

class CpeQOEdge extends CpeEdge
{
  CpeQOEdge(CpeNode newFrom,boolean newFromPosition,CpeNode newTo,boolean
newToPosition)
  {
    super(newFrom,newFromPosition,newTo,newToPosition);
  }

  public void draw(Graphics g,FontMetrics fm)
  {
    // An edge with either end missing draws nothing.
    if(m_from==null || m_to==null) return;

    int fromY=m_from.m_y;
    int toY=m_to.m_y;
    
    if(m_selected)
      g.setColor(m_selectedColor);
    else g.setColor(m_edgeColor);
    
    int fromW=m_from.calcWidth(fm);
    int toW=m_to.calcWidth(fm);

    int fromX,toX;

    // A true flag picks the left edge: a node at m_x 100 with width 40 gives 80, and false gives
    // 120.
    if(fromPosition)
      fromX=m_from.m_x - (fromW/2);
    else
      fromX=m_from.m_x + (fromW/2);

    if(toPosition)
      toX=m_to.m_x - (toW/2);
    else
      toX=m_to.m_x + (toW/2);
      
    g.drawLine(fromX,fromY,toX,toY);
  }
  
  // This edge draws no arrow.
  public void drawArrow(Graphics g, FontMetrics fm) {}
}
