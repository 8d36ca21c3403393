/*
 * Carries the voice value, passed through without any range check.
 */
package nl.cybeto.fluency.commands;

public class SetVoiceCommand extends Command {

  public final int voice;

  public SetVoiceCommand(int voice) {
    this.voice = voice;
  }
  
}
