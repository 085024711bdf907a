/*
 * Modal dialogs: an error message titled with Language.Error, and an OK/Cancel prompt around a
 * given panel that returns true only for OK, so closing the dialog counts as a refusal.
 */
package com.zaldatro.nms.util;

import com.zaldatro.nms.language.Language;

import java.awt.Component;

import javax.swing.JOptionPane;

public class UIMessage
{
  public static void showErrorMsg(Component parent, String msg)
  {
    JOptionPane.showMessageDialog(parent, msg, Language.Error, JOptionPane.ERROR_MESSAGE);
  }

  public static boolean showDialogOkCancel(Component parent, String title, Object panel)
  {
    return JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
  }
}
