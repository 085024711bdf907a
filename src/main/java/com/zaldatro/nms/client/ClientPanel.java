/*
 * Lays out the console's five panels as tabs in the order Network, Alarm, Trap, Performance and
 * Inventory. Each panel is created once with the ClientPanel, and the getters hand out those same
 * instances. Creating a ClientPanel also creates an AlarmPanel, whose constructor starts its alarm
 * thread.
 */
package com.zaldatro.nms.client;

import com.zaldatro.nms.language.Language;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ClientPanel extends JPanel
{
  private JTabbedPane tabPane = new JTabbedPane();
  private NetworkPanel networkPanel = new NetworkPanel();
  private AlarmPanel alarmPanel = new AlarmPanel();
  private TrapPanel trapPanel = new TrapPanel();
  private PmPanel pmPanel = new PmPanel();
  private InventoryPanel inventoryPanel = new InventoryPanel();

  public ClientPanel()
  {
    super(new BorderLayout());
    tabPane.addTab(Language.Network, networkPanel);
    tabPane.addTab(Language.Alarm, alarmPanel);
    tabPane.addTab(Language.Trap, trapPanel);
    tabPane.addTab(Language.Performance, pmPanel);
    tabPane.addTab(Language.Inventory, inventoryPanel);
    this.add(tabPane);
  }

  public NetworkPanel getNetworkPanel()
  {
    return networkPanel;
  }

  public AlarmPanel getAlarmPanel()
  {
    return alarmPanel;
  }

  public TrapPanel getTrapPanel()
  {
    return trapPanel;
  }

  public PmPanel getPmPanel()
  {
    return pmPanel;
  }

  public InventoryPanel getInventoryPanel()
  {
    return inventoryPanel;
  }

  public JPanel getTabPaneSelectedPanel()
  {
    // The cast holds because every tab added is a JPanel; when no tab is selected the result is
    // null.
    return (JPanel) tabPane.getSelectedComponent();
  }

  public void setTabPaneSelectedPanel(JPanel panel)
  {
    tabPane.setSelectedComponent(panel);
  }
}
