package nl.cybeto.velotrainer.keyboard;

/** Can decompose a text typeable using a given keyboard
  * into sequences of chords. */
public class Decomposor {
	/** The keyboard to which this decomposor is tuned. */
	private final Keyboard keyboard;
	
	/** Decomposor for syllables. */
	private final SyllableDecomposor syllableDecomposor;
	
	
	
	/** Creates a decomposor for a given keyboard.
	  * @param i_keyboard A keyboard to which this decomposor is tuned. */
	public Decomposor(Keyboard i_keyboard) {
		keyboard = i_keyboard;
		syllableDecomposor = new SyllableDecomposor(keyboard);
	}
	
	
	
	/** Transforms a string of characters into a sequence of groups of keys.
	  * This will divide the string in words and syllables, and choose
	  * sequences of keys for each syllable.
	  * @param startState The status of the keyboard before this string
	  *   is entered (i.e. for the string's first syllable).
	  * @param text The string of characters to decompose.
	  * @return The chords for each word of the text. */
	public ChordList[] textToChords(State startState, String text) {
		// Hyphenate text.
		String[][] syllables = textToSyllables(text);
		
		ChordList[] chords = new ChordList[syllables.length];
		
		for (int word = 0; word < syllables.length; word++) {
			// Every word gets its own list starting from the previous word's end state, so state
			// carries across words.
			chords[word] = new ChordList(startState);
			
			for (int syllable = 0; syllable < syllables[word].length; syllable++) {
				ChordList syllableChords =
					syllableDecomposor.syllableToChords(chords[word].getEndState(), syllables[word][syllable]);
				for (int i = 0; i < syllableChords.size(); i++) {
					chords[word].add(syllableChords.get(i));
				}
			}
			
			// Passes the end state on to the next word.
			startState = chords[word].getEndState();
		}
		
		return chords;
	}
	
	
	
	/** Split a text into syllables.
	  * Every word after the first gets a space character in front of
	  * its first syllable. */
	private String[][] textToSyllables(String text) {
		// Split up text in words and add space markers.
		String[] words = text.trim().split("[\\x00-\\x20]+");
		String[][] syllables = new String[words.length][];
		for (int word = 0; word < words.length; word++) {
			// Split words into syllables.
			syllables[word] = keyboard.hyphenatePhrase(words[word]);
			
			/* Words after the first start with a space character. */
			if (word > 0) {
				// The space is put in front of the first syllable, so it is typed as part of that
				// syllable's chords; this needs hyphenatePhrase to return at least one syllable.
				syllables[word][0] = new StringBuilder(String.valueOf(' ')).
					append(syllables[word][0]).toString();
			}
		}
		
		return syllables;
	}
}
