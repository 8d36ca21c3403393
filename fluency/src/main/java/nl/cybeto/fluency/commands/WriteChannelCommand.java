/*
 * Channel variant of the write command: it carries the channel number, the input type and the data
 * bytes, stored by reference for the native execute.
 */
package nl.cybeto.fluency.commands;

public class WriteChannelCommand extends Command {

  public final int channel;
  
  public final int inputType;
  
  public final byte[] data;

  public WriteChannelCommand(int channel, int inputType, byte[] data) {
    this.channel   = channel;
    this.inputType = inputType;
    this.data      = data;
  }

}
