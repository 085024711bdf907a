/*
 * Default colours for the four alarm severities and the border of a selected row; the settings
 * store them as "r,g,b", so Color.RED becomes "255,0,0".
 */
package com.zaldatro.nms.userUI;

import java.awt.Color;

public class UserColor
{
  public static final Color DefaultMajorAlmColor = Color.RED;
  public static final Color DefaultMinorAlmColor = Color.ORANGE;
  public static final Color DefaultWarningAlmColor = Color.YELLOW;
  public static final Color DefaultTestingAlmColor = Color.CYAN;
  public static final Color DefaultJTableBorderClicked = Color.BLUE;
}
