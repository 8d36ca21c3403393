package nl.cybeto.velotrainer.trainer.selection.file;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeListener;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.trainer.SelectionModel;

/**
 * The FileController provides the gui component for selecting an exercise
 * from a text file.
 */
public class FileController extends FileView implements SelectionModel {

    /** The logging component. */
    private static final Logger logger = Logger.getLogger(FileController.class.getName());

    // instance data
    private final JFileChooser fileChooser;

    /**
     * Create the swing component for file selection.
     * 
     * @param fileChooser
     *            The file chooser.
     */
    public FileController(JFileChooser fileChooser) {
        // The chooser comes from the caller and may be shared, so its current directory and
        // selection carry over between uses.
        this.fileChooser = fileChooser;

        // initialize ui components
        getTextFileButton().setAction(new BrowseAction());
        // Start with no file chosen, so getExerciseData reports no selection until a path is
        // entered or browsed.
        getTextFileTextField().setText(""); //$NON-NLS-1$
        setEnabled(true);
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#supportsKeyboard(nl.cybeto.velotrainer.keyboard.Keyboard)
     */
    @Override
    public boolean supportsKeyboard(Keyboard keyboard) {
        // support all keyboards
        return true;
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#setKeyboard(nl.cybeto.velotrainer.keyboard.Keyboard)
     */
    @Override
    public void setKeyboard(Keyboard keyboard) {
        // nothing to do
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#getSelectionComponent()
     */
    @Override
    public Component getSelectionComponent() {
        return this;
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        getTextFileButton().setEnabled(enabled);
        getTextFileTextField().setEnabled(enabled);
        // Editability follows the enabled flag so a disabled panel cannot be typed into.
        getTextFileTextField().setEditable(enabled);
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#getExerciseData(boolean)
     */
    @Override
    public String getExerciseData(boolean speakable) throws Exception {
        String filename = getTextFileTextField().getText();

        // An empty path shows an error dialog and returns null instead of throwing; callers must
        // treat null as "no exercise".
        if ((filename == null) || (filename.length() == 0)) {
            JOptionPane.showMessageDialog(this, GuiText.getMessageTrainerNoExerciseSelected(), GuiText
                    .getMessageTrainerCannotGenerateExercise(), JOptionPane.ERROR_MESSAGE);
            return null;
        }

        try {
            // An IOException from readFile is shown to the user and then rethrown, so the caller
            // still sees the failure.
            return readFile(filename);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), GuiText.getMessageTrainerCannotReadExercise(),
                    JOptionPane.ERROR_MESSAGE);
            throw e;
        }
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#getExerciseDataClass()
     */
    @Override
    public Class<?> getExerciseDataClass() {
        return String.class;
    }

    /**
     * Method used to say if exercise is speakable.
     * 
     * @return true, if speakable
     */
    @Override
    public boolean isExerciseSpeakable() {
        return true;
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#addChangeListener(javax.swing.event.ChangeListener)
     */
    @Override
    public void addChangeListener(ChangeListener listener) {
        // no change events
    }

    /**
     * @see nl.cybeto.velotrainer.trainer.SelectionModel#removeChangeListener(javax.swing.event.ChangeListener)
     */
    @Override
    public void removeChangeListener(ChangeListener listener) {
        // no change events
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return GuiText.getFileControllerName();
    }

    @Override
    public String getId() {
        // The id is the localized display name, so it can differ between languages.
        return toString();
    }

    /**
     * Load and return the contents of the text file.
     * 
     * @param filename
     *            The name of the text file.
     * @return The contents of the text file.
     */
    private String readFile(String filename) throws IOException {
        File file = new File(filename);
        FileInputStream fileInputStream = new FileInputStream(file);
        // The buffer is sized from the file length at this moment; a file longer than
        // Integer.MAX_VALUE bytes overflows the int cast.
        byte[] buf = new byte[(int) file.length()];

        try {
            new DataInputStream(fileInputStream).readFully(buf);
        } finally {
            fileInputStream.close();
        }

        // replace typographic quotes and dashes by plain ones
        String s = new String(buf);
        s = s.replace('\u2018', '\'');
        s = s.replace('\u2019', '\'');
        s = s.replace('\u201c', '"');
        s = s.replace('\u201d', '"');
        s = s.replace('\u2013', '-');
        return s;
    }

    /**
     * The browse action.
     */
    private class BrowseAction extends AbstractAction {

        /**
         * Create and initialize this action.
         */
        public BrowseAction() {
            GuiText.getButtonTrainerSelectFile().applyTo(this);
        }

        /**
         * Open filechooser and update the filename.
         * 
         * @param e
         *            The action event.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // The current text seeds the chooser; an empty text gives a File with an empty
                // path.
                File file = new File(getTextFileTextField().getText());
                fileChooser.setSelectedFile(file);
                // Only an approved dialog changes the text field; cancelling keeps the previous
                // path.
                if (fileChooser.showOpenDialog(FileController.this) == JFileChooser.APPROVE_OPTION) {
                    file = fileChooser.getSelectedFile();
                    if (file == null) {
                        getTextFileTextField().setText(""); //$NON-NLS-1$
                    } else {
                        getTextFileTextField().setText(file.getPath());
                    }
                }
            } catch (Exception exc) {
                // Chooser failures are logged and not shown, so the field keeps its old value.
                logger.log(Level.SEVERE, LogText.getCannotSelectFile(), exc);
            }
        }
    }

}
