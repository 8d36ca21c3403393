/*
 * Carries the number of the channel to re-initialize for the native execute.
 */
package nl.cybeto.fluency.commands;

public class ResetChannelCommand extends Command {

  public final int channel;
  
  public ResetChannelCommand(int channel) {
    this.channel = channel;
  }
  
}
