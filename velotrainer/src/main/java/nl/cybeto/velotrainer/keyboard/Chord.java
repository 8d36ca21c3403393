package nl.cybeto.velotrainer.keyboard;

/** Remembers to which key combination a group of letters correspond. */
public class Chord {
	/** Keys to which this group of letters corresponds. */
	private final long keys;
	
	/** Letters which corresponds to these keys. */
	private final String string;
	
	
	
	/** Remembers to which key combination a group of letters correspond.
	  * @param i_keys Keys to which this group of letters corresponds.
	  * @param i_string Letters which corresponds to these keys. */
	public Chord(long i_keys, String i_string) {
		keys = i_keys;
		string = i_string;
	}
	
	
	
	/** Gets the keys which represent this group of letters.
	  * @return The keys to which this group of letters corresponds. */
	public long getKeys() {
		return keys;
	}

	
	/** Gets the text equivalent for these keys.
	  * @return The letters which corresponds to these keys. */
	public String getString() {
		return string;
	}
	
	
	
	/** Checks whether another object corresponds to the same
	  * keys and string as this Chord object.
	  * @param i_obj The object to compare to.
	  * @return True if the keys and string of both objects are equal,
	  *   false if i_obj is not a Chord object with the same
	  *   keys and string. */
	@Override
	public boolean equals(Object i_obj) {
		// Subclasses of Chord are also accepted as equal when keys and string match.
		if (i_obj == null || i_obj instanceof Chord == false) return false;
		Chord chord = (Chord)i_obj;
		if (!string.equals(chord.string) || keys != chord.keys) return false;
		return true;
	}
	
	
	
	/** Gets the hash code of this object. It corresponds to the hash code
	  * of the string of this object.
	  * @return The hash code for the string of this object. */
	@Override
	public int hashCode() {
		// Uses only the string, which agrees with equals since equal chords have equal strings;
		// chords sharing a string but not keys collide.
		return string.hashCode();
	}
	
	
	
	/** Gets the text representation of this Chord object.
	  * @return The text representation of this Chord object. */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(string);
		for (int k = 0; k < Long.SIZE; k++) {
			// Appends each pressed key bit, so keys 0 and 3 on "a" print as "a&0&3".
			if ((keys & 1L << k) != 0) buf.append('&').append(k);
		}
		return buf.toString();
	}
}
