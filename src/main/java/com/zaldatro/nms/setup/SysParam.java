/*
 * Fixed file paths; the settings file sits in the user's home directory, and the others are
 * relative to the working directory.
 */
package com.zaldatro.nms.setup;

public class SysParam
{
  public static final String FILEPATH_Config = "config/client.properties";
  public static final String FILEPATH_EMSPdf = "doc/UserManual.pdf";
  public static final String FILEPATH_Setting = System.getProperty("user.home")
      + "/.nms-client.properties";
}
