/*
 * Builds defaults for the alarm colours, the tree modes, records per page and the connection
 * options, then loads the user's settings file over them. A key absent from the file therefore
 * still reads its default. Colours are kept as "r,g,b" strings made by
 * UIFormatter.ColorParseToRGB. saveFile writes the values set on top of the defaults back to the
 * same file and shows any write failure in an error dialog over the frame.
 */
package com.zaldatro.nms.client;

import com.zaldatro.nms.setup.SysParam;
import com.zaldatro.nms.userUI.UserColor;
import com.zaldatro.nms.util.UIFormatter;
import com.zaldatro.nms.util.UIMessage;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The user's settings file, read over the defaults of every setting the console reads.
 */
public class ClientProperties extends Properties
{
  private ClientFrame frame;

  public ClientProperties(ClientFrame frame)
  {
    // The empty Properties passed here becomes the defaults table filled below; load then fills
    // the main table, which lookups check first.
    super(new Properties());
    this.frame = frame;
    defaults.setProperty("AlarmColor.Major",
        UIFormatter.ColorParseToRGB(UserColor.DefaultMajorAlmColor));
    defaults.setProperty("AlarmColor.Minor",
        UIFormatter.ColorParseToRGB(UserColor.DefaultMinorAlmColor));
    defaults.setProperty("AlarmColor.Warning",
        UIFormatter.ColorParseToRGB(UserColor.DefaultWarningAlmColor));
    defaults.setProperty("AlarmColor.Testing",
        UIFormatter.ColorParseToRGB(UserColor.DefaultTestingAlmColor));
    defaults.setProperty("AlarmColor.Border",
        UIFormatter.ColorParseToRGB(UserColor.DefaultJTableBorderClicked));
    defaults.setProperty("Tree.BriefMode", "false");
    defaults.setProperty("Tree.AlarmMode", "false");
    defaults.setProperty("Log.RecordsPerPage", "100");
    defaults.setProperty("Connection.EnableAudio", "true");
    defaults.setProperty("Connection.AutoReconnect", "false");
    try (FileInputStream in = new FileInputStream(SysParam.FILEPATH_Setting))
    {
      load(in);
    } catch (IOException e)
    {
      // no settings saved yet
    }
  }

  public boolean getPropertyBoolean(String key)
  {
    // A key that is missing, or holds anything other than "true" in some letter case, reads as
    // false.
    return Boolean.parseBoolean(getProperty(key));
  }

  public void saveFile()
  {
    try (FileOutputStream out = new FileOutputStream(SysParam.FILEPATH_Setting))
    {
      store(out, null);
    } catch (IOException e)
    {
      UIMessage.showErrorMsg(frame, e.toString());
    }
  }
}
