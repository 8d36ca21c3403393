/*
 * Carries the output type and the caller's data buffer, which is stored by reference and not
 * copied.
 */
package nl.cybeto.fluency.commands;

public class ReadCommand extends Command {

  public final int outputType;

  public final byte[] data;

  public ReadCommand(int outputType, byte[] data) {
    this.outputType = outputType;
    this.data       = data;
  }

}
