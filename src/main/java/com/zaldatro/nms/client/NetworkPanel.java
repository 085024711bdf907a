/*
 * Fills a tree with one AgentNode per agent the server reports, and shows beside it a list of the
 * selected agent's alarms. loadTree rebuilds the tree from scratch and clears the static
 * name-to-node map first, so later alarms reach only the new nodes. When the tree alarm mode
 * setting is on, a Swing timer re-reads the selected node's alarm lines twice a second.
 * releasePanelResource stops that timer and empties the tree.
 */
package com.zaldatro.nms.client;

import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.servant.Agent;
import com.zaldatro.nms.tree.EmsTree;
import com.zaldatro.nms.tree.device.AgentNode;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The server's agents in a tree, and beside it the alarms of the selected agent while the
 * refresher runs.
 */
public class NetworkPanel extends JPanel
{
  private DefaultMutableTreeNode root = new DefaultMutableTreeNode(Language.Network);
  private EmsTree tree = new EmsTree(root);
  private JList<String> list = new JList<String>();
  private Timer refresher;

  public NetworkPanel()
  {
    super(new BorderLayout());
    this.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree),
        new JScrollPane(list)));
    loadTree(0);
    if (ClientFrame.getPropSettingBoolean("Tree.AlarmMode"))
    {
      startSelectedNodeEventRefresher();
    }
  }

  public EmsTree getTree()
  {
    return tree;
  }

  public void loadTree(int row)
  {
    root.removeAllChildren();
    AgentNode.clearAgentNode();
    for (Agent agent : ClientFrame.getWorker().getServer().getAgents())
    {
      root.add(new AgentNode(agent));
    }
    ((DefaultTreeModel) tree.getModel()).reload();
    // Row 0 is the root node, which is the row the constructor selects.
    tree.setSelectionRow(row);
  }

  public void startSelectedNodeEventRefresher()
  {
    // A second call leaves the existing timer in place rather than starting another.
    if (refresher != null)
    {
      return;
    }
    refresher = new Timer(500, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Object node = tree.getLastSelectedPathComponent();
        // The list gets a copy of the node's alarm lines, or an empty list when the root or
        // nothing is selected.
        list.setListData(node instanceof AgentNode ? new Vector<String>(((AgentNode) node)
            .getAlarms()) : new Vector<String>());
      }
    });
    refresher.start();
  }

  public void releasePanelResource()
  {
    if (refresher != null)
    {
      refresher.stop();
    }
    root.removeAllChildren();
    ((DefaultTreeModel) tree.getModel()).reload();
  }
}
