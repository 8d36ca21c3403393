/*
 * Wires SpeedAnalyzer, SpeedAnalysisData and SpeedAnalysisController to one shared data object.
 * The analyzer adds a finished exercise to the data, and the controller's labels follow it. The
 * controller's settings read properties and write them back.
 */
package nl.cybeto.velotrainer.speedanalysis;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import nl.cybeto.velotrainer.nls.GuiText;

import org.junit.Test;

public class SpeedAnalysisTest {

    @Test
    public void finishedExerciseShowsInDataAndLabels() {
        SpeedAnalysisData data = new SpeedAnalysisData();
        SpeedAnalysisController controller = new SpeedAnalysisController(data);

        // The expected speed of 150 equals 300 × 60 / 120, a per-minute rate for 300 units in 120
        // seconds. The 3 errors pass through unchanged.
        new SpeedAnalyzer(data).setExerciseData(300, 120, 3, "target", "entered");

        assertEquals(1, data.getSize());
        assertEquals(150, data.getElementAt(0).getSpeed());
        assertEquals(3, data.getElementAt(0).getErrors());
        // With a single result of 150, the max label shows 150 while the min label shows 100, so
        // the lower end of the range stays at 100 here.
        assertEquals(GuiText.getLabelSpeedAnalysisSpeed(150), controller.getMaxSpeedLabel().getText());
        assertEquals(GuiText.getLabelSpeedAnalysisSpeed(100), controller.getMinSpeedLabel().getText());
    }

    @Test
    public void settingsChangeTargetAndErrorLimit() {
        SpeedAnalysisData data = new SpeedAnalysisData();
        SpeedAnalysisController controller = new SpeedAnalysisController(data);
        SpeedAnalysisSettings settings = (SpeedAnalysisSettings) controller.getSettings();
        Properties properties = new Properties();
        properties.setProperty("speedanalysis.targetSpeed", "240");
        properties.setProperty("speedanalysis.maxErrorPromillage", "20");

        // Both values are given as text under the speedanalysis keys and must come back as
        // integers.
        settings.setProperties(properties);

        // With the target at 240 the max label reads 241, one above the target, although no result
        // has been recorded.
        assertEquals(240, settings.getTargetSpeed());
        assertEquals(20, settings.getMaxErrorPromillage());
        // The diagram's speed range always holds the target.
        assertEquals(GuiText.getLabelSpeedAnalysisSpeed(241), controller.getMaxSpeedLabel().getText());
        Properties stored = new Properties();
        // getProperties must write exactly the two keys with the same text, so the stored set
        // equals the input.
        settings.getProperties(stored);
        assertEquals(properties, stored);
    }
}
