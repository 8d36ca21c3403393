/*
 * Carries the audio format code, unchecked, for the native execute.
 */
package nl.cybeto.fluency.commands;

public class SetAudioFormatCommand extends Command {

  public final int audioFormat;

  public SetAudioFormatCommand(int audioFormat) {
    this.audioFormat = audioFormat;
  }

}
