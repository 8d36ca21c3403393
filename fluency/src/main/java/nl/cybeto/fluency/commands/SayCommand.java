/*
 * Carries the text bytes and the observer as an int. ObserverCommand.getWindow resolves the
 * observer in the constructor, so a new observer registers natively first.
 */
package nl.cybeto.fluency.commands;

import nl.cybeto.fluency.FluencyObserver;

public class SayCommand extends Command {

  public final int observer;
  
  public final byte[] data;
  
  public SayCommand(FluencyObserver observer, byte[] data) {
    this.observer = ObserverCommand.getWindow(observer);
    this.data     = data;
  }

}
