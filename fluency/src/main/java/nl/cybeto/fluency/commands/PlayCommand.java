/*
 * Stores the observer as the int from ObserverCommand.getWindow: 0 for null, otherwise the value
 * cached for that observer.
 */
package nl.cybeto.fluency.commands;

import nl.cybeto.fluency.FluencyObserver;

public class PlayCommand extends Command {
  
  public final int observer;

  public PlayCommand(FluencyObserver observer) {
    this.observer = ObserverCommand.getWindow(observer);
  }
  
}
