/*
 * Builds a fixed sample process tree and shows it in a scrollable JTree that fills the panel. The
 * root holds issues, node, ordering, variable and auxiliary constraint sections, and no node in
 * the tree is read from the Cpe object.
 */
import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class CpeProcessTreePanel extends JPanel
{
   Cpe cpe;

   public CpeProcessTreePanel (Cpe cpe)
   {
      super ();
      this.cpe = cpe;
      // BorderLayout lets the scroll pane added at CENTER take all of the panel's space.
      setLayout (new BorderLayout ());

      // Make examples.
      DefaultMutableTreeNode root =
             new DefaultMutableTreeNode ("Process 1     ");
      DefaultMutableTreeNode issuesNode =
         new DefaultMutableTreeNode ("Issues     ");
      DefaultMutableTreeNode nodeConstraints =
         new DefaultMutableTreeNode ("Node Constraints     ");
      DefaultMutableTreeNode orderingConstraints =
         new DefaultMutableTreeNode ("Ordering Constraints     ");
      DefaultMutableTreeNode variableConstraints =
         new DefaultMutableTreeNode ("Variable Constraints     ");
      DefaultMutableTreeNode auxiliaryConstraints =
         new DefaultMutableTreeNode ("Auxiliary Constraints     ");
      // Each empty section gets its own *None* node because a tree node has one parent.
      // DefaultMutableTreeNode.add detaches a child from its old parent, so one shared node would
      // end up only under the last section it was added to.
      DefaultMutableTreeNode issuesNone =
         new DefaultMutableTreeNode ("*None*     ");
      DefaultMutableTreeNode variableNone =
         new DefaultMutableTreeNode ("*None*     ");
      DefaultMutableTreeNode auxiliaryNone =
         new DefaultMutableTreeNode ("*None*     ");

      root.add (issuesNode);
         issuesNode.add (issuesNone);

      root.add (nodeConstraints);
         nodeConstraints.add
           (new DefaultMutableTreeNode ("Start     "));
         nodeConstraints.add
           (new DefaultMutableTreeNode ("Finish     "));

      root.add (orderingConstraints);
         orderingConstraints.add
           (new DefaultMutableTreeNode ("Before(End(start),Begin(finish))     "));

      root.add (variableConstraints);
         variableConstraints.add (variableNone);

      root.add (auxiliaryConstraints);
         auxiliaryConstraints.add (auxiliaryNone);

      JTree tree = new JTree (root);

      // The scroll pane lets the tree scroll once its labels or rows outgrow the panel.
      add (new JScrollPane (tree),
             BorderLayout.CENTER);
   }

}
