/*
 * Scrolls a CpeProcessPanel by placing it in the centre of a transparent BorderLayout JPanel that
 * serves as the viewport's view.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class CpeScrollPane extends JScrollPane {
  public CpeMainPanel mainPanel;
  public CpeProcessPanel panel;
  public CpeScrollPane (CpeMainPanel m, int border_type,
			boolean firstFrame) {

    mainPanel = m;

    JPanel main = new JPanel();
    main.setSize(800, 800);
    main.setOpaque(false);
    main.setLayout(new BorderLayout());

    panel = new CpeProcessPanel(m, firstFrame);
    panel.setOpaque(false);
    main.add(panel, BorderLayout.CENTER);

    getViewport().add(main);
  }

  /**
   * The small minimum lets containers shrink the pane well below the panel's preferred size.
   */
  public Dimension getMinimumSize() {
    return new Dimension(25, 25);
  }

  public boolean isOpaque() {
    return true;
  } 
}
