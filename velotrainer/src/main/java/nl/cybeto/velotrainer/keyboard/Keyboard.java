package nl.cybeto.velotrainer.keyboard;

import java.awt.Dimension;
import java.util.Comparator;

import nl.cybeto.velotrainer.util.Language;

/** Keyboard on which multiple keys can be pressed simultaneously:
  * this object is responsible for converting a group of keys to the text
  * those keys represent. */
public interface Keyboard extends Comparator<ChordList> {
	/** Returns an unique description of the keyboard. */
	public String getId();
	
	/** Returns the language the keyboard uses. */
	public Language getLanguage();
	
	
	
	/** Returns the state of the keyboard when no key is down. */
	public State getInitialState();
	
	
	
	/** Gets the combinations of keys which result in a text matching
	  * the start of an input string, assuming the keyboard is currently
	  * in a given state.
	  * @param i_string The text to which the start must be equivalent.
	  * @param i_state The status of the keyboard when this string is entered.
	  * @return A collection of letters or letter combinations. */
	public Chord[] getChordsMatchingStartOf(String i_string, State i_state);
	
	
	
	/** Gets a chord corresponding to a given group of keys, if it exists.
	  * @param i_chord The key combination to check; the key combination
	  *   must be provided as a Chord object and its string is ignored.
	  * @param i_startState The status of the keyboard when the keys are pressed.
	  * @return The corresponding chord if it exists, or null otherwise. */
	public Chord getChordForKeys(Chord i_chord, State i_startState);
	
	
	
	/** Splits words into syllables.
	  * @param word The word to split into syllables.
	  * @return The syllables of the word. */
	public String[] hyphenatePhrase(String word);
	
	/** Creates a layout for the keyboard.
	  * @param size The initial size for the new layout.
	  * @return A layout for the keyboard. */
	public Layout createLayout(Dimension size);

	/** Gets an object capable of converting a combination of keys
	  * to a text representation for the keyboard, which can be used
	  * by keyboardless practice. */
	public ChordEncoding getChordEncoding();
	
	/** Gets the words for the keyboard's language. */
	public Words getWords();
}
