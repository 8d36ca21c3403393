/*
 * Carries the parameter name bytes; Fluency.getValue returns the int from execute as the value.
 */
package nl.cybeto.fluency.commands;

public class GetValueCommand extends Command {

  public final byte[] parameter;

  public GetValueCommand(byte[] parameter) {
    this.parameter = parameter;
  }

}
