/*
 * Channel variant of the read command: it carries the channel, the output type and the caller's
 * data buffer, stored by reference.
 */
package nl.cybeto.fluency.commands;

public class ReadChannelCommand extends Command {

  public final int channel;

  public final int outputType;
  
  public final byte[] data;

  public ReadChannelCommand(int channel, int outputType, byte[] data) {
    this.channel    = channel;
    this.outputType = outputType;
    this.data       = data;
  }

}
