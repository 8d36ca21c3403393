/*
 * Carries the help topic ID; Fluency.help ignores the execute result.
 */
package nl.cybeto.fluency.commands;

public class HelpCommand extends Command {

  public final int topicID;

  public HelpCommand(int topicID) {
    this.topicID = topicID;
  }
  
}
