/*
 * Writes a two-line text to a temporary file in the default charset and points the shared
 * FileController's text field at its path. getExerciseData(false) must then return the same text,
 * newline included.
 */
package nl.cybeto.velotrainer.trainer.selection.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import nl.cybeto.velotrainer.trainer.SelectionModel;
import nl.cybeto.velotrainer.trainer.TrainerParts;

import org.junit.Test;

/**
 * A file exercise: the text of the chosen file.
 */
public class FileControllerTest {

    @Test
    public void exerciseIsTheTextOfTheFile() throws Exception {
        FileController file = TrainerParts.getService(SelectionModel.class, FileController.class);
        File text = File.createTempFile("exercise", ".txt");
        // deleteOnExit removes the file when the JVM ends, not when this test ends.
        text.deleteOnExit();
        Files.write(text.toPath(), "Een twee, drie\nvier.".getBytes(Charset.defaultCharset()));
        file.getTextFileTextField().setText(text.getPath());
        assertEquals("Een twee, drie\nvier.", file.getExerciseData(false));
    }
}
