/*
 * Base frame for a console with a login. The constructor loads the configuration file named by the
 * first argument, or the default path, and lets the subclass check the settings. If the check
 * fails the process exits with status 1. Otherwise the frame builds the subclass's menu bar and
 * its title, then sizes, centres and shows itself. formatMenuBar then enables or disables the
 * Login, Logout and Options items according to isUserLogin.
 */
package com.zaldatro.nms.userUI;

import com.zaldatro.nms.setup.MakeVersion;
import com.zaldatro.nms.setup.SysParam;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

public abstract class LoginFrame extends JFrame
{
  protected Properties propConfig = new Properties();
  protected boolean isUserLogin;
  protected String loginUsername;

  public LoginFrame(String[] args, String name, boolean undecorated, boolean alwaysOnTop,
      boolean visible)
  {
    this.setName(name);
    try (FileInputStream in = new FileInputStream(args.length > 0 ? args[0]
        : SysParam.FILEPATH_Config))
    {
      propConfig.load(in);
    } catch (IOException e)
    {
      // an unreadable file is reported as its first missing setting
    }
    if (!checkConfigurationSettings())
    {
      System.exit(1);
    }
    this.setUndecorated(undecorated);
    this.setAlwaysOnTop(alwaysOnTop);
    // The menu bar is built before the title, and the title reads isUserLogin, which is still
    // false here, so no username is shown.
    setFrameMenuBar();
    setFrameTitle();
    this.setSize(900, 600);
    this.setLocationRelativeTo(null);
    this.setVisible(visible);
  }

  protected abstract boolean checkConfigurationSettings();

  protected abstract void setFrameMenuBar();

  protected void setFrameTitle()
  {
    this.setTitle(getName() + " " + MakeVersion.VERSION_MAINID
        + (isUserLogin ? " ( " + loginUsername + " )" : ""));
  }

  /**
   * Login is the first item of the first menu, Logout the second; Options the first of the second.
   */
  protected void formatMenuBar()
  {
    JMenuBar menuBar = this.getJMenuBar();
    // Exactly one of Login and Logout is enabled at a time, and Options only while a user is
    // logged in.
    menuBar.getMenu(0).getItem(0).setEnabled(!isUserLogin);
    menuBar.getMenu(0).getItem(1).setEnabled(isUserLogin);
    menuBar.getMenu(1).getItem(0).setEnabled(isUserLogin);
  }

  protected void destroyLicense()
  {
    loginUsername = null;
  }
}
