/*
 * Carries the parent window of the lexicon dialog request for the native execute.
 */
package nl.cybeto.fluency.commands;

import java.awt.Window;

public class LexiconCommand extends Command {

  public final Window parentWin;

  public LexiconCommand(Window parentWin) {
    this.parentWin = parentWin;
  }

}
