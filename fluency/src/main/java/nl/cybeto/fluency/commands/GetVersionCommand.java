/*
 * Holds three caller-owned Int boxes for major, minor and type, stored by reference;
 * Fluency.getVersion discards the int from execute.
 */
package nl.cybeto.fluency.commands;

import nl.cybeto.fluency.Int;

public class GetVersionCommand extends Command {

  public final Int major;

  public final Int minor;

  public final Int type;

  public GetVersionCommand(Int major, Int minor, Int type) {
    this.major = major;
    this.minor = minor;
    this.type  = type;
  }

}
