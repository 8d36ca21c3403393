package nl.cybeto.velotrainer.hyphenator;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.AbstractResource;

/** Word hyphenation algorithm, based on the Liang algorithm. */
public class LiangHyphenator extends AbstractResource {
	/** Logger. */
	private static final Logger logger = Logger.getLogger(LiangHyphenator.class.getName());
	
	
	
	/** The minimum number of letters before the first hyphen of a word. */
	private static final int PREFIX = 1;
	
	/** The minimum number of letters after the last hyphen of a word. */
	private static final int SUFFIX = 1;
	
	
	
	/** Checks whether a character is a digit.
	  * @param c The character to check.
	  * @return True if the character is a digit, false otherwise. */
	private static boolean isDigit(char c) {
		if (c >= '0' && c <= '9') return true;
		return false;
	}
	
	
	
	/** Converts a digit character to its integer value.
	  * @param c The character.
	  * @return The integer value. */
	private static int toDigit(char c) {
		return c - '0';
	}
	
	
	
	/** Registered hyphenation patterns. */
	private final HashMap<String, int[]> patterns = new HashMap<String, int[]>();
	
	
	
	/** Creates a new Liang hyphenator object.
	  * @param resource Resource to read hyphenation pattern definitions from. */
	public LiangHyphenator(URL resource) throws IOException {
		read(resource);
	}
	
	
	
	/** Hyphenates a word.
	  * @param word The word to hyphenate.
	  * @return The parts the word has been hyphenated into. */
	public String[] hyphenate(String word) {
		// Extend the word with some dots. They can be included to
		//   patterns to make them only applicable at the beginning
		//   or end of a word.
		word = new StringBuilder(String.valueOf('.')).
			append(word).append('.').toString();
		
		// Find matching patterns, and fill the values array.
		int[] maxValues = new int[word.length() + 1];
		// Every substring of the dotted word is looked up, so a word of n letters costs about
		// (n+2)^2/2 map lookups.
		for (int start = 0; start < word.length(); start++) {
			for (int end = start + 1; end <= word.length(); end++) {
				int[] patternValues = patterns.get(word.substring(start, end));
				if (patternValues != null) {
					for (int i = 0; i < patternValues.length; i++) {
						// Overlapping patterns combine by keeping the highest value at each gap;
						// an odd maximum marks a hyphen.
						if (maxValues[start + i] < patternValues[i]) {
							maxValues[start + i] = patternValues[i];
						}
					}
				}
			}
		}
		
		// Count the number of resulting phrases.
		int syllableCount = 1;
		// Gap index i lies before word character i; index 1 is the gap after the leading dot and
		// the last two gaps touch the trailing dot, so this range keeps PREFIX letters before the
		// first hyphen and SUFFIX letters after the last.
		for (int index = PREFIX + 1; index < maxValues.length - SUFFIX - 1; index++) {
			if (maxValues[index] % 2 == 1) syllableCount++;
		}
		
		// Build the resulting array, and return it.
		String[] syllables = new String[syllableCount];
		syllableCount = 0;
		// Starts at 1 to skip the leading dot.
		int oldIndex = 1;
		for (int index = PREFIX + 1; index < maxValues.length - SUFFIX - 1; index++) {
			if (maxValues[index] % 2 == 1) {
				syllables[syllableCount++] = word.substring(oldIndex, index);
				oldIndex = index;
			}
		}
		// The last part ends at length - 2, which drops the trailing dot; for "ab" the dotted word
		// ".ab." gives maxValues length 5 and an end index of 3.
		syllables[syllableCount] = word.substring(oldIndex, maxValues.length - 2);
		return syllables;
	}
	
	
	
	@Override
	protected void handle(String line, int lineNumber, URL resource) {
		// Split line in a digit string and a pattern string.
		StringBuffer string = new StringBuffer();
		StringBuffer values = new StringBuffer();
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (isDigit(c)) {
				values.append(c);
			}else {
				// Pads a zero for every letter not preceded by a digit, so values always holds one
				// digit per gap: for "a1b", string is "ab" and values is "010".
				if (string.length() >= values.length()) values.append('0');
				string.append(c);
			}
		}
		// Adds the gap after the last letter when no digit ended the line.
		if (string.length() >= values.length()) values.append('0');
		
		// Convert the digit string to an array.
		int[] value = new int[values.length()];
		for (int i = 0; i < values.length(); i++) {
			value[i] = toDigit(values.charAt(i));
		}
		
		// Register the array.
		if (patterns.put(string.toString(), value) != null) {
			logger.log(Level.WARNING, LogText.getIllegalLineFormatDuplicate(lineNumber, resource));
		}
	}
}
