package com.zaldatro.nms.tree.device;

import com.zaldatro.nms.client.ClientFrame;
import com.zaldatro.nms.servant.Agent;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node for one agent, labelled as brief mode was when it was built, with the alarms
 * received for the agent.
 */
public class AgentNode extends DefaultMutableTreeNode
{
  private static Hashtable<String, AgentNode> agentNodes = new Hashtable<String, AgentNode>();

  private Vector<String> alarms = new Vector<String>();

  public AgentNode(Agent agent)
  {
    super(ClientFrame.getPropSettingBoolean("Tree.BriefMode") ? agent.name : agent.name + " ("
        + agent.ip + ")");
    agentNodes.put(agent.name, this);
  }

  public static AgentNode getAgentNode(String name)
  {
    return agentNodes.get(name);
  }

  public static void clearAgentNode()
  {
    agentNodes.clear();
  }

  public Vector<String> getAlarms()
  {
    return alarms;
  }
}
