/*
 * Carries parameter name bytes and an int value; SetParameterCommand takes a byte-array value
 * instead.
 */
package nl.cybeto.fluency.commands;

public class SetValueCommand extends Command {

  public final byte[] parameter;
  
  public final int value;

  public SetValueCommand(byte[] parameter, int value) {
    this.parameter = parameter;
    this.value     = value;
  }
  
}
