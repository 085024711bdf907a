/*
 * A JTree built on a given root node, used for the network tree.
 */
package com.zaldatro.nms.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

public class EmsTree extends JTree
{
  public EmsTree(TreeNode root)
  {
    super(root);
  }
}
