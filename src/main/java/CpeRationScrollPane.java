/*
 * Scrolls a CpeRationPanel. The panel fills the centre of a transparent BorderLayout JPanel, and
 * that JPanel becomes the viewport's view.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class CpeRationScrollPane extends JScrollPane {
  public CpeMainPanel mainPanel;
  public CpeRationPanel panel;
  public CpeRationScrollPane (CpeMainPanel m, int border_type,
			      boolean firstFrame) {

    mainPanel = m;

    JPanel main = new JPanel();
    main.setSize(800, 800);
    main.setOpaque(false);
    main.setLayout(new BorderLayout());

    panel = new CpeRationPanel(m, firstFrame);
    panel.setOpaque(false);
    main.add(panel, BorderLayout.CENTER);

    getViewport().add(main);
  }

  /**
   * A 25 by 25 minimum lets layouts shrink the pane far below the panel's size.
   */
  public Dimension getMinimumSize() {
    return new Dimension(25, 25);
  }

  public boolean isOpaque() {
    return true;
  } 
}
