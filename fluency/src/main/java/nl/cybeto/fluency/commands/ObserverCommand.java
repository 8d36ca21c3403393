package nl.cybeto.fluency.commands;

import java.util.HashMap;
import java.util.Map;

import nl.cybeto.fluency.FluencyObserver;

/**
 * Maps each observer to one native window handle, created on first use and kept for later calls.
 */
public class ObserverCommand extends Command {

  /**
   * Entries are never removed, so registered observers are never released.
   */
  private static Map<FluencyObserver, Integer> map = new HashMap<FluencyObserver, Integer>();
  
  // Returns the native window registered for the observer, registering it on first use; 0 for no observer.
  public synchronized static int getWindow(FluencyObserver observer) {
    if (observer == null) return 0;
    Integer win = map.get(observer);
    if (win == null) {
      win = new Integer(new ObserverCommand(observer).execute());
      map.put(observer, win);
    }
    return win.intValue();
  }

  public final FluencyObserver observer;

  private ObserverCommand(FluencyObserver observer) {
    this.observer = observer;
  }

}
