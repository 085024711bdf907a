/*
 * Menu actions shared by the frames. One opens a file with the desktop's default viewer; the other
 * shows the component's name and the version in an About dialog.
 */
package com.zaldatro.nms.util;

import com.zaldatro.nms.language.Language;
import com.zaldatro.nms.setup.MakeVersion;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

public class CommonListener
{
  /**
   * Opens the file with the desktop's viewer, or shows an error naming it.
   */
  public static class PDFFileListener implements ActionListener
  {
    private Component parent;
    private String path;

    public PDFFileListener(Component parent, String path)
    {
      this.parent = parent;
      this.path = path;
    }

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // getDesktop throws on a platform without desktop support, and open throws for a missing
        // file or a file with no viewer; all of these end in the same message.
        Desktop.getDesktop().open(new File(path));
      } catch (Exception ex)
      {
        UIMessage.showErrorMsg(parent, Language.getMessage(Language.Msg85, path));
      }
    }
  }

  public static class AboutInfoListener implements ActionListener
  {
    private Component frame;

    public AboutInfoListener(Component frame)
    {
      this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
      JOptionPane.showMessageDialog(frame, frame.getName() + " " + MakeVersion.VERSION_MAINID,
          Language.About, JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
