/*
 * Receives the events the server pushes and routes them by kind. Alarms go onto the alarm panel's
 * queue, while traps and performance records go straight into their table models. A background
 * thread checks every three seconds whether the server still exists. On loss it beeps if audio is
 * enabled and asks the frame to log out. It then either shows the lost-connection message or, with
 * auto reconnect set, asks the frame to log in every three seconds while reconnect mode stays on.
 * A successful loginServer clears that mode. setServer must run first, because every call goes
 * through the stored server reference.
 */
package com.zaldatro.nms.servant.Impl;

import com.zaldatro.nms.client.AlarmPanel;
import com.zaldatro.nms.client.ClientFrame;
import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.servant.Event;
import com.zaldatro.nms.servant.NMSServer;
import com.zaldatro.nms.servant.NMSWorker;
import com.zaldatro.nms.servant.NMSWorkerPOA;
import com.zaldatro.nms.util.UIMessage;

import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import org.omg.CORBA.SystemException;

/**
 * The client's servant: takes the events the server pushes, and runs the worker thread that
 * watches the connection to the server and, in reconnect mode, logs in again.
 */
public class NMSWorkerImpl extends NMSWorkerPOA implements Runnable
{
  private NMSServer server;
  private NMSWorker self;
  private String password;
  /**
   * Volatile because the worker thread reads these fields while other threads set them.
   */
  private volatile boolean reconnectMode;
  private volatile Thread thread;

  public void setServer(NMSServer server, NMSWorker self)
  {
    this.server = server;
    this.self = self;
  }

  public NMSServer getServer()
  {
    return server;
  }

  public boolean getReconnectMode()
  {
    return reconnectMode;
  }

  /**
   * A null password logs in with the last one that succeeded. Refusals are shown unless
   * reconnecting.
   */
  public boolean loginServer(String user, String password)
  {
    if (password == null)
    {
      password = this.password;
    }
    String msg;
    try
    {
      if (server.login(user, password, self))
      {
        this.password = password;
        reconnectMode = false;
        return true;
      }
      msg = Language.getMessage(Language.Msg86, user);
    } catch (SystemException e)
    {
      msg = Language.getMessage(Language.Msg84, e.toString());
    }
    // While reconnecting, a failed attempt stays silent, so the retry loop does not pile up error
    // dialogs.
    if (!reconnectMode)
    {
      UIMessage.showErrorMsg(ClientFrame.getFrame(), msg);
    }
    return false;
  }

  public void logoutServer()
  {
    try
    {
      server.logout(self);
    } catch (SystemException e)
    {
      // the server is gone, and has forgotten the worker with it
    }
  }

  public void notifyEvent(Event evt)
  {
    AlarmPanel alarmPanel = ClientFrame.getAlarmPanel();
    if (alarmPanel == null)
    {
      return;
    }
    // Kind 0 is an alarm, 1 a trap, and any other value a performance record; events that arrive
    // while the frame has no alarm panel are dropped above.
    if (evt.kind == 0)
    {
      alarmPanel.addAlarm(evt);
    } else
    {
      (evt.kind == 1 ? ClientFrame.getTrapPanel().getHistoryTable() : ClientFrame.getPmPanel()
          .getPmTable()).getModel().addEvent(evt);
    }
  }

  public void startThread()
  {
    if (thread == null)
    {
      thread = new Thread(this, "ThreadWorker");
      thread.start();
    }
  }

  public void stopThread()
  {
    // The thread is not interrupted; its loop sees the cleared field after the current sleep and
    // ends, unless reconnect mode keeps it going.
    thread = null;
  }

  public void run()
  {
    // Reconnect mode keeps the loop alive even after stopThread, so login retries carry on after
    // the logout that began them.
    while (reconnectMode || thread == Thread.currentThread())
    {
      try
      {
        Thread.sleep(3000);
      } catch (InterruptedException e)
      {
        return;
      }
      if (reconnectMode)
      {
        invokeFrame(true);
        continue;
      }
      boolean lost;
      try
      {
        // _non_existent asks the remote object whether it is gone; a transport failure counts as
        // lost as well.
        lost = server._non_existent();
      } catch (SystemException e)
      {
        lost = true;
      }
      // The second test skips the logout when stopThread ran during the check.
      if (lost && thread == Thread.currentThread())
      {
        if (ClientFrame.getPropSettingBoolean("Connection.EnableAudio"))
        {
          Toolkit.getDefaultToolkit().beep();
        }
        reconnectMode = ClientFrame.getPropSettingBoolean("Connection.AutoReconnect");
        invokeFrame(false);
        if (!reconnectMode)
        {
          UIMessage.showErrorMsg(ClientFrame.getFrame(), Language.Msg87);
        }
      }
    }
  }

  private void invokeFrame(final boolean login)
  {
    try
    {
      // invokeAndWait blocks this thread until the frame has finished logging in or out, so the
      // next check sees the new state; any failure is only printed.
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          if (login)
          {
            ClientFrame.getClientFrame().doLogin();
          } else
          {
            ClientFrame.getClientFrame().doLogout();
          }
        }
      });
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
