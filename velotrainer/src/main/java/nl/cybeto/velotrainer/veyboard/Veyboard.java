/*
 * Implements a chording keyboard for one language. At construction it loads that language's chord
 * class, plus hyphenation patterns, a word list and a word count found in a directory beside this
 * class. Chord lookup, ordering and hyphenation are passed under the instance lock to the loaded
 * VeyboardChords and VeyboardHyphenator, with states cast to VeyboardState. Layouts it creates are
 * tracked weakly, so a colour settings change delivered through propertyChange reaches each layout
 * still alive.
 */
package nl.cybeto.velotrainer.veyboard;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.keyboard.BasicLayout;
import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordEncoding;
import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.KeyboardColorsSettings;
import nl.cybeto.velotrainer.keyboard.Layout;
import nl.cybeto.velotrainer.keyboard.State;
import nl.cybeto.velotrainer.keyboard.Word;
import nl.cybeto.velotrainer.keyboard.Words;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.util.Language;

public class Veyboard implements Keyboard, PropertyChangeListener {

    private static Logger logger = Logger.getLogger(Veyboard.class.getName());

    /**
     * Names resolved against the per-language directory. The word count resource is opened during
     * construction, so if it is missing the constructor throws.
     */
    private static final String LIANG_HYPHENATE_RESOURCE = "HyphenationLiang.txt";
    private static final String WORDS_WITH_CHORDS_RESOURCE = "WordsWithChords.txt";
    private static final String WORD_COUNT_RESOURCE = "WordCount.txt";

    /**
     * Simple name of the chords class that each language package must provide; see
     * getLanguageChordsClass.
     */
    private static final String LANGUAGE_CHORDS_CLASS = "LanguageChords";

    /**
     * Shared by all Veyboard instances, so an unmapped chord is logged once no matter which
     * keyboard met it. Entries are never removed.
     */
    private static final HashSet<Chord> previousNoChordForKeys = new HashSet<Chord>();

    /**
     * Asks the class's own loader for the resource holding the class itself, for example
     * nl/cybeto/velotrainer/veyboard/Veyboard.class. Language resources can then be found next to
     * it.
     */
    private static URL getClassFileURL(Class<?> clz) {
        return clz.getClassLoader().getResource(clz.getName().replace('.', '/') + ".class");
    }

    /**
     * Resolving the relative path replaces the last path segment, so a language named xx gives
     * .../nl/cybeto/velotrainer/veyboard/xx/.
     */
    private static URL getLanguageURL(String language) throws IOException {
        return new URL(getClassFileURL(Veyboard.class), language + "/");
    }

    /**
     * Replaces the simple name VeyboardChords with language + ".LanguageChords", so language xx
     * loads nl.cybeto.velotrainer.veyboard.xx.LanguageChords. The cast is unchecked: a class of
     * another type surfaces as a ClassCastException when the constructor stores the new instance.
     */
    private static Class<VeyboardChords> getLanguageChordsClass(String language) throws ClassNotFoundException {
        String baseClassName = VeyboardChords.class.getName();
        int i = baseClassName.lastIndexOf(".");
        String className = baseClassName.substring(0, i + 1) + language + "." + LANGUAGE_CHORDS_CLASS;
        return (Class<VeyboardChords>) Class.forName(className);
    }

    private final String id;
    private final Language language;
    private final KeyboardColorsSettings keyboardColorSettings;
    private final AccessibilitySpeaker accessibilitySpeaker;

    private final VeyboardChords languageChords;
    private final VeyboardHyphenator hyphenator;
    private final URL wordsResourceURL;
    private final int wordCount;

    /**
     * Used as a weak set. Values are always null, and an entry disappears once its layout is no
     * longer referenced elsewhere.
     */
    private final WeakHashMap<BasicLayout, Object> layouts;

