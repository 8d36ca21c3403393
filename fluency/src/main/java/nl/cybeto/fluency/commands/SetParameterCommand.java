/*
 * Carries a parameter name and a value, both as byte arrays; SetValueCommand takes an int value
 * instead.
 */
package nl.cybeto.fluency.commands;

public class SetParameterCommand extends Command {

  public final byte[] parameter;
  
  public final byte[] value;

  public SetParameterCommand(byte[] parameter, byte[] value) {
    this.parameter = parameter;
    this.value     = value;
  }
  
}
