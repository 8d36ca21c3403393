/*
 * Command without fields; Fluency.close returns the result of its inherited native execute.
 */
package nl.cybeto.fluency.commands;

public class CloseCommand extends Command {

}
