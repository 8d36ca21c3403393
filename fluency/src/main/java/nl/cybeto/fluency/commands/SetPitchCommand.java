/*
 * Carries the pitch value, passed through without any range check.
 */
package nl.cybeto.fluency.commands;

public class SetPitchCommand extends Command {

  public final int pitch;

  public SetPitchCommand(int pitch) {
    this.pitch = pitch;
  }
  
}
