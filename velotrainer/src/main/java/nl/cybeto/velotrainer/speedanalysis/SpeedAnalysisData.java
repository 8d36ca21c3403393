/*
 * Holds the exercise history as a list model that listeners can observe, and reads and writes it
 * through AbstractResource's line-based handlers. Each exercise is stored as one text line holding
 * date, size, duration and errors, separated by single spaces. Each added exercise and each clear
 * notifies the listeners directly on the calling thread.
 */
package nl.cybeto.velotrainer.speedanalysis;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.AbstractResource;

public class SpeedAnalysisData extends AbstractResource {

  private static Logger logger = Logger.getLogger(SpeedAnalysisData.class.getName());

  /**
   * Listeners are notified in the order they were added.
   */
  private final ArrayList<ListDataListener> listeners = new ArrayList<ListDataListener>();

  private final ArrayList<Exercise> exercises = new ArrayList<Exercise>();

  public void load(File file) throws IOException {
    read(file);
  }

  public void store(File file) throws IOException {
    write(file);
  }

  public int getSize() {
    return exercises.size();
  }

  public Exercise getElementAt(int i) {
    return exercises.get(i);
  }

  /**
   * An entry with size 0 and duration 0 is logged and dropped without notifying anyone.
   */
  public void addExercise(long date, int size, int duration, int errors) {
    if (size == 0 && duration == 0) {
      logger.log(Level.INFO,LogText.getIgnoreExercise());
      return;
    }

    // The event is built before the add, so its one-element interval is the new element's index.
    // With 2 existing exercises, it covers index 2 to 2.
    ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, exercises.size(), exercises.size());
    exercises.add(new Exercise(date,size,duration,errors));
    for (int i=0;i<listeners.size();i++) {
      listeners.get(i).intervalAdded(event);
    }
  }

  public void clear() {
    // The interval is taken before clearing, because afterwards the size is 0.
    ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, exercises.size()-1);
    exercises.clear();
    for (int i = 0;i < listeners.size(); i++) {
      listeners.get(i).intervalRemoved(event);
    }
  }

  public void addListDataListener(ListDataListener listener) {
    listeners.add(listener);
  }

  public void removeListDataListener(ListDataListener listener) {
    listeners.remove(listener);
  }

  /**
   * Reads one line. Fields are split on single spaces, so any other count than four, including one
   * caused by a double space, is logged and the line is skipped. Parse failures are logged in the
   * same way. A valid line goes through addExercise, so listeners fire for every line read.
   */
  @Override
  protected void handle(String line, int lineNumber, URL resource) {
    String[] fields = line.trim().split(" ");
    if (fields.length != 4 ) {
      logger.log(Level.WARNING,LogText.getIllegalLineFormat(lineNumber, resource));
    } else {
      try {
        long date = Long.parseLong(fields[0]);
        int size = Integer.parseInt(fields[1]);
        int duration = Integer.parseInt(fields[2]);
        int errors = Integer.parseInt(fields[3]);

        addExercise(date, size, duration, errors);

      } catch (Exception e) {
        logger.log(Level.WARNING,LogText.getIllegalLineFormat(lineNumber, resource),e);
      }
    }
  }

  /**
   * Writes one line. The line number starts at 1 and maps to list index lineNumber-1. Once the
   * number passes the last exercise, it returns null.
   */
  @Override
  protected String handle(int lineNumber, URL resource) {
    int index = lineNumber-1;
    if (index < exercises.size()) {
      Exercise e = getElementAt(index);
      String spc = " "; //$NON-NLS-1$
      return new StringBuilder(String.valueOf(e.getDate())).append(spc).append(e.getSize()).append(spc).append(e.getDuration()).append(spc).append(e.getErrors()).toString();
    }
    return null;
  }

  public static class Exercise {
    private long date;
    private int size;
    private int duration;
    private int errors;

    /**
     * The constructor is private, so exercises can only be created through addExercise.
     */
    private Exercise(long date, int size, int duration, int errors) {
      this.date = date;
      this.size = size;
      this.duration = duration;
      this.errors = errors;
    }

    public long getDate() {
      return date;
    }

    public int getSize() {
      return size;
    }

    public int getDuration() {
      return duration;
    }

    public int getErrors() {
      return errors;
    }

    /**
     * Integer division truncates. For example, size 120 and duration 300 give 60*120/300 = 24.
     */
    public int getSpeed() {
      return 60 * size / duration;
    }

    /**
     * Checks errors/size < maxErrorPromillage/1000 using multiplication in place of division. With
     * size 200 and a limit of 10, 1 error gives 1000 < 2000 and is valid, while 2 errors give 2000
     * < 2000 and are not, because the comparison is strict.
     */
    public boolean isValid(int maxErrorPromillage) {
      if (1000 * errors < maxErrorPromillage * size) {
        return true;
      }
      return false;
    }
  }

}
