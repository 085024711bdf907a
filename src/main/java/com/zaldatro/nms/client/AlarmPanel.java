/*
 * Shows received alarms in a history table coloured by severity. Callers on any thread only put
 * alarms on a queue, and a background thread takes them in arrival order. For each alarm, the
 * thread appends a line to the agent's tree node when that agent is in the tree, then hands the
 * event to the table model, which adds the row on the event thread. The renderer reads each row's
 * severity to pick its background colour, and stopThread ends the loop by interrupting the blocked
 * take.
 */
package com.zaldatro.nms.client;

import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.servant.Event;
import com.zaldatro.nms.tree.device.AgentNode;
import com.zaldatro.nms.util.HistoryTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AlarmPanel extends JPanel
{
  /**
   * Indexed by an event's severity code, 1 Major through 4 Testing, the same order as
   * Language.Severity; index 0 has no key.
   */
  private static final String[] COLOR_KEYS = {null, "AlarmColor.Major", "AlarmColor.Minor",
      "AlarmColor.Warning", "AlarmColor.Testing"};

  private HistoryTable table = new HistoryTable(true);
  private LinkedBlockingQueue<Event> alarms = new LinkedBlockingQueue<Event>();

  /**
   * Takes the alarms in order and adds each to its agent's node and to the table.
   */
  private Thread thread = new Thread("ThreadAlarm")
  {
    public void run()
    {
      try
      {
        while (true)
        {
          // Blocks until an alarm is queued; an interrupt while waiting here is what ends the
          // thread.
          Event evt = alarms.take();
          AgentNode node = AgentNode.getAgentNode(evt.agent);
          if (node != null)
          {
            node.getAlarms().add(evt.time + "  " + Language.Severity[evt.severity] + "  "
                + evt.text);
          }
          table.getModel().addEvent(evt);
        }
      } catch (InterruptedException e)
      {
        // stopped
      }
    }
  };

  public AlarmPanel()
  {
    super(new BorderLayout());
    table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable t, Object value,
          boolean isSelected, boolean hasFocus, int row, int col)
      {
        super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, col);
        // Row 0 is the newest event, so getEvent maps the view row to the event first; a severity
        // of 2, for example, picks the AlarmColor.Minor setting.
        this.setBackground(ClientFrame.getPropSettingColor(COLOR_KEYS[table.getModel()
            .getEvent(row).severity]));
        if (isSelected)
        {
          this.setBorder(BorderFactory.createLineBorder(ClientFrame
              .getPropSettingColor("AlarmColor.Border"), 2));
        }
        return this;
      }
    });
    this.add(new JScrollPane(table));
    thread.start();
  }

  public HistoryTable getHistoryTable()
  {
    return table;
  }

  public void addAlarm(Event evt)
  {
    alarms.add(evt);
  }

  public void stopThread()
  {
    thread.interrupt();
  }
}
