/*
 * Holds two tests. The first connects an error analysis controller to fresh data and a file
 * chooser that picks a temporary file without showing a dialog. It records one exercise with one
 * mistyped word, then checks that the listed error holds the good and the bad word and that
 * generating a text writes the good example, trimmed, to the file. The second checks that
 * SortedListModel keeps its elements sorted while its base model gets inserts at the front and a
 * removal.
 */
package nl.cybeto.velotrainer.erroranalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.ListModel;

import nl.cybeto.velotrainer.trainer.TrainerParts;
import nl.cybeto.velotrainer.util.KeyboardSettings;
import nl.cybeto.velotrainer.util.SortedListModel;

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
        // Overriding showSaveDialog approves the temporary file at once, so text generation runs
        // with no user and no display.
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
        // Set to 1 so that the single error recorded below is enough for the list to show it.
        properties.setProperty("erroranalysis.minErrorExamples", "1");
        settings.setProperties(properties);

        // Size 11, 10 seconds and 1 error, with "kat" typed as "kas"; the list is read right after
        // this call with no refresh, so it must follow the data on its own.
        new ErrorAnalyzer(keyboardSettings, allData, lastData).setExerciseData(11, 10, 1, "de kat zat", "de kas zat");

        ListModel list = controller.getErrorList().getModel();
        assertEquals(1, list.getSize());
        KeyboardError error = (KeyboardError) list.getElementAt(0);
        assertTrue(error.getGoodExample(0), error.getGoodExample(0).contains("kat"));
        assertTrue(error.getBadExample(0), error.getBadExample(0).contains("kas"));

        controller.getErrorList().setSelectedIndex(0);
        controller.getGenerateTextButton().doClick();
        // The file must hold just the selected error's good example without surrounding
        // whitespace.
        assertEquals(error.getGoodExample(0).trim(), new String(Files.readAllBytes(text.toPath())));
    }

    @Test
    public void theSortedListFollowsInsertsAndRemovesInsideItsBase() {
        DefaultListModel<String> base = new DefaultListModel<String>();
        base.addElement("b");
        base.addElement("d");
        SortedListModel sorted = new SortedListModel();
        sorted.reset(base, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return ((String) o1).compareTo((String) o2);
            }
        }, new SortedListModel.Filter() {
            public boolean matches(Object element) {
                return true;
            }
        });
        // Both inserts go to index 0 and shift the base indices: [b, d] becomes [c, b, d] and then
        // [a, c, b, d], while the sorted view must show a, b, c, d.
        base.add(0, "c");
        base.add(0, "a");
        assertEquals(Arrays.asList("a", "b", "c", "d"), elements(sorted));
        // Index 1 of [a, c, b, d] is "c", so the sorted view must drop c and not the b at its own
        // index 1.
        base.remove(1);
        assertEquals(Arrays.asList("a", "b", "d"), elements(sorted));
    }

    /**
     * Copies the model into a List so that assertEquals compares element by element against
     * Arrays.asList.
     */
    private static Object elements(ListModel list) {
        Object[] elements = new Object[list.getSize()];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = list.getElementAt(i);
        }
        return Arrays.asList(elements);
    }
}
