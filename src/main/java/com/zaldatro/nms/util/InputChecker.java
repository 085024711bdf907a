/*
 * Checks login dialog input; each check shows an error dialog naming the bad value and reports the
 * failure to its caller.
 */
package com.zaldatro.nms.util;

import com.zaldatro.nms.language.Language;

import java.awt.Component;

public class InputChecker
{
  /**
   * Matches one decimal octet from 0 to 255 without a leading zero: 250, 9 and 199 pass, while 256
   * and 01 fail.
   */
  private static final String BYTE = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

  public static boolean checkEmptyInput(Component parent, String label, String value)
  {
    if (value.trim().length() > 0)
    {
      return true;
    }
    UIMessage.showErrorMsg(parent, Language.getMessage(Language.Msg81, label));
    return false;
  }

  /**
   * Returns the address, or null after showing an error when it isn't a dotted IPv4 address.
   */
  public static String checkIpFormat(Component parent, String ip)
  {
    if (ip.matches("(" + BYTE + "\\.){3}" + BYTE))
    {
      return ip;
    }
    UIMessage.showErrorMsg(parent, Language.getMessage(Language.Msg82, ip));
    return null;
  }

  public static boolean checkNumberServicePort(Component parent, String port)
  {
    // The pattern of 1 to 5 digits keeps parseInt from overflowing; "70000" passes the pattern but
    // fails the range check.
    if (port.matches("\\d{1,5}") && Integer.parseInt(port) >= 1
        && Integer.parseInt(port) <= 65535)
    {
      return true;
    }
    UIMessage.showErrorMsg(parent, Language.getMessage(Language.Msg83, port));
    return false;
  }
}
