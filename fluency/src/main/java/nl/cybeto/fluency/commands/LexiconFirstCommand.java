/*
 * Carries the caller's firstWord buffer, stored by reference rather than copied.
 */
package nl.cybeto.fluency.commands;

public class LexiconFirstCommand extends Command {

  public final byte[] firstWord;
  
  public LexiconFirstCommand(byte[] firstWord) {
    this.firstWord = firstWord;
  }
  
}
