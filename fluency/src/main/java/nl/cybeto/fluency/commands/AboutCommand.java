/*
 * Carries the parent window and title bytes of an about-dialog request for the native execute.
 */
package nl.cybeto.fluency.commands;

import java.awt.Window;

public class AboutCommand extends Command {

  public final Window parentWin;

  public final byte[] title;

  public AboutCommand(Window parentWin, byte[] title) {
    this.parentWin = parentWin;
    this.title     = title;
  }

}
