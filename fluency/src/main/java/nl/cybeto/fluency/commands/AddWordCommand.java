/*
 * Carries a word and its transcription, both as byte arrays, for the native execute.
 */
package nl.cybeto.fluency.commands;

public class AddWordCommand extends Command {

  public final byte[] word;
  
  public final byte[] transcription;

  public AddWordCommand(byte[] word, byte[] transcription) {
    this.word          = word;
    this.transcription = transcription;
  }

}
