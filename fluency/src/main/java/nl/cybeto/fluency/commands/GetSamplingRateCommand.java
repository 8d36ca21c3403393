/*
 * Command without fields; Fluency.getSamplingRate returns its execute result directly.
 */
package nl.cybeto.fluency.commands;

public class GetSamplingRateCommand extends Command {

}
