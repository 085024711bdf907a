/*
 * Runs the management console's main window: it checks the ORB settings, builds the menus, and on
 * login connects to the server over CORBA and shows a tabbed client panel. doLogin creates the
 * shared settings store and worker once, then either shows the login dialog or reconnects silently
 * using saved values; doLogout undoes those steps in order and clears the shared panel. Static
 * getters give other classes the worker, the panels and the settings, and return null while no
 * session is open. The Options dialog edits those settings, and its color buttons write and save
 * each change at once.
 */
package com.zaldatro.nms.client;

import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.servant.Impl.NMSWorkerImpl;
import com.zaldatro.nms.setup.MakeVersion;
import com.zaldatro.nms.setup.SysParam;
import com.zaldatro.nms.tree.EmsTree;
import com.zaldatro.nms.tree.device.AgentNode;
import com.zaldatro.nms.userUI.LoginFrame;
import com.zaldatro.nms.userUI.UserColor;
import com.zaldatro.nms.util.CommonListener;
import com.zaldatro.nms.util.CorbaOperator;
import com.zaldatro.nms.util.InputChecker;
import com.zaldatro.nms.util.SystemOperator;
import com.zaldatro.nms.util.UIFormatter;
import com.zaldatro.nms.util.UIMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.border.MatteBorder;

public class ClientFrame extends LoginFrame
{
  /**
   * Shared across sessions: created by the first doLogin and kept after logout, so its reconnect
   * mode still decides how the next login runs.
   */
  private static NMSWorkerImpl worker;
  /**
   * Created by the first doLogin; every static property getter and setter below reads it, so they
   * need that call to have run first.
   */
  private static ClientProperties propSetting;
  /**
   * Non-null only while a session is open; the null-returning panel getters and the memory thread
   * in doLogout test it to tell whether anyone is logged in.
   */
  private static ClientPanel clientPanel;

  /**
   * Built in setFrameMenuBar and reused by every opening of the Options dialog; adding them to a
   * new panel moves them out of the previous one.
   */
  JLabel labMaj, labMin, labWar, labTst, labBrd;
  /**
   * Alarm colors saved when the Options dialog opens, so Cancel can write them back after the
   * color buttons have already saved changes.
   */
  Color colMajCancel, colMinCancel, colWarCancel, colTstCancel, colBrdCancel;

  public ClientFrame(String[] args)
  {
    super(args, Language.ElementManagementConsole, false, false, true);

    // set tool tip
    ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
    // Tooltips appear at once and stay up for 100000 ms (100 seconds) unless the pointer leaves.
    toolTipManager.setInitialDelay(0);
    toolTipManager.setDismissDelay(100000);

    // Closing the window goes through the same logout-then-exit path as the Exit menu item.
    this.addWindowListener(new ExitListener());
  }

  public static void main(String[] args)
  {
    new ClientFrame(args);
  }

  /**
   * Requires all four ORB keys to be present in the configuration. It stops at the first missing
   * key and names it in the error, so only one missing key is reported per run. An empty value
   * passes, because only null is checked.
   */
  protected boolean checkConfigurationSettings()
  {
    String orbHost = propConfig.getProperty("clientORBHost");
    String orbPort = propConfig.getProperty("clientORBPort");
    String initialHost = propConfig.getProperty("clientORBInitialHost");
    String initialPort = propConfig.getProperty("clientORBInitialPort");

    // check invalid setting

    if (orbHost == null)
    {
      UIMessage.showErrorMsg(this, Language.getMessage(Language.Msg80,
          "clientORBHost"));
      return false;
    }
    if (orbPort == null)
    {
      UIMessage.showErrorMsg(this, Language.getMessage(Language.Msg80,
          "clientORBPort"));
      return false;
    }
    if (initialHost == null)
    {
      UIMessage.showErrorMsg(this, Language.getMessage(Language.Msg80,
          "clientORBInitialHost"));
      return false;
    }
    if (initialPort == null)
    {
      UIMessage.showErrorMsg(this, Language.getMessage(Language.Msg80,
          "clientORBInitialPort"));
      return false;
    }

    return true;
  }

