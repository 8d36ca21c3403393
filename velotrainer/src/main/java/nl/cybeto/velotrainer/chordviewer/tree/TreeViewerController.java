/*
 * Drives the chord viewer panel: given a keyboard it loads the course, builds two tree models from
 * its chords, and updates the display when a tree node is selected. The course and both models
 * stay null until setKeyboard runs, so toString and any tree content depend on that call coming
 * first. The chapter check box chooses between the chapter-grouped and the type-grouped model.
 * Selecting a chord leaf shows its key pattern, name and text, and the speak button reads that
 * text through a language-specific speaker when one is set.
 */
package nl.cybeto.velotrainer.chordviewer.tree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import nl.cybeto.velotrainer.chordviewer.ViewerModel;
import nl.cybeto.velotrainer.chordviewer.tree.html.HtmlCourse;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.tts.TextSpeaker;
import nl.cybeto.velotrainer.util.TextAttributesSettings;

public class TreeViewerController extends TreeViewerView implements ViewerModel {
    private final String courseName;
    private final String supportedKeyboards;
    private final TextAttributesSettings textSettings;
    private final AccessibilitySpeaker accessibilitySpeaker;

    private Course course;
    private TreeModel overviewTreeModel;
    private TreeModel chapterTreeModel;
    private TextSpeaker speaker;

    public TreeViewerController(final String courseName, final String supportedKeyboards,
            final TextAttributesSettings textSettings, final AccessibilitySpeaker accessibilitySpeaker) {
        this.courseName = courseName;
        this.supportedKeyboards = supportedKeyboards;
        this.textSettings = textSettings;
        this.accessibilitySpeaker = accessibilitySpeaker;

        course = null;
        overviewTreeModel = null;
        chapterTreeModel = null;

        getTextPane().setCharacterAttributes(textSettings.getNormalAttributes(), true);
        // setAction copies the action's properties onto the check box, so its label comes from
        // ChapterAction as well as from the view.
        getChapterCheckBox().setAction(new ChapterAction());
        getSpeakButton().setAction(new SpeakAction());
        textSettings.addPropertyChangeListener(new SettingsChangeListener());
        // setSelected fires no action event, so this only makes the chapter-grouped model the one
        // setTreeModel picks first.
        getChapterCheckBox().setSelected(true);
        getTree().addTreeSelectionListener(new ChordTreeSelectionListener());

        // Keeps the speak button disabled until setKeyboard supplies a speaker.
        setSpeaker(null);
    }

    public boolean supportsKeyboard(final Keyboard keyboard) {
        // supportedKeyboards is a regular expression that must match the whole id, so a pattern
        // "abc" rejects the id "abcd".
        return keyboard.getId().matches(supportedKeyboards);
    }

    @Override
    public void setKeyboard(final Keyboard keyboard) {
        if (!supportsKeyboard(keyboard)) {
            throw new IllegalArgumentException();
        }
        // The superclass swaps in this keyboard's layout component before the course is parsed
        // with the keyboard's chord encoding; any load failure is rethrown unchecked.
        super.setKeyboard(keyboard);
        try {
            course = new HtmlCourse(courseName, keyboard.getChordEncoding());
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        // Both models are rebuilt for each keyboard, and the check box decides which one the tree
        // shows.
        overviewTreeModel = getOverviewTreeModel(course);
        chapterTreeModel = getChapterTreeModel(course);
        setTreeModel();
        // A null speaker for the keyboard's language leaves the speak button disabled.
        setSpeaker(accessibilitySpeaker.getSpeaker(keyboard.getLanguage()));
    }

    private void setSpeaker(final TextSpeaker speaker) {
        this.speaker = speaker;
        getSpeakButton().setEnabled(speaker != null);
    }

    public Component getViewerComponent() {
        return this;
    }

    @Override
    public String toString() {
        return course.getName();
    }

    public String getId() {
        return courseName;
    }

    private static TreeModel getOverviewTreeModel(final Course course) {
        final TreeModelFactory factory = new TreeModelFactory();
        // Path is type then name, giving a two-level tree; chords sharing both type and name end
        // up in one leaf, holding the later chord.
        for (int i = 0; i < course.getNumberOfChords(); i++) {
            final Course.Chord chord = course.getChord(i);
            factory.add(chord, chord.getType(), chord.getName());
        }
        return factory.getTreeModel();
    }

    private static TreeModel getChapterTreeModel(final Course course) {
        final TreeModelFactory factory = new TreeModelFactory();
        for (int i = 0; i < course.getNumberOfChords(); i++) {
            final Course.Chord chord = course.getChord(i);
            // A chord listed in several chapters appears once under each of them as chapter, type,
            // name; a chord with no chapters does not appear in this model.
            for (final String chapter: chord.getChapters()) {
                factory.add(chord, chapter, chord.getType(), chord.getName());
            }
        }
        return factory.getTreeModel();
    }

    private void setTreeModel() {
        if (getChapterCheckBox().isSelected()) {
            getTree().setModel(chapterTreeModel);
        } else {
            getTree().setModel(overviewTreeModel);
        }
    }

    /**
     * Null clears the display; the label is reset to a space rather than empty text.
     */
    private void setSelectedChord(final Course.Chord chord) {
        if (chord == null) {
            getKeyboardLayoutComponent().getKeyboardLayout().setKeys(0L);
            getTextPane().setText("");
            getChordNameLabel().setText(" ");
        } else {
            // Only a chord with exactly one key pattern is drawn; zero or several patterns clear
            // the layout with 0L.
            if (chord.getChords().length == 1) {
                getKeyboardLayoutComponent().getKeyboardLayout().setKeys(chord.getChords()[0]);
            } else {
                getKeyboardLayoutComponent().getKeyboardLayout().setKeys(0L);
            }
            getTextPane().setText(chord.getText());
            getChordNameLabel().setText(chord.getName());
        }
    }

    private class ChordTreeSelectionListener implements TreeSelectionListener {
        public void valueChanged(final TreeSelectionEvent e) {
            // Branch nodes carry a null user object, so selecting a type or chapter clears the
            // display just as an empty selection does.
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) getTree().getLastSelectedPathComponent();
            if (node == null) {
                setSelectedChord(null);
            } else {
                setSelectedChord((Course.Chord) node.getUserObject());
            }
        }
    }

    private class ChapterAction extends AbstractAction {
        public ChapterAction() {
            GuiText.getCheckBoxChordsPerChapter().applyTo(this);
        }

        public void actionPerformed(final ActionEvent e) {
            setTreeModel();
        }
    }

    private class SpeakAction extends AbstractAction {
        public SpeakAction() {
            GuiText.getButtonSpeakChordDescription().applyTo(this);
        }

        public void actionPerformed(final ActionEvent e) {
            // Speaks whatever text the pane currently shows, which is empty when no chord is
            // selected.
            if (speaker != null) {
                speaker.speakText(getTextPane().getText());
            }
        }
    }

    private class SettingsChangeListener implements PropertyChangeListener {
        public void propertyChange(final PropertyChangeEvent evt) {
            // Reapplies the normal attributes to the whole text so settings changes take effect on
            // the text already shown.
            getTextPane().setCharacterAttributes(textSettings.getNormalAttributes(), true);
        }
    }
}
