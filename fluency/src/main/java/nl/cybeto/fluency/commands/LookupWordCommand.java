/*
 * Carries the word, a transcription buffer and an Int status box, all caller-owned references
 * passed unchanged to the native execute.
 */
package nl.cybeto.fluency.commands;

import nl.cybeto.fluency.Int;

public class LookupWordCommand extends Command {

  public final byte[] word;
  
  public final byte[] transcription;
  
  public final Int status;

  public LookupWordCommand(byte[] word, byte[] transcription, Int status) {
    this.word          = word;
    this.transcription = transcription;
    this.status        = status;
  }
  
}