  /**
   * The five color labels are created here and nowhere else, so the Options dialog depends on this
   * method having built the menu bar first.
   */
  protected void setFrameMenuBar()
  {

    JMenuItem itemLogin = new JMenuItem(Language.Login);
    JMenuItem itemLogout = new JMenuItem(Language.Logout);
    JMenuItem itemExit = new JMenuItem(Language.Exit);
    itemLogin.addActionListener(new LoginListener());
    itemLogout.addActionListener(new LogoutListener());
    itemExit.addActionListener(new ExitListener());

    JMenuItem itemOption = new JMenuItem(Language.Options);
    itemOption.addActionListener(new OptionListener());

    labMaj = new JLabel(Language.ColorMajorAlm);
    labMin = new JLabel(Language.ColorMinorAlm);
    labWar = new JLabel(Language.ColorWarningAlm);
    labTst = new JLabel(Language.ColorTestingAlm);
    labBrd = new JLabel(Language.ColorEventBorder);

    JMenuItem itemManual = new JMenuItem(Language.UserManual);
    JMenuItem itemAbout = new JMenuItem(Language.About);
    itemManual.addActionListener(new CommonListener.PDFFileListener(this,
        SysParam.FILEPATH_EMSPdf));
    itemAbout.addActionListener(new CommonListener.AboutInfoListener(this));

    JMenu menuSystem = new JMenu(Language.System);
    menuSystem.add(itemLogin);
    menuSystem.add(itemLogout);
    menuSystem.addSeparator();
    menuSystem.add(itemExit);

    JMenu menuTool = new JMenu(Language.Tool);
    menuTool.add(itemOption);

    JMenu menuHelp = new JMenu(Language.Help);
    // The user manual entry is left out when MakeVersion.VERSION is 2 or 3; About is always added.
    if(MakeVersion.VERSION!=2&&
        MakeVersion.VERSION!=3)
    {
        menuHelp.add(itemManual);
    }
    menuHelp.add(itemAbout);

    JMenuBar menuBar = new JMenuBar();
    menuBar.add(menuSystem);
    menuBar.add(menuTool);
    menuBar.add(menuHelp);

    this.setJMenuBar(menuBar);
    formatMenuBar();
  }

  // element operation

  public boolean doLogin()
  {
    // A second login while a session is open is refused, so the shared worker and panel are never
    // replaced underneath a running session.
    if (isUserLogin)
    {
      return false;
    }

    if (propSetting == null)
    {
      propSetting = new ClientProperties(this);
    }

    if (worker == null)
    {
      worker = new NMSWorkerImpl();
    }

    // The panel is built in both branches because its init reads the saved login values from
    // propSetting, which must already exist at this point.
    LoginPanel panel = new LoginPanel();

    // In reconnect mode, saved values are used with no dialog; otherwise the dialog repeats until
    // success or Cancel. Either failure returns false and leaves the frame logged out.
    if (worker.getReconnectMode())
    {
      // re-connect
      if (!panel.doReconnect())
      {
        return false;
      }
    } else
    {
      // login
      if (!panel.doLogin(this))
      {
        return false;
      }
    }

    // update frame title
    isUserLogin = true;

    setFrameTitle();
    formatMenuBar();

    // A fresh panel is created for each session because doLogout empties the content pane and
    // discards the previous one.
    clientPanel = new ClientPanel();
    this.getContentPane().add(clientPanel);

    // update display
    this.validate();
    this.repaint();

    // start worker thread
    worker.startThread();

    return true;
  }

