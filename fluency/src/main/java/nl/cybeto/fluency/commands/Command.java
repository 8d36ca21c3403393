/*
 * Base class whose native execute receives each subclass instance together with its argument
 * fields.
 */
package nl.cybeto.fluency.commands;

public abstract class Command {

  public volatile boolean done = false;

  public int result = 0;

  public native int execute();

}
