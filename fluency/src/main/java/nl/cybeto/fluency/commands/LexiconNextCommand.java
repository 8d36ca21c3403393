/*
 * Carries the starting word and the caller's nextWord buffer, both stored by reference.
 */
package nl.cybeto.fluency.commands;

public class LexiconNextCommand extends Command {

  public final byte[] word;
  
  public final byte[] nextWord;
  
  public LexiconNextCommand(byte[] word, byte[] nextWord) {
    this.word     = word;
    this.nextWord = nextWord;
  }
  
}
