/*
 * Command without fields; Fluency.stop returns the result of its native execute.
 */
package nl.cybeto.fluency.commands;

public class StopCommand extends Command {

}
