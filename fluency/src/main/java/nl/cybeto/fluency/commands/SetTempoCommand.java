/*
 * Carries the tempo value, passed through without any range check.
 */
package nl.cybeto.fluency.commands;

public class SetTempoCommand extends Command {

  public final int tempo;

  public SetTempoCommand(int tempo) {
    this.tempo = tempo;
  }
  
}
