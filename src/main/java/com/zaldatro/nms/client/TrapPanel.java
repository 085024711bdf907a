/*
 * Shows trap events in a three-column history table; releasePanelResource swaps in a new empty
 * model, dropping every row received so far.
 */
package com.zaldatro.nms.client;

import com.zaldatro.nms.util.HistoryTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TrapPanel extends JPanel
{
  private HistoryTable table = new HistoryTable(false);

  public TrapPanel()
  {
    super(new BorderLayout());
    this.add(new JScrollPane(table));
  }

  public HistoryTable getHistoryTable()
  {
    return table;
  }

  public void releasePanelResource()
  {
    table.setModel(new HistoryTable.Model(false));
  }
}
