/*
 * Carries the parent window of the settings dialog request for the native execute.
 */
package nl.cybeto.fluency.commands;

import java.awt.Window;

public class SettingsCommand extends Command {

  public final Window parentWin;
  
  public SettingsCommand(Window parentWin) {
    this.parentWin = parentWin;
  }
  
}
