/*
 * Drives the speed analysis view. It redraws the diagram and the four axis labels from the
 * exercise data and from the target speed and error limit in the settings. A redraw runs when the
 * diagram label is resized, when any settings property changes, and when exercises are added,
 * changed or removed. Each redraw scans the whole list again.
 */
package nl.cybeto.velotrainer.speedanalysis;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.util.ComponentSettings;

public class SpeedAnalysisController extends SpeedAnalysisView {

  private final SpeedAnalysisSettings settings;
  private final SpeedAnalysisData data;

  public SpeedAnalysisController(SpeedAnalysisData data) {
    settings = new SpeedAnalysisSettings(data);
    this.data = data;

    // A resize also triggers a redraw, because the diagram depends on the label's current size.
    getDiagramLabel().addComponentListener(new ResizeListener());
    settings.addPropertyChangeListener(new SettingsListener());
    data.addListDataListener(new DataListener());
  }

  public ComponentSettings getSettings() {
    return settings;
  }

  /**
   * Works out the speed and date bounds of all exercises and passes them to the labels and the
   * diagram.
   */
  private void refresh(SpeedAnalysisData data) {
    // Because both bounds start at the target speed, the speed range always contains it. For
    // example, target 30 with speeds 25 and 28 gives 25 to 30.
    int minSpeed = settings.getTargetSpeed(); // initially, make sure targetSpeed is visible
    int maxSpeed = settings.getTargetSpeed();
    // These sentinels stay crossed, with min above max, when there are no exercises, which the
    // date check below detects.
    long minDate = Long.MAX_VALUE;
    long maxDate = Long.MIN_VALUE;

    for (int i = 0; i < data.getSize(); i++) {
      int speed = data.getElementAt(i).getSpeed();
      long date = data.getElementAt(i).getDate();

      if (speed < minSpeed) {
        minSpeed = speed;
      }
      if (speed > maxSpeed) {
        maxSpeed = speed;
      }

      if (date < minDate) {
        minDate = date;
      }
      if (date > maxDate) {
        maxDate = date;
      }
    }

    if (minSpeed > maxSpeed) { // empty speed range: use default range 0-1000
      minSpeed = 0;
      maxSpeed = 1000;
    } else if (minSpeed == maxSpeed) { // equal bounds: widen the interval by 1 on each side
      minSpeed--;
      maxSpeed++;
    }

    if (minDate > maxDate) { // not a single data point found: use default range [now-1ms,now+1ms]
      Date now = new Date();
      minDate = now.getTime() - 1L;
      maxDate = now.getTime() + 1L;
    } else if (minDate == maxDate) {
      minDate--;
      maxDate++;
    }

    getMinSpeedLabel().setText(GuiText.getLabelSpeedAnalysisSpeed(minSpeed));
    getMaxSpeedLabel().setText(GuiText.getLabelSpeedAnalysisSpeed(maxSpeed));
    getMinDateLabel().setText(GuiText.getLabelSpeedAnalysisDate(new Date(minDate)));
    getMaxDateLabel().setText(GuiText.getLabelSpeedAnalysisDate(new Date(maxDate)));

    // The diagram receives the same bounds that the labels show, together with the target and the
    // error limit.
    getDiagramLabel().refresh(data, settings.getTargetSpeed(), minSpeed, maxSpeed, minDate, maxDate, settings.getMaxErrorPromillage());
  }

  private class ResizeListener extends ComponentAdapter {

    @Override
    public void componentResized(ComponentEvent e) {
      refresh(data);
    }
  }

  private class SettingsListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent e) {
      refresh(data);
    }
  }

  private class DataListener implements ListDataListener {

    @Override
    public void contentsChanged(ListDataEvent e) {
      refresh(data);
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
      refresh(data);
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
      refresh(data);
    }
  }

}