  public void doLogout()
  {
    // Returns quietly when no one is logged in, which lets the exit path call this
    // unconditionally.
    if (!isUserLogin)
    {
      return;
    }

    // The server is told first, while the ORB is still alive; the ORB is destroyed only near the
    // end.
    worker.logoutServer();

    this.getContentPane().removeAll();
    this.validate();
    this.repaint();

    // stop worker thread
    worker.stopThread();
    destroyLicense();

    // stop alarm thread
    clientPanel.getAlarmPanel().stopThread();

    // clear agent node list
    AgentNode.clearAgentNode();

    // clear network panel other resources
    clientPanel.getNetworkPanel().releasePanelResource();
    clientPanel.getTrapPanel().releasePanelResource();
    // Cleared before the memory thread starts, since that thread keeps running only while this
    // stays null.
    clientPanel = null;
    
    // release CORBA ORB
    CorbaOperator.destroyOrb();

    // The flag is reset before the title and menu are refreshed, so both show the logged-out
    // state.
    isUserLogin = false;

    setFrameTitle();
    formatMenuBar();

    //
    // Add a thread to release memory if need
    //

    new Thread()
    {
      public void run()
      {
        this.setName("ThreadGC");

        double memFree = 0;
        Runtime rt = Runtime.getRuntime();

        // Forces a collection every 2 seconds until a new login creates a panel or free memory
        // reaches 80% of the maximum heap. For example, with 300 MB free out of a 1000 MB maximum,
        // the ratio is 0.30 and the loop continues. An interrupt is only printed and the loop goes
        // on.
        do
        {
          rt.gc();

          memFree = (double) rt.freeMemory() / rt.maxMemory();

          try
          {
            Thread.sleep(2 * 1000);
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }

        } while ((clientPanel == null) && (memFree < 0.80));
      }
    }.start();
  }

  // get & set

  public static NMSWorkerImpl getWorker()
  {
    return worker;
  }

  /**
   * Casts the first frame the application created; this returns null when there are no frames at
   * all.
   */
  public static ClientFrame getClientFrame()
  {
    if (getFrames().length == 0)
    {
      return null;
    }

    return (ClientFrame) getFrames()[0];
  }

  public static JFrame getFrame()
  {
    return ClientFrame.getClientFrame();
  }
  
  /**
   * This panel getter and the next three return null when logged out, so callers must check the
   * result.
   */
  public static NetworkPanel getNetworkPanel()
  {
    if (clientPanel == null)
    {
      return null;
    }

    return clientPanel.getNetworkPanel();
  }

  public static AlarmPanel getAlarmPanel()
  {
    if (clientPanel == null)
    {
      return null;
    }

    return clientPanel.getAlarmPanel();
  }
  
  public static TrapPanel getTrapPanel()
  {
    if (clientPanel == null)
    {
      return null;
    }
    
    return clientPanel.getTrapPanel();
  }

  public static PmPanel getPmPanel()
  {
    if (clientPanel == null)
    {
      return null;
    }

    return clientPanel.getPmPanel();
  }

  public static InventoryPanel getInventoryPanel()
  {
    if (clientPanel == null)
    {
      return null;
    }

    return clientPanel.getInventoryPanel();
  }

  /**
   * Chains through getNetworkPanel, so it also returns null while no session is open.
   */
  public static EmsTree getNetworkTree()
  {
    NetworkPanel networkPanel = ClientFrame.getNetworkPanel();

    if (networkPanel == null)
    {
      return null;
    }

    return networkPanel.getTree();
  }

  /**
   * Unlike the getters above, this one and the setter have no null check, so they need an open
   * session.
   */
  public static JPanel getSelectedPanel()
  {
    return clientPanel.getTabPaneSelectedPanel();
  }

  public static void setSelectedPanel(JPanel panel)
  {
    clientPanel.setTabPaneSelectedPanel(panel);
  }

  // get property

  public static Color getPropSettingColor(String key)
  {
    // The stored string is converted by UIFormatter.RGBParseToColor, the counterpart of
    // ColorParseToRGB used by every color writer in this class.
    return UIFormatter.RGBParseToColor(propSetting.getProperty(key));
  }
  
  public static int getPropSettingInt(String key)
  {
    // Integer.parseInt throws NumberFormatException for a missing or non-numeric value; the
    // Options dialog only stores digit strings for Log.RecordsPerPage.
    return Integer.parseInt(propSetting.getProperty(key));
  }

  public static String getPropSetting(String key)
  {
    return propSetting.getProperty(key);
  }

  public static boolean getPropSettingBoolean(String key)
  {
    return propSetting.getPropertyBoolean(key);
  }
  
  //  set property

  public static void setPropSetting(String key, String value)
  {
    // This only changes the in-memory value; savePropSetting must be called to write it out.
    propSetting.setProperty(key, value);
  }
  
