/*
 * Drives the console end to end. It starts a local server on port 19050 with one user and two
 * agents, writes a client configuration aimed at it, and opens the frame. Each test then acts only
 * through menu clicks and dialog buttons, and waits for the title and the alarm panel to change.
 * The tests run in name order and share the frame, the server and the settings file, so each one
 * starts and ends logged out. Clicks are posted to the event thread and dialogs are found by
 * polling, because a modal dialog blocks whichever thread opens it.
 */
package com.zaldatro.nms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.setup.SysParam;
import com.zaldatro.nms.tree.EmsTree;
import com.zaldatro.nms.util.HistoryTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.NMSServerStub;

/**
 * Drives the console as a user would, against the server stand-in on this machine's loopback.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientFrameTest
{
  /**
   * Replaced each time a test restarts the server, so the helpers always reach the current one.
   */
  private static NMSServerStub server;
  private static ClientFrame frame;

  @BeforeClass
  public static void start() throws Exception
  {
    // Deleting the saved settings makes every option start at its default, such as 100 records per
    // page.
    new File(SysParam.FILEPATH_Setting).delete();
    server = startServer();
    File config = new File("target/test-client.properties");
    try (FileWriter out = new FileWriter(config))
    {
      // The client listens on 19051 for the server's calls and looks up the server through port
      // 19050, which is the port startServer passes to the server.
      out.write("clientORBHost=127.0.0.1\nclientORBPort=19051\n"
          + "clientORBInitialHost=127.0.0.1\nclientORBInitialPort=19050\n");
    }
    frame = new ClientFrame(new String[] {config.getPath()});
  }

  @Test
  public void a_loginRejectsBadInputAndPasswordThenLogsOut() throws Exception
  {
    click(frame.getJMenuBar().getMenu(0).getItem(0));
    JDialog d = dialog(Language.Login);
    // The login fields start from the configuration; index 1 is the server address, 3 the port, 5
    // the username and 7 the password.
    assertEquals("127.0.0.1", field(d, 1).getText());
    assertEquals("19050", field(d, 3).getText());
    // Each bad value is tried on its own so that its error can be matched: an octet over 255, a
    // port over 65535, an empty username, then a wrong password.
    field(d, 1).setText("300.1.1.1");
    d = rejected(d, "300.1.1.1");
    field(d, 1).setText("127.0.0.1");
    field(d, 3).setText("70000");
    d = rejected(d, "70000");
    field(d, 3).setText("19050");
    field(d, 5).setText("");
    d = rejected(d, Language.Username);
    field(d, 5).setText("admin");
    field(d, 7).setText("wrong");
    d = rejected(d, "refused");
    field(d, 7).setText("secret");
    close(d, "OK");
    waitLogin(true);
    assertTrue(frame.getContentPane().getComponent(0) instanceof ClientPanel);
    logout();
    assertEquals(0, frame.getContentPane().getComponentCount());
  }

  @Test
  public void b_eventsFillTheTreeAndTables() throws Exception
  {
    login();
    EmsTree tree = ClientFrame.getNetworkTree();
    // One row is the root, which leaves the two agents r1 and r2.
    assertEquals(2, tree.getRowCount() - 1);
    // Brief mode is off by default, so the label includes the agent's address.
    assertEquals("r1 (10.0.0.1)", tree.getPathForRow(1).getLastPathComponent().toString());
    for (int severity = 1; severity <= 4; severity++)
    {
      send("alarm r1 " + severity + " alarm " + severity);
    }
    send("trap r2 cold start");
    send("trap r2 link up");
    send("pm r1 cpu 5");
    // Alarms pass through the alarm thread and then the event thread, so the test waits before
    // reading.
    Thread.sleep(1000);
    HistoryTable alarms = ClientFrame.getAlarmPanel().getHistoryTable();
    assertEquals(4, alarms.getRowCount());
    // Row 0 holds the newest alarm, the severity 4 one sent last, and its row is painted in the
    // default Testing colour.
    assertEquals("Testing", alarms.getValueAt(0, 2));
    assertEquals(Color.CYAN, alarms.prepareRenderer(alarms.getCellRenderer(0, 0), 0, 0)
        .getBackground());
    assertEquals(2, ClientFrame.getTrapPanel().getHistoryTable().getRowCount());
    assertEquals("cpu 5", ClientFrame.getPmPanel().getPmTable().getValueAt(0, 2));
    logout();
    assertNull(ClientFrame.getNetworkTree());
    login();
    // A fresh login starts with an empty alarm table; nothing is kept from the previous session.
    assertEquals(0, ClientFrame.getAlarmPanel().getHistoryTable().getRowCount());
    logout();
  }

  @Test
  public void c_optionsCancelRestoresColorsOkAppliesAllAndRefusesBadCount() throws Exception
  {
    login();
    for (int i = 0; i < 3; i++)
    {
      send("alarm r1 1 alarm " + i);
    }
    JDialog d = options();
    // A chosen user colour shows at once on the frame's major alarm label, and Cancel leaves the
    // stored value at the default red.
    userColor(d, Color.GREEN);
    assertEquals(Color.GREEN, frame.labMaj.getBackground());
    close(d, "Cancel");
    assertEquals("255,0,0", new ClientProperties(frame).getProperty("AlarmColor.Major"));

    d = options();
    assertEquals("100", find(d, JTextField.class, null).getText());
    // The first text field in the options dialog holds the records-per-page count.
    find(d, JTextField.class, null).setText("2");
    find(d, JCheckBox.class, Language.BriefMode).setSelected(true);
    find(d, JCheckBox.class, Language.ShowAllAlarmEvents).setSelected(true);
    userColor(d, Color.GREEN);
    // The default button, pressed after picking green, makes the saved major colour red again.
    press(d, "MajDef");
    close(d, "OK");
    EmsTree tree = ClientFrame.getNetworkTree();
    // With brief mode on, the rebuilt tree's labels drop the address.
    assertEquals("r1", tree.getPathForRow(1).getLastPathComponent().toString());
    // Three alarms were sent, but the new limit of 2 caps the rows shown.
    assertEquals(2, ClientFrame.getAlarmPanel().getHistoryTable().getRowCount());
    ClientProperties saved = new ClientProperties(frame);
    assertEquals("2", saved.getProperty("Log.RecordsPerPage"));
    assertEquals("true", saved.getProperty("Tree.BriefMode"));
    assertEquals("255,0,0", saved.getProperty("AlarmColor.Major"));
    d = options();
    // A count that is not a number is refused with an error naming it, and the saved value stays
    // at 2.
    find(d, JTextField.class, null).setText("ten");
    close(d, "OK");
    d = dialog(Language.Error);
    assertTrue(message(d).toString().contains("ten"));
    close(d, "OK");
    assertEquals("2", new ClientProperties(frame).getProperty("Log.RecordsPerPage"));

    tree.setSelectionRow(1);
    send("alarm r1 2 disk full");
    Thread.sleep(1000);
    JList<?> list = find(ClientFrame.getNetworkPanel(), JList.class, null);
    // Each alarm line is the time, the severity name and the text, separated by two spaces.
    assertTrue(list.getModel().getElementAt(0).toString().endsWith("Minor  disk full"));
    logout();
  }

  @Test
  public void d_lostServerLogsOutThenReconnectsOrTells() throws Exception
  {
    login();
    // With auto reconnect on, stopping the server makes the console log out without a dialog and
    // retry the login until the restarted server accepts it.
    ClientFrame.setPropSetting("Connection.AutoReconnect", "true");
    server.stop();
    waitLogin(false);
    server = startServer();
    waitLogin(true);
    send("alarm r2 3 back");
    Thread.sleep(1000);
    // Only the alarm sent after reconnecting shows, because a new login starts with an empty
    // table.
    assertEquals(1, ClientFrame.getAlarmPanel().getHistoryTable().getRowCount());

    // With auto reconnect off, the loss is reported with the lost-connection message, and the
    // console stays logged out after the server returns.
    ClientFrame.setPropSetting("Connection.AutoReconnect", "false");
    server.stop();
    JDialog d = dialog(Language.Error);
    assertEquals(Language.Msg87, message(d));
    close(d, "OK");
    waitLogin(false);
    server = startServer();
    // Waits longer than one three-second cycle of the worker, to show that no login is attempted.
    Thread.sleep(4000);
    waitLogin(false);
  }

  // helpers

  private static NMSServerStub startServer() throws Exception
  {
    // Each start gives the server the admin user with the password secret and the two agents the
    // tests expect.
    NMSServerStub stub = NMSServerStub.start("19050");
    stub.command("user admin secret");
    stub.command("agent r1 10.0.0.1");
    stub.command("agent r2 10.0.0.2");
    return stub;
  }

  private static void send(String line) throws Exception
  {
    server.command(line);
    Thread.sleep(100);
  }

  private static void login() throws Exception
  {
    click(frame.getJMenuBar().getMenu(0).getItem(0));
    JDialog d = dialog(Language.Login);
    // Only the password is typed; the other fields keep their earlier values.
    field(d, 7).setText("secret");
    close(d, "OK");
    waitLogin(true);
  }

  private static void logout() throws Exception
  {
    click(frame.getJMenuBar().getMenu(0).getItem(1));
    waitLogin(false);
  }

  private static void waitLogin(boolean in) throws Exception
  {
    // Logged in means the title ends with the username and an alarm panel exists; the loop polls
    // for up to 15 seconds before asserting.
    for (int i = 0; i < 150 && (frame.getTitle().endsWith("( admin )") != in
        || (ClientFrame.getAlarmPanel() != null) != in); i++)
    {
      Thread.sleep(100);
    }
    assertEquals(in, frame.getTitle().endsWith("( admin )"));
    assertEquals(in, ClientFrame.getAlarmPanel() != null);
  }

  private static JDialog options() throws Exception
  {
    click(frame.getJMenuBar().getMenu(1).getItem(0));
    return dialog(Language.Options);
  }

  private static void userColor(JDialog options, Color color) throws Exception
  {
    press(options, "MajUser");
    JDialog chooser = dialog("Java Color Chooser");
    find(chooser, JColorChooser.class, null).setColor(color);
    close(chooser, "OK");
  }

  /**
   * Presses OK on the login dialog, checks the error that follows and returns the dialog again.
   */
  private static JDialog rejected(JDialog login, String error) throws Exception
  {
    close(login, "OK");
    JDialog d = dialog(Language.Error);
    assertTrue(message(d).toString(), message(d).toString().contains(error));
    close(d, "OK");
    return dialog(Language.Login);
  }

  private static JDialog dialog(String title) throws Exception
  {
    // Polls all windows every 100 ms for up to 15 seconds for a showing dialog with the given
    // title.
    for (int i = 0; i < 150; i++)
    {
      for (Window w : Window.getWindows())
      {
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals(title))
        {
          return (JDialog) w;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog " + title);
  }

  private static Object message(JDialog d)
  {
    // A dialog built by JOptionPane holds the option pane as its first content component, and the
    // message is the text or panel passed in.
    return ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
  }

  private static JTextField field(JDialog login, int index)
  {
    return (JTextField) ((Container) message(login)).getComponent(index);
  }

  private static void click(final AbstractButton button)
  {
    // Posted rather than run directly, because a click that opens a modal dialog would not return
    // until the dialog closed.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        button.doClick();
      }
    });
  }

  private static void press(Container c, String name)
  {
    click(find(c, AbstractButton.class, name));
  }

  private static void close(JDialog d, String button) throws Exception
  {
    press(d, button);
    while (d.isShowing())
    {
      Thread.sleep(20);
    }
    // let the event thread finish what the button started
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
      }
    });
  }

  /**
   * The first component of the type whose name or button text is the given one (any, if null).
   */
  private static <T> T find(Container c, Class<T> type, String name)
  {
    for (Component k : c.getComponents())
    {
      // Matches a component of the given type whose name equals the given text, or a button whose
      // label does; the search goes depth first in component order.
      if (type.isInstance(k) && (name == null || name.equals(k.getName())
          || k instanceof AbstractButton && name.equals(((AbstractButton) k).getText())))
      {
        return type.cast(k);
      }
      T found = k instanceof Container ? find((Container) k, type, name) : null;
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}
