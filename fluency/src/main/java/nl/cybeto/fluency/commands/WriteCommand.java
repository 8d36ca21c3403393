/*
 * Carries the input type and the data bytes, stored by reference, for the native execute.
 */
package nl.cybeto.fluency.commands;

public class WriteCommand extends Command {

  public final int inputType;

  public final byte[] data;

  public WriteCommand(int inputType, byte[] data) {
    this.inputType = inputType;
    this.data      = data;
  }

}
