/*
 * Command without fields; Fluency.openChannel returns its execute result unchanged.
 */
package nl.cybeto.fluency.commands;

public class OpenChannelCommand extends Command {

}
