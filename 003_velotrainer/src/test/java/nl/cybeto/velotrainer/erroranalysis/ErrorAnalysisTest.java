package nl.cybeto.velotrainer.erroranalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.ListModel;

import nl.cybeto.velotrainer.trainer.TrainerParts;
import nl.cybeto.velotrainer.util.KeyboardSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ErrorAnalysisTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordedErrorsAreListedAndTheirGoodExamplesMakeAText() throws Exception {
        KeyboardSettings keyboardSettings = TrainerParts.getRepository().getService(KeyboardSettings.class);
        ErrorAnalysisData allData = new ErrorAnalysisData();
        ErrorAnalysisData lastData = new ErrorAnalysisData();
        ErrorAnalysisSettings settings = new ErrorAnalysisSettings(allData);
        final File text = folder.newFile();
        JFileChooser fileChooser = new JFileChooser() {
            @Override
            public int showSaveDialog(Component parent) {
                setSelectedFile(text);
                return APPROVE_OPTION;
            }
        };
        ErrorAnalysisController controller = new ErrorAnalysisController(keyboardSettings, settings, fileChooser,
            new ErrorAnalysisSortedData(allData, lastData, settings));
        Properties properties = new Properties();
        properties.setProperty("erroranalysis.minErrorExamples", "1");
        settings.setProperties(properties);

        new ErrorAnalyzer(keyboardSettings, allData, lastData).setExerciseData(11, 10, 1, "de kat zat", "de kas zat");

        ListModel list = controller.getErrorList().getModel();
        assertEquals(1, list.getSize());
        KeyboardError error = (KeyboardError) list.getElementAt(0);
        assertTrue(error.getGoodExample(0), error.getGoodExample(0).contains("kat"));
        assertTrue(error.getBadExample(0), error.getBadExample(0).contains("kas"));

        controller.getErrorList().setSelectedIndex(0);
        controller.getGenerateTextButton().doClick();
        assertEquals(error.getGoodExample(0).trim(), new String(Files.readAllBytes(text.toPath())));
    }
}
