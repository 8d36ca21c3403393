/*
 * Carries the volume value, passed through without any range check.
 */
package nl.cybeto.fluency.commands;

public class SetVolumeCommand extends Command {

  public final int volume;

  public SetVolumeCommand(int volume) {
    this.volume = volume;
  }
  
}
