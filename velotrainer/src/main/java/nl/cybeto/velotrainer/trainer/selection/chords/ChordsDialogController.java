/*
 * Drives the modal chord dialog, where each keyboard layout holds one chord that the user toggles
 * by clicking keys, and OK turns the non-empty layouts into a ChordsExercise. show preloads the
 * layouts from the previous exercise, blocks until the dialog hides, then returns newExercise. OK
 * with the same chords as before reuses the old exercise. Otherwise the exercise is built on a
 * background thread behind a progress monitor, and finishedProcessing hides the dialog on the
 * event thread. The processing flag, read and written under the dialog's lock, makes OK, Cancel,
 * window closing and clicks do nothing while a build runs.
 */
package nl.cybeto.velotrainer.trainer.selection.chords;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.Layout;
import nl.cybeto.velotrainer.keyboard.LayoutComponent;
import nl.cybeto.velotrainer.keyboard.WordResource;
import nl.cybeto.velotrainer.keyboard.Words;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.ProgressMonitor;

/**
 * Modal dialog used for specifying which chords to display on the exercise screen.
 */
public class ChordsDialogController extends ChordsDialogView {

    private static final Logger logger = Logger.getLogger(ChordsDialogController.class.getName());

    private Words words;
    private ChordsExercise oldExercise = null;
    private ChordsExercise newExercise = null;
    /**
     * True from the moment OK starts a build until finishedProcessing runs on the event thread; it
     * is guarded by this object's monitor.
     */
    private boolean processing           = false;

    public ChordsDialogController() {
        // Closing from the window frame is routed through cancelAction by the listener below, so
        // it is refused while a build is running.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setModal(true);
        setTitle(GuiText.getTitleChordsDialog());

        getOkButton().addActionListener(new OkAction());
        getCancelButton().addActionListener(new CancelAction());
        addWindowListener(new WindowClosingListener());
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        // The keyboard must not be null. Its words feed later exercises and set the maximum of the
        // progress bar.
        words = keyboard.getWords();
        // The superclass has just created fresh layout components, so mouse listeners are attached
        // to the new ones each time a keyboard is set.
        for (int i = 0; i < MAX_CHORDS; i++)
            getKeyboardLayoutComponent(i).addMouseListener(new MouseClickedListener());
    }

    public ChordsExercise show(ChordsExercise oldExercise, Component component) {
        this.processing = false;
        this.oldExercise = oldExercise;

        setLocationRelativeTo(component);
        setKeys();
        // Because the dialog is modal, this call blocks until one of the close paths hides the
        // dialog, and each of those paths sets newExercise first.
        setVisible(true);
        return newExercise;
    }

    private void setKeys() {
        // Chord i of the old exercise goes into layout i. With no old exercise, the array is empty
        // and the second loop clears every layout.
        long[] oldKeys = (oldExercise != null) ? oldExercise.getKeys() : new long[0];
        for (int i = 0; i < oldKeys.length; i++)
            getKeyboardLayoutComponent(i).getKeyboardLayout().setKeys(oldKeys[i]);
        // Layouts past the old chord count are cleared, so no chords from an earlier session
        // remain.
        for (int i = oldKeys.length; i < MAX_CHORDS; i++)
            getKeyboardLayoutComponent(i).getKeyboardLayout().setKeys(0);
    }

    private long[] getKeys() {
        // Collects the pressed-key values of the layouts that have any key pressed, in layout
        // order. For example, layouts holding 5, 0 and 9 give {5, 9}. Counting first sizes the
        // array exactly.
        int count = 0;
        for (int i = 0; i < MAX_CHORDS; i++) {
            long keys = getKeyboardLayoutComponent(i).getKeyboardLayout().getPressedKeys();
            if (keys != 0)
                count++;
        }
        // With no chords at all, the result is a one-element array holding 0, not an empty array.
        if (count == 0)
            return new long[1];
        long[] newKeys = new long[count];
        count = 0;
        for (int i = 0; i < MAX_CHORDS; i++) {
            long keys = getKeyboardLayoutComponent(i).getKeyboardLayout().getPressedKeys();
            if (keys != 0)
                newKeys[count++] = keys;
        }
        return newKeys;
    }

