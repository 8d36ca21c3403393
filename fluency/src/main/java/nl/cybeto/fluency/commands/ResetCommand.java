/*
 * Command without fields; Fluency.reset returns the result of its native execute.
 */
package nl.cybeto.fluency.commands;

public class ResetCommand extends Command {

}
