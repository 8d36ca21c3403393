/*
 * Carries the number of the channel to close for the native execute.
 */
package nl.cybeto.fluency.commands;

public class CloseChannelCommand extends Command {

  public final int channel;

  public CloseChannelCommand(int channel) {
    this.channel = channel;
  }
  
}
