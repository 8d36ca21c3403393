/*
 * Mirrors the next-word command: it carries the starting word plus the caller's previousWord
 * buffer, both stored by reference.
 */
package nl.cybeto.fluency.commands;

public class LexiconPreviousCommand extends Command {

  public final byte[] word;
  
  public final byte[] previousWord;
  
  public LexiconPreviousCommand(byte[] word, byte[] previousWord) {
    this.word         = word;
    this.previousWord = previousWord;
  }
  
}
