package nl.cybeto.velotrainer.keyboard;

/** Manner in which chords are encoded for keyboardless practice. */
public interface ChordEncoding {
	/** Gets the text representation of a group of keys, in such a way that
	  * it does not conflict with other representations of groups of keys
	  * for the same keyboard.
	  * @param keys The keys to encode.
	  * @return The text representation of the keys. */
	String encodeChordKeys(long keys);
	
	
	
	/** Gets the group of keys corresponding to a given text representation.
	  * @param string The encoding to decode.
	  * @return The group of keys corresponding to the text representation. */
	public long decodeChordKeys(String string);
	
	
	
	/** Gets the string to print to show the separation between two different
	  * chords.
	  * @return The string for separating two chords. */
	public String getChordSeparator();
}
