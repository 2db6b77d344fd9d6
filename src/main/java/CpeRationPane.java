/*
 * Builds a rationale frame's content: a toolbar on top whose button commands are routed to the
 * rationale panel, and the scroll pane holding that panel in the centre.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The content pane of a rationale frame: the scrolled rationale panel under a toolbar whose
 * buttons hand their commands to CpeRationPanel.toolbarActionPerformed.
 */
class CpeRationPane extends JPanel {
  /**
   * The toolbar listener reaches the rationale panel through this field.
   */
  public CpeRationScrollPane scroll;

  /**
   * Label and command pairs for CpeChildPane.toolBar, one pair per button.
   */
  static final String[][] TOOLS = {
    {"Question", "newquestion"}, {"Option", "newoption"}, {"Criteria", "newcriteria"},
    {"Text", "newtext"}, {"Link", "newlink"}, {"Positive", "newpositive"},
    {"Negative", "newnegative"}, {"Cut", "cut"}, {"Copy", "copy"}, {"Paste", "paste"},
    {"Top", "aligntop"}, {"Bottom", "alignbottom"}, {"Left", "alignleft"},
    {"Right", "alignright"}, {"Centre", "aligncenter"}, {"Expand", "expand"}, {"Up", "up"},
    {"Equal", "newequal"}, {"Properties", "properties"}
  };

  public CpeRationPane (CpeMainPanel main, int borderType, boolean firstFrame) {
    super(new BorderLayout());
    scroll = new CpeRationScrollPane(main, borderType, firstFrame);
    add(CpeChildPane.toolBar(TOOLS, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // scroll.panel is read at each click, not when the listener is made.
        scroll.panel.toolbarActionPerformed(e);
      }
    }), BorderLayout.NORTH);
    add(scroll, BorderLayout.CENTER);
  }
}
