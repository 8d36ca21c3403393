/*
 * Command without fields; Fluency.pause returns the result of its native execute.
 */
package nl.cybeto.fluency.commands;

public class PauseCommand extends Command {

}
