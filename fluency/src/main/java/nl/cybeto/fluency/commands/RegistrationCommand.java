/*
 * Carries the parent window of the registration dialog request for the native execute.
 */
package nl.cybeto.fluency.commands;

import java.awt.Window;

public class RegistrationCommand extends Command {

  public final Window parentWin;
  
  public RegistrationCommand(Window parentWin) {
    this.parentWin = parentWin;
  }
  
}
