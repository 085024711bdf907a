/*
 * Version constants; VERSION_MAINID is appended to frame titles and to the About message.
 */
package com.zaldatro.nms.setup;

public class MakeVersion
{
  public static final int VERSION = 1;
  public static final String VERSION_MAINID = "V1.0";
}
