/*
 * Wires a command toolbar to the process panel held by a CpeScrollPane. TOOLS gives each button's
 * label and action command, toolBar turns the pairs into buttons, and one shared listener forwards
 * every command to the panel, whose toolbarActionPerformed decides what it does.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The content pane of a process frame: the scrolled process panel under a toolbar whose buttons
 * hand their commands to CpeProcessPanel.toolbarActionPerformed. There is no icon art, so the
 * buttons carry short text.
 */
class CpeChildPane extends JPanel {
  public CpeScrollPane scroll;

  /**
   * Listed in screen order, filled row by row; the action command strings are what the panel acts
   * on.
   */
  static final String[][] TOOLS = {
    {"Activity", "newactivity"}, {"Dummy", "newdummy"}, {"Ref", "newref"}, {"Text", "newtext"},
    {"Before", "newbefore"}, {"Equal", "newequal"}, {"Cut", "cut"}, {"Copy", "copy"},
    {"Paste", "paste"}, {"Top", "aligntop"}, {"Bottom", "alignbottom"}, {"Left", "alignleft"},
    {"Right", "alignright"}, {"Centre", "aligncenter"}, {"Expand", "expand"}, {"Up", "up"},
    {"Properties", "properties"}
  };

  public CpeChildPane (CpeMainPanel main, int borderType, boolean firstFrame) {
    super(new BorderLayout());
    scroll = new CpeScrollPane(main, borderType, firstFrame);
    // The listener reads scroll.panel at click time, not when the toolbar is built.
    add(toolBar(TOOLS, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        scroll.panel.toolbarActionPerformed(e);
      }
    }), BorderLayout.NORTH);
    add(scroll, BorderLayout.CENTER);
  }

  /**
   * One button per {label, command} pair, each sending its command to the listener, in two rows
   * so that they fit a frame's width.
   */
  static JToolBar toolBar(String[][] tools, ActionListener listener) {
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    // Two fixed rows and columns from the count: 17 buttons give 9 columns, with the last cell
    // empty.
    bar.setLayout(new GridLayout(2, 0));
    for (int i = 0; i < tools.length; i++) {
      JButton b = (JButton)bar.add(new JButton(tools[i][0]));
      // No margin and a 10-point font keep text buttons narrow enough for nine in a row.
      b.setMargin(new Insets(0, 0, 0, 0));
      b.setFont(b.getFont().deriveFont(10f));
      b.setActionCommand(tools[i][1]);
      b.addActionListener(listener);
    }
    return bar;
  }
}
