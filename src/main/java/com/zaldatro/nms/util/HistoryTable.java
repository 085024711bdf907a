/*
 * A table whose model keeps every event in arrival order and shows them reversed, so row 0 is the
 * newest. The number of rows shown is capped by the records-per-page setting, which is read when
 * the model is made or refreshed. Alarm tables have four columns; other tables drop Severity and
 * show Time, Agent and Text.
 */
package com.zaldatro.nms.util;

import com.zaldatro.nms.client.ClientFrame;
import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.servant.Event;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * A table of the events received, newest first, at most "Log.RecordsPerPage" rows. Only alarms
 * have a severity column.
 */
public class HistoryTable extends JTable
{
  public HistoryTable(boolean alarm)
  {
    super(new Model(alarm));
  }

  /**
   * Returns the narrowed model type so callers reach addEvent and getEvent without a cast.
   */
  public Model getModel()
  {
    return (Model) super.getModel();
  }

  public static class Model extends AbstractTableModel
  {
    private List<Event> events = new ArrayList<Event>();
    private boolean alarm;
    private int pageRowNum;

    public Model(boolean alarm)
    {
      this.alarm = alarm;
      setModelPageRowNum();
    }

    public void setModelPageRowNum()
    {
      pageRowNum = ClientFrame.getPropSettingInt("Log.RecordsPerPage");
      fireTableDataChanged();
    }

    /**
     * May be called from any thread; the row is added on the event thread.
     */
    public void addEvent(final Event evt)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          events.add(evt);
          fireTableDataChanged();
        }
      });
    }

    public Event getEvent(int row)
    {
      // With 5 events, row 0 reads index 4 and row 4 reads index 0.
      return events.get(events.size() - 1 - row);
    }

    public int getRowCount()
    {
      // With 3 events and a limit of 2, only the 2 newest rows show.
      return Math.min(pageRowNum, events.size());
    }

    public int getColumnCount()
    {
      return alarm ? 4 : 3;
    }

    public String getColumnName(int col)
    {
      // In a three-column table, column 2 is redirected to index 3, so the headings read Time,
      // Agent and Text.
      return Language.Columns[alarm || col < 2 ? col : 3];
    }

    public Object getValueAt(int row, int col)
    {
      Event evt = getEvent(row);
      String[] values = {evt.time, evt.agent, Language.Severity[evt.severity], evt.text};
      return values[alarm || col < 2 ? col : 3];
    }
  }
}
