/*
 * Carries the code from Fluency's constructor; it runs right after the native library is loaded.
 */
package nl.cybeto.fluency.commands;

public class InitCommand extends Command {

  public final int code;

  public InitCommand(int code) {
    this.code = code;
  }

}
