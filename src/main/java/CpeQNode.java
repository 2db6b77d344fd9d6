/*
 * Draws fill, outline and shadow as the same oval, reaching five pixels past each side of the
 * given box: a 40x20 box at (100,50) gives a 50x30 oval at (95,45).
 */
import java.awt.Graphics;

class CpeQNode extends CpeNode
{
  CpeQNode(String newLabel,int newX,int newY)
  {
    super(newLabel,newX,newY);
  }

  public void drawFill(Graphics g,int x,int y,int w,int h)
  {
     g.fillOval(x-5,y-5,w+10,h+10);
  }
    
  public void drawOutline(Graphics g,int x,int y,int w,int h)
  {
     g.drawOval(x-5,y-5,w+10,h+10);
  }

  public void drawShadow(Graphics g,int x,int y,int w,int h)
  {
      g.fillOval(x-5,y-5,w+10,h+10);
  }
}