  public static void savePropSetting()
  {
    propSetting.saveFile();
  }
  
  // private methods
  private void setLabBorder()
  {
    MatteBorder matBorder1 = new MatteBorder(2, 2, 0, 2, getPropSettingColor("AlarmColor.Border"));
    MatteBorder matBorder2 = new MatteBorder(2, 2, 2, 2, getPropSettingColor("AlarmColor.Border"));
    labMaj.setBorder(matBorder1);
    labMin.setBorder(matBorder1);
    labWar.setBorder(matBorder1);
    labTst.setBorder(matBorder2);
  }

  // Listener inner classes

  private class LoginListener implements ActionListener
  {
    /**
     * Menu login; a refused or cancelled login just returns, with no message from this listener.
     */
    public void actionPerformed(ActionEvent e)
    {
      doLogin();
    }
  }

  private class LogoutListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      doLogout();
    }
  }

  private class ExitListener extends WindowAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      doExit();
    }

    public void windowClosing(WindowEvent e)
    {
      doExit();
    }

    /**
     * Logout runs before System.exit, so the server and the ORB are released even when the window
     * is closed while logged in.
     */
    private void doExit()
    {
      doLogout();
      System.exit(0);
    }
  }

  /**
   * Builds and shows the Options dialog; the color buttons save at once, Cancel saves the colors
   * back as they were, and nothing else is written unless OK is pressed.
   */
  private class OptionListener implements ActionListener
  {
    /**
     * The checkbox and text values are read from propSetting each time, so the dialog always opens
     * showing the saved state.
     */
    public void actionPerformed(ActionEvent e)
    {
      boolean isTreeBrief = propSetting.getPropertyBoolean("Tree.BriefMode");
      boolean isAlarmMode = propSetting.getPropertyBoolean("Tree.AlarmMode");
      JCheckBox ckboxBriefMode = new JCheckBox(Language.BriefMode);
      JCheckBox ckboxAlarmMode = new JCheckBox(Language.ShowAllAlarmEvents);
      ckboxBriefMode.setSelected(isTreeBrief);
      ckboxAlarmMode.setSelected(isAlarmMode);

      JPanel panTree = new JPanel(new GridLayout(2, 1));
      panTree.setBorder(UIFormatter.getTitleBorder(Language.Tree, 2));
      panTree.add(ckboxBriefMode);
      panTree.add(ckboxAlarmMode);

      // log
      JTextField txfRec = new JTextField();
      txfRec.setText(propSetting.getProperty("Log.RecordsPerPage"));
      JLabel labRecStr = new JLabel(Language.LogRecordsPerPage);
      JPanel panRec = new JPanel(new FlowLayout(), false);
      panRec.add(labRecStr);
      panRec.add(new JLabel(":"));
      panRec.add(txfRec);

      JPanel panLog = new JPanel(new BorderLayout());
      panLog.setBorder(UIFormatter.getTitleBorder(Language.Log, 2));
      panLog.add(panRec, BorderLayout.LINE_START);

      // color
      colMajCancel = ClientFrame.getPropSettingColor("AlarmColor.Major");
      colMinCancel = ClientFrame.getPropSettingColor("AlarmColor.Minor");
      colWarCancel = ClientFrame.getPropSettingColor("AlarmColor.Warning");
      colTstCancel = ClientFrame.getPropSettingColor("AlarmColor.Testing");
      colBrdCancel = ClientFrame.getPropSettingColor("AlarmColor.Border");

      // The labels are opaque so that their background color is actually painted as a preview.
      labMaj.setOpaque(true);
      labMin.setOpaque(true);
      labWar.setOpaque(true);
      labTst.setOpaque(true);
      
      labMaj.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Major"));
      labMin.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Minor"));
      labWar.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Warning"));
      labTst.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Testing"));

      setLabBorder();

      // default & user-defined buttons for each color
      JButton btMajDef = new JButton(Language.Default);
      JButton btMinDef = new JButton(Language.Default);
      JButton btWarDef = new JButton(Language.Default);
      JButton btTstDef = new JButton(Language.Default);
      JButton btBrdDef = new JButton(Language.Default);
      JButton btMajUser = new JButton(Language.UserDefine);
      JButton btMinUser = new JButton(Language.UserDefine);
      JButton btWarUser = new JButton(Language.UserDefine);
      JButton btTstUser = new JButton(Language.UserDefine);
      JButton btBrdUser = new JButton(Language.UserDefine);
      // Each name encodes the color and the action; ButtonColorSetListener reads it to pick the
      // property key, so a name and its key must stay in step.
      btMajDef.setName("MajDef");
      btMinDef.setName("MinDef");
      btWarDef.setName("WarDef");
      btTstDef.setName("TstDef");
      btBrdDef.setName("BrdDef");
      btMajUser.setName("MajUser");
      btMinUser.setName("MinUser");
      btWarUser.setName("WarUser");
      btTstUser.setName("TstUser");
      btBrdUser.setName("BrdUser");

      // Each button gets its own stateless listener, which relies only on the button's name.
      btMajDef.addActionListener(new ButtonColorSetListener());
      btMinDef.addActionListener(new ButtonColorSetListener());
      btWarDef.addActionListener(new ButtonColorSetListener());
      btTstDef.addActionListener(new ButtonColorSetListener());
      btBrdDef.addActionListener(new ButtonColorSetListener());
      btMajUser.addActionListener(new ButtonColorSetListener());
      btMinUser.addActionListener(new ButtonColorSetListener());
      btWarUser.addActionListener(new ButtonColorSetListener());
      btTstUser.addActionListener(new ButtonColorSetListener());
      btBrdUser.addActionListener(new ButtonColorSetListener());

      JPanel panGrpMaj = new JPanel();
      JPanel panGrpMin = new JPanel();
      JPanel panGrpWar = new JPanel();
      JPanel panGrpTst = new JPanel();
      JPanel panGrpBrd = new JPanel();

      panGrpMaj.add(btMajDef);
      panGrpMaj.add(btMajUser);
      panGrpMin.add(btMinDef);
      panGrpMin.add(btMinUser);
      panGrpWar.add(btWarDef);
      panGrpWar.add(btWarUser);
      panGrpTst.add(btTstDef);
      panGrpTst.add(btTstUser);
      panGrpBrd.add(btBrdDef);
      panGrpBrd.add(btBrdUser);

      JPanel panColor = new JPanel(new GridLayout(5, 2));
      panColor.setBorder(UIFormatter.getTitleBorder(Language.Color, 2));
      panColor.add(labMaj);
      panColor.add(panGrpMaj);
      panColor.add(labMin);
      panColor.add(panGrpMin);
      panColor.add(labWar);
      panColor.add(panGrpWar);
      panColor.add(labTst);
      panColor.add(panGrpTst);
      panColor.add(labBrd);
      panColor.add(panGrpBrd);
      
      // connection
      ConnectionPanel panConnection = new ConnectionPanel();

      // all
      JPanel panOptions = new JPanel(new GridBagLayout());
      GridBagConstraints gc = new GridBagConstraints();
      gc.fill = GridBagConstraints.BOTH;
      gc.gridwidth = GridBagConstraints.REMAINDER;
      panOptions.add(panConnection, gc);
      panOptions.add(panTree, gc);
      panOptions.add(panLog, gc);
      panOptions.add(panColor, gc);
      // Cancel only rolls back the colors, because the other fields have not been written yet. OK
      // falls through and applies everything.
      if (!UIMessage.showDialogOkCancel(ClientFrame.this.getRootPane(),
          Language.Options, panOptions))
      {
        // Set alarm color property if cancel
        propSetting.setProperty("AlarmColor.Major", UIFormatter.ColorParseToRGB(colMajCancel));
        propSetting.setProperty("AlarmColor.Minor", UIFormatter.ColorParseToRGB(colMinCancel));
        propSetting.setProperty("AlarmColor.Warning", UIFormatter.ColorParseToRGB(colWarCancel));
        propSetting.setProperty("AlarmColor.Testing", UIFormatter.ColorParseToRGB(colTstCancel));
        propSetting.setProperty("AlarmColor.Border", UIFormatter.ColorParseToRGB(colBrdCancel));
        propSetting.saveFile();
        return;
      }

      // Connection settings are put into propSetting here but written to disk by the saveFile
      // further down.
      panConnection.apply();
      
      // set & save property content
      propSetting.setProperty("Tree.BriefMode", Boolean.toString(ckboxBriefMode
          .isSelected()));
      // The tree is reloaded only when the brief mode actually changed, which avoids a reload on
      // an unchanged OK.
      if (ckboxBriefMode.isSelected() != isTreeBrief)
      {
        clientPanel.getNetworkPanel().loadTree(0);
      }
      propSetting.setProperty("Tree.AlarmMode", Boolean.toString(ckboxAlarmMode
          .isSelected()));
      // A count that isn't a number is refused and the saved one kept, as the tables parse it.
      if (txfRec.getText().matches("\\d{1,9}"))
      {
        propSetting.setProperty("Log.RecordsPerPage", txfRec.getText());
      } else
      {
        UIMessage.showErrorMsg(ClientFrame.this, Language.getMessage(Language.Msg88,
            txfRec.getText()));
      }

      // Saved even after a rejected count, so the tree, alarm and connection choices are kept.
      propSetting.saveFile();
            
      // Apply records per page to all tables
      ClientFrame.getAlarmPanel().getHistoryTable().getModel()
          .setModelPageRowNum();
      ClientFrame.getTrapPanel().getHistoryTable().getModel()
          .setModelPageRowNum();
      ClientFrame.getPmPanel().getPmTable().getModel().setModelPageRowNum();

      // Start latest alarm refresher if enabled
      if (propSetting.getPropertyBoolean("Tree.AlarmMode"))
      {
        ClientFrame.getNetworkPanel().startSelectedNodeEventRefresher();
      }

    }
    
    private class ConnectionPanel extends JPanel
    {
      private JCheckBox ckboxAudio;
      private JCheckBox ckboxReconnect;
      
      /**
       * The checkboxes start from the saved values, so OK without changes writes the same values
       * back.
       */
      public ConnectionPanel()
      {
        init();
      }
      
      private void init()
      {
        boolean isEnableAudio = propSetting
            .getPropertyBoolean("Connection.EnableAudio");
        boolean isReconnect = propSetting
            .getPropertyBoolean("Connection.AutoReconnect");

        ckboxAudio = new JCheckBox(Language.AudioAlarm, isEnableAudio);
        ckboxReconnect = new JCheckBox(Language.AutoReconnect, isReconnect);
        
        this.setLayout(new GridLayout(0, 1));
        this.setBorder(UIFormatter.getTitleBorder(Language.ConnectionLoss, 2));
        this.add(ckboxAudio);
        this.add(ckboxReconnect);
      }
      
      /**
       * Writes both flags into propSetting without saving; the caller's later saveFile persists
       * them.
       */
      private void apply()
      {
        propSetting.setProperty("Connection.AutoReconnect", Boolean
            .toString(ckboxReconnect.isSelected()));
        propSetting.setProperty("Connection.EnableAudio", Boolean
            .toString(ckboxAudio.isSelected()));
      }
    }
  }

  private class ButtonColorSetListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // The button name chooses the action: names containing "User" open a chooser, and names
      // containing "Def" restore the default from UserColor.
      String strSource = 
        ((JButton)e.getSource()).getName();
      if(strSource.indexOf("User")!=-1)
      {
        // The chooser has no parent and no initial color; Cancel returns null, so nothing is
        // changed or saved.
        Color col = JColorChooser.showDialog(null,"Java Color Chooser", null);
        if(col != null)
        {
          String strRGB = UIFormatter.ColorParseToRGB(col);
          if(strSource.equals("MajUser"))
          {
            propSetting.setProperty("AlarmColor.Major", strRGB);
          }        
          else
            if(strSource.equals("MinUser"))
              propSetting.setProperty("AlarmColor.Minor", strRGB);
            else
              if(strSource.equals("WarUser"))
                propSetting.setProperty("AlarmColor.Warning", strRGB);
              else
                if(strSource.equals("TstUser"))
                  propSetting.setProperty("AlarmColor.Testing", strRGB);
                else
                  if(strSource.equals("BrdUser"))
                    propSetting.setProperty("AlarmColor.Border", strRGB);
                          
          propSetting.saveFile();
        }              
      }      
      else
        if(strSource.indexOf("Def")!=-1)
        {               
          if(strSource.equals("MajDef"))
            propSetting.setProperty("AlarmColor.Major",
                UIFormatter.ColorParseToRGB(UserColor.DefaultMajorAlmColor));
          else
            if(strSource.equals("MinDef"))
              propSetting.setProperty("AlarmColor.Minor",
                  UIFormatter.ColorParseToRGB(UserColor.DefaultMinorAlmColor));
            else
              if(strSource.equals("WarDef"))
                propSetting.setProperty("AlarmColor.Warning",
                    UIFormatter.ColorParseToRGB(UserColor.DefaultWarningAlmColor));
              else
                if(strSource.equals("TstDef"))
                  propSetting.setProperty("AlarmColor.Testing",
                      UIFormatter.ColorParseToRGB(UserColor.DefaultTestingAlmColor));
                else
                  if(strSource.equals("BrdDef"))
                    propSetting.setProperty("AlarmColor.Border",
                        UIFormatter.ColorParseToRGB(UserColor.DefaultJTableBorderClicked));
            // Saved immediately, which is why the Options dialog's Cancel has to write the
            // snapshots back.
            propSetting.saveFile();            
          }

      // All four previews and the outline are refreshed from propSetting whatever button was
      // pressed, so the labels always match what is stored.
      labMaj.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Major"));
      labMin.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Minor"));
      labWar.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Warning"));
      labTst.setBackground(ClientFrame.getPropSettingColor("AlarmColor.Testing"));
      
      setLabBorder();
    }

}
  
  /**
   * Holds the login dialog's fields and performs both the interactive login and the silent
   * reconnect against the shared worker.
   */
  private class LoginPanel extends JPanel
  {
    private JLabel labNameServerIp;
    private JLabel labNameServerPort;
    private JLabel labUsername;
    private JTextField txtNameServerIP;
    private JTextField txtNameServerPort;
    private JTextField txtUsername;
    private JPasswordField txtPassword;

    public LoginPanel()
    {
      init();
    }

    private void init()
    {
      // get default naming service setting

      String orbInitialHost = propConfig
          .getProperty("clientORBInitialHost");
      String orbInitialPort = propConfig
          .getProperty("clientORBInitialPort");

      // get naming service setting from property file

      String nameServerHost = propSetting.getProperty(
          "Login.NameServerHost", orbInitialHost);
      String nameServerPort = propSetting.getProperty(
          "Login.NameServerPort", orbInitialPort);
      // The username falls back to "admin" when none has been saved.
      String username = propSetting.getProperty("Login.Username",
          "admin");

      // replace loopback address with a local host address

      if(nameServerHost.equals("127.0.0.1"))
          nameServerHost = SystemOperator.getHostAddresses(LoginPanel.this, true)[0];

      labNameServerIp = UIFormatter
          .getLabel(Language.ServerIpAddress, 1);
      labNameServerPort = UIFormatter.getLabel(Language.ServerServicePort,
          1);
      labUsername = UIFormatter
          .getLabel(Language.Username, 1);
      JLabel labPassword = UIFormatter.getLabel(Language.Password,
          1);

      txtNameServerIP = new JTextField(nameServerHost, 10);
      txtNameServerPort = new JTextField(nameServerPort);
      txtUsername = new JTextField(username);
      // The password field always starts empty because the password is never stored.
      txtPassword = new JPasswordField();

      this.setLayout(new GridBagLayout());

      GridBagConstraints gc = new GridBagConstraints();
      gc.anchor = GridBagConstraints.WEST;
      gc.fill = GridBagConstraints.BOTH;

      gc.gridwidth = 1;
      this.add(labNameServerIp, gc);
      gc.gridwidth = GridBagConstraints.REMAINDER;
      this.add(txtNameServerIP, gc);

      gc.gridwidth = 1;
      this.add(labNameServerPort, gc);
      gc.gridwidth = GridBagConstraints.REMAINDER;
      this.add(txtNameServerPort, gc);

      gc.gridwidth = 1;
      this.add(labUsername, gc);
      gc.gridwidth = GridBagConstraints.REMAINDER;
      this.add(txtUsername, gc);

      gc.gridwidth = 1;
      this.add(labPassword, gc);
      gc.gridwidth = GridBagConstraints.REMAINDER;
      this.add(txtPassword, gc);
    }

    /**
     * Repeats the dialog until a login succeeds or the user cancels. A failure at input checking
     * or ORB start re-shows the dialog at once. A failed bind or a refused login destroys the ORB
     * first, so the next attempt starts a fresh ORB.
     */
    private boolean doLogin(ClientFrame clientFrame)
    {
      String orbHost = propConfig.getProperty("clientORBHost");
      String orbPort = propConfig.getProperty("clientORBPort");
      String nameServerHost;
      String nameServerPort;
      String user;

      while (true)
      {
        // show dialog. if do cancel, quit
        if (!UIMessage.showDialogOkCancel(clientFrame, Language.Login, this))
        {
          return false;
        }

        // check input
        if (!checkParameter())
        {
          continue;
        }

        nameServerHost = txtNameServerIP.getText();
        nameServerPort = txtNameServerPort.getText();
        user = txtUsername.getText();
        // The password is turned into a String for loginServer and is not kept after this loop.
        String password = String.valueOf(txtPassword.getPassword());

        // init CORBA
        if (!CorbaOperator.initOrb(this, orbHost, orbPort, nameServerHost,
            nameServerPort))
        {
          continue;
        }

        // bind object
        if (!CorbaOperator.bindServiceObject(this, worker))
        {
          CorbaOperator.destroyOrb();
          continue;
        }

        // login to worker
        String title = clientFrame.getName() + " " +
                       MakeVersion.VERSION_MAINID + " ( " +
                       Language.TryToLogin + "... )";
        ClientFrame.this.setTitle(title);

        if (worker.loginServer(user, password))
        {
          break;
        } else
        {
          CorbaOperator.destroyOrb();
        }
      }

      // record username
      loginUsername = user;

      // save the initial parameters to property file

      propSetting.setProperty("Login.NameServerHost", nameServerHost);
      propSetting.setProperty("Login.NameServerPort", nameServerPort);
      propSetting.setProperty("Login.Username", user);

      propSetting.saveFile();

      return true;
    }

    /**
     * Runs without any dialog, using the host, port and username saved by the last successful
     * interactive login. The password passed to loginServer is null. Any failure returns false,
     * and the ORB is destroyed if it had been started.
     */
    private boolean doReconnect()
    {
      String orbHost = propConfig.getProperty("clientORBHost");
      String orbPort = propConfig.getProperty("clientORBPort");
      String nameServerHost = propSetting.getProperty("Login.NameServerHost");
      String nameServerPort = propSetting.getProperty("Login.NameServerPort");
      String username = propSetting.getProperty("Login.Username");

      // init CORBA
      if (!CorbaOperator.initOrb(this, orbHost, orbPort, nameServerHost,
          nameServerPort))
      {
        return false;
      }

      // bind object
      if (!CorbaOperator.bindServiceObject(null, worker))
      {
        CorbaOperator.destroyOrb();
        return false;
      }

      // login to worker
      if (!worker.loginServer(username, null))
      {
        CorbaOperator.destroyOrb();
        return false;
      }

      loginUsername = username;
      return true;
    }

    // private methods

    private boolean checkParameter()
    {
      String host = txtNameServerIP.getText();
      String port = txtNameServerPort.getText();
      String username = txtUsername.getText();

      // check input for empty

      if (!InputChecker.checkEmptyInput(this, labNameServerIp.getText(), host))
      {
        return false;
      }

      // check ip

      if (InputChecker.checkIpFormat(this, host) == null)
      {
        return false;
      }

      // check input for empty

      if (!InputChecker
          .checkEmptyInput(this, labNameServerPort.getText(), port))
      {
        return false;
      }

      // check port range

      if (!InputChecker.checkNumberServicePort(this, port))
      {
        return false;
      }

      // check input for empty

      if (!InputChecker.checkEmptyInput(this, labUsername.getText(), username))
      {
        return false;
      }

      return true;
    }
  }

}