    public Veyboard(String id, Language language, KeyboardColorsSettings keyboardColorSettings, AccessibilitySpeaker accessibilitySpeaker) throws Exception {
        this.id = id;
        this.language = language;
        this.keyboardColorSettings = keyboardColorSettings;
        this.accessibilitySpeaker = accessibilitySpeaker;

        // Load all language related data
        URL root = getLanguageURL(language.name());
        // newInstance needs a public no-argument constructor. Any failure in these steps
        // propagates, and no keyboard is built.
        languageChords = getLanguageChordsClass(language.name()).newInstance();
        hyphenator = new VeyboardHyphenator(new URL(root, LIANG_HYPHENATE_RESOURCE));
        wordsResourceURL = new URL(root, WORDS_WITH_CHORDS_RESOURCE);
        wordCount = getWordCount(new URL(root, WORD_COUNT_RESOURCE));

        layouts = new WeakHashMap<BasicLayout, Object>();

        // Registers this object as a listener, which keeps it reachable from the settings object
        // until VeyboardActivator.stop removes it.
        keyboardColorSettings.addPropertyChangeListener(this);
    }

    @Override
    public String toString() {
        return languageChords.toString();
    }

    public String getId() {
        return id;
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * Parses only the first line as a decimal int. An empty resource or non-numeric text throws
     * NumberFormatException, and the reader is closed either way.
     */
    private int getWordCount(URL url) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
        try {
            return Integer.parseInt(br.readLine());
        } finally {
            br.close();
        }
    }

    public synchronized State getInitialState() {
        return VeyboardState.INITIAL_STATE;
    }

    public synchronized String[] hyphenatePhrase(String phrase) {
        return hyphenator.hyphenatePhrase(phrase);
    }

    /**
     * The state must be a VeyboardState, such as the one from getInitialState, or the cast throws
     * ClassCastException; the same holds for getChordForKeys.
     */
    public synchronized Chord[] getChordsMatchingStartOf(String s, State state) {
        return languageChords.getChordsMatchingStartOf(s, (VeyboardState) state);
    }

    /**
     * When no chord matches the keys in this state, oldChord is returned unchanged. The result is
     * therefore non-null for any non-null oldChord.
     */
    public synchronized Chord getChordForKeys(Chord oldChord, State state) {
        Chord newChord = languageChords.getChordForKeys(oldChord.getKeys(), (VeyboardState) state);
        if (newChord != null) {
            return newChord;
        }
        // Logs at INFO only the first time a chord is seen, as judged by Chord equality, with its
        // keys encoded through getChordEncoding.
        if (!previousNoChordForKeys.contains(oldChord)) {
            logger.log(Level.INFO, LogText.getNoChordForKeys(getChordEncoding().encodeChordKeys(oldChord.getKeys()), oldChord.getString()));
            previousNoChordForKeys.add(oldChord);
        }
        return oldChord;
    }

    public synchronized int compare(ChordList left, ChordList right) {
        return languageChords.compare(left, right);
    }

    /**
     * One fresh BasicLayoutModel serves as both model arguments. The layout gets the current
     * colour settings before it is tracked for later updates.
     */
    public synchronized Layout createLayout(Dimension preferredSize) {
        BasicLayoutModel model = new BasicLayoutModel();
        BasicLayout layout = new BasicLayout(model, model, preferredSize);
        layout.setKeyboardColorsSettings(keyboardColorSettings);
        layouts.put(layout, null);
        return layout;
    }

    public ChordEncoding getChordEncoding() {
        return ResourceSeeds.getInstance();
    }

    /**
     * The view holds no data itself. Each iterator call opens a new WordIterator on the word
     * resource with a speaker for this keyboard's language, and size reports the count read at
     * construction.
     */
    public synchronized Words getWords() {
        return new Words() {

            public Iterator<Word> iterator() {
                return new WordIterator(wordsResourceURL, getChordEncoding(), Veyboard.this.accessibilitySpeaker.getSpeaker(Veyboard.this.language));
            }

            public int size() {
                return wordCount;
            }

            public ChordEncoding getChordEncoding() {
                return ResourceSeeds.getInstance();
            }
        };
    }

    /**
     * Reapplies the same settings object to every live layout, whatever property changed. Because
     * createLayout is also synchronized, no layout is added during the loop.
     */
    public synchronized void propertyChange(PropertyChangeEvent evt) {
        for (BasicLayout layout : layouts.keySet()) {
            layout.setKeyboardColorsSettings(keyboardColorSettings);
        }
    }

}
