/*
 * Small Swing helpers: padded labels, grey titled borders, and conversion between a Color and its
 * "r,g,b" text.
 */
package com.zaldatro.nms.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class UIFormatter
{
  public static JLabel getLabel(String text, int gap)
  {
    JLabel label = new JLabel(text);
    label.setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
    return label;
  }

  public static Border getTitleBorder(String title, int thickness)
  {
    return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY,
        thickness), title);
  }

  public static String ColorParseToRGB(Color color)
  {
    return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
  }

  public static Color RGBParseToColor(String rgb)
  {
    // Reads the form ColorParseToRGB writes, so "255,0,0" gives red; spaces, a missing part or a
    // value above 255 make it throw.
    String[] part = rgb.split(",");
    return new Color(Integer.parseInt(part[0]), Integer.parseInt(part[1]),
        Integer.parseInt(part[2]));
  }
}