    /**
     * Compares the arrays as multisets using sorted copies, so the old exercise's own key array
     * keeps its order. For example, old {9, 5} and new {5, 9} match, which lets OK reuse the old
     * exercise without rebuilding it.
     */
    private boolean containSameElements(long[] newKeys) {
        long[] oldKeys = (oldExercise != null) ? oldExercise.getKeys() : new long[0];
        if (oldKeys.length != newKeys.length)
            return false;
        long[] sortedOldKeys = oldKeys.clone();
        Arrays.sort(sortedOldKeys);
        long[] sortedNewKeys = newKeys.clone();
        Arrays.sort(sortedNewKeys);
        for (int i = 0; i < sortedOldKeys.length; i++)
            if (sortedOldKeys[i] != sortedNewKeys[i])
                return false;
        return true;
    }

    /**
     * Runs off the event thread because building the word resource walks the word list; the
     * callback forwards progress to a monitor whose maximum is words.size().
     */
    private void createChordsExercise(final long[] keys) {
        final ProgressMonitor progressMonitor = new ProgressMonitor(this, GuiText
                .getTitleTrainerInitialize(), 0, words.size());
        final WordResource.Callback callback = new WordResource.Callback() {
            public void progress(int progress) {
                progressMonitor.setProgress(progress);
            }
        };
        Runnable task = new Runnable() {

            public void run() {
                try {
                    progressMonitor.start();
                    try {
                        // An IllegalArgumentException, which ChordsExercise throws when the chords
                        // yield no words, still counts as success: the dialog closes and show
                        // returns null.
                        newExercise = new ChordsExercise(keys, words, callback);
                    } catch (IllegalArgumentException e) {
                        newExercise = null;
                    }
                    ChordsDialogController.this.finishedProcessing(true);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, LogText.getCannotInitializeTrainerModel(""), e);
                    ChordsDialogController.this.finishedProcessing(false);
                } finally {
                    progressMonitor.stop();
                }
            }

        };
        new Thread(task, "ChordsDialogControllerThread").start();
    }

    /**
     * Hides the dialog only on success but always clears processing, so the user can act again
     * after a failure.
     */
    private void finishedProcessing(final boolean success) {
        // Must be done on event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (success) {
                    ChordsDialogController.this.setVisible(false);
                }
                // Takes the same lock as the synchronized actions, so they see the cleared flag.
                synchronized (ChordsDialogController.this) {
                    ChordsDialogController.this.processing = false;
                }
            }
        });
    }

    /**
     * Unchanged chords skip the rebuild. Any other selection starts a background build and sets
     * processing, so further actions are ignored until the build finishes.
     */
    private synchronized void okAction() {
        if (!processing) {
            long[] keys = getKeys();
            if (containSameElements(keys)) {
                newExercise = oldExercise;
                setVisible(false);
            } else {
                processing = true;
                createChordsExercise(keys);
            }
        }
    }

    private synchronized void cancelAction() {
        if (!processing) {
            // Cancel keeps the previous exercise, which may be null.
            newExercise = oldExercise;
            setVisible(false);
        }
    }

    private synchronized void mouseClickedAction(LayoutComponent component, int x, int y) {
        if (!processing) {
            Insets insets = component.getInsets();
            Layout layout = component.getKeyboardLayout();
            long oldKeys = layout.getPressedKeys();
            // The border insets are subtracted so the coordinates are relative to the layout area
            // inside the border.
            long clickedKey = layout.getKey(x - insets.left, y - insets.top);
            // XOR toggles the clicked key. With 0b0101 pressed, clicking a key worth 0b0100 leaves
            // 0b0001, and clicking it again restores 0b0101.
            long newKeys = oldKeys ^ clickedKey;
            layout.setKeys(newKeys);
        }
    }

    private class OkAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            okAction();
        }

    }

    private class CancelAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            cancelAction();
        }

    }

    private class WindowClosingListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            cancelAction();
        }

    }

    private class MouseClickedListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            // This listener is only added to LayoutComponent instances, so the cast holds.
            mouseClickedAction((LayoutComponent) e.getComponent(), e.getX(), e.getY());
        }

    }

}
