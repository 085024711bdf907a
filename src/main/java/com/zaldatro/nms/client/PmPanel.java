package com.zaldatro.nms.client;

import com.zaldatro.nms.util.HistoryTable;

/**
 * Performance records, in a history table like the traps'.
 */
public class PmPanel extends TrapPanel
{
  public HistoryTable getPmTable()
  {
    return getHistoryTable();
  }
}
