/*
 * Holds the English text of the console's menus, labels, table headings and messages as constants.
 * Messages with a {0} placeholder are filled in through getMessage, which runs MessageFormat with
 * a single argument. Severity is indexed by an event's severity code, and Columns gives the
 * heading of each history table column.
 */
package com.zaldatro.nms.language;

import java.text.MessageFormat;

public class Language
{
  public static final String ElementManagementConsole = "Element Management Console";
  public static final String System = "System";
  public static final String Login = "Login";
  public static final String Logout = "Logout";
  public static final String Exit = "Exit";
  public static final String Tool = "Tool";
  public static final String Options = "Options";
  public static final String Help = "Help";
  public static final String UserManual = "User Manual";
  public static final String About = "About";
  public static final String TryToLogin = "Trying to login";
  public static final String ServerIpAddress = "Server IP address";
  public static final String ServerServicePort = "Server service port";
  public static final String Username = "Username";
  public static final String Password = "Password";
  public static final String Tree = "Tree";
  public static final String BriefMode = "Brief mode";
  public static final String ShowAllAlarmEvents = "Show all alarm events";
  public static final String Log = "Log";
  public static final String LogRecordsPerPage = "Log records per page";
  public static final String Color = "Color";
  public static final String ColorMajorAlm = "Major alarm";
  public static final String ColorMinorAlm = "Minor alarm";
  public static final String ColorWarningAlm = "Warning alarm";
  public static final String ColorTestingAlm = "Testing alarm";
  public static final String ColorEventBorder = "Selected event border";
  public static final String Default = "Default";
  public static final String UserDefine = "User define";
  public static final String ConnectionLoss = "Connection loss";
  public static final String AudioAlarm = "Audio alarm";
  public static final String AutoReconnect = "Auto reconnect";
  public static final String Error = "Error";
  public static final String Network = "Network";
  public static final String Alarm = "Alarm";
  public static final String Trap = "Trap";
  public static final String Performance = "Performance";
  public static final String Inventory = "Inventory";
  /**
   * Alarm tables show all four headings; other tables show Time, Agent and Text, skipping Severity
   * at index 2.
   */
  public static final String[] Columns = {"Time", "Agent", "Severity", "Text"};
  /**
   * Index 0 is blank so that codes 1 to 4 map directly; code 3, for example, gives "Warning".
   */
  public static final String[] Severity = {"", "Major", "Minor", "Warning", "Testing"};

  /**
   * Every pattern below has one {0} slot except Msg87, which is shown as it stands.
   */
  public static final String Msg80 = "The setting \"{0}\" is missing from the configuration file.";
  public static final String Msg81 = "{0} must not be empty.";
  public static final String Msg82 = "\"{0}\" is not an IP address.";
  public static final String Msg83 = "\"{0}\" is not a service port (1-65535).";
  public static final String Msg84 = "Cannot connect to the server: {0}";
  public static final String Msg85 = "Cannot open {0}";
  public static final String Msg86 = "The server refused the login of {0}.";
  public static final String Msg87 = "The connection to the server was lost.";
  public static final String Msg88 = "\"{0}\" is not a number of records.";

  /**
   * MessageFormat treats single quotes in a pattern as quoting, so pattern text must avoid
   * apostrophes. For example, Msg83 with "70000" gives "70000" in quotes followed by "is not a
   * service port (1-65535)."
   */
  public static String getMessage(String pattern, String arg)
  {
    return MessageFormat.format(pattern, arg);
  }
}
