package nl.cybeto.velotrainer.erroranalysis;

import java.util.ArrayList;

/**
 * Representation of a keyboard error and its example evidence.
 * <p>
 * A keyboard error is characterized by a set of «good» keys, and a set of «bad» keys. For each occurrence of the
 * error an example is kept: a pair of good and bad text fragments illustrating how this error occurs in practice.
 */
public class KeyboardError {

	private final long goodKeys;
	private final long badKeys;
	private final long ignoredKeys;
	private final ArrayList<String> goodExamples;
	private final ArrayList<String> badExamples;

	/**
	 * The keys are bit masks, and ignored bits are cleared from both sets. For example, good
	 * 0b0110 with ignored 0b0100 is stored as 0b0010.
	 */
	public KeyboardError(long goodKeys, long badKeys, long ignoredKeys) {

	    // Clear all bad and good keys that should be ignored
		this.goodKeys = goodKeys & ~ignoredKeys;
		this.badKeys = badKeys & ~ignoredKeys;
		this.ignoredKeys = ignoredKeys;
		goodExamples = new ArrayList<String>();
		badExamples = new ArrayList<String>();
	}

	public KeyboardError(long goodKeys, long badKeys, long ignoredKeys, String goodExample, String badExample) {
	    this(goodKeys, badKeys, ignoredKeys);
	    addExample(goodExample, badExample);
	}

	public void addExample(String goodExample, String badExample) {

	    // Both lists grow together, so index i always pairs a good example with its bad example.
	    goodExamples.add(goodExample);
	    badExamples.add(badExample);
	}

	/**
	 * Keys match outside the caller's ignored bits, and inside them good must equal bad on each
	 * side. With ignored 0b0100, good 0b0110 and bad 0b0101 match, since bit 2 is set in both.
	 * Good 0b0110 and bad 0b0001 do not.
	 */
	public boolean matches(long goodKeys, long badKeys, long ignoredKeys) {

	    if(
	        (goodKeys & ~ignoredKeys) == (this.goodKeys & ~ignoredKeys) &&
	        (badKeys & ~ignoredKeys) == (this.badKeys & ~ignoredKeys) &&
	        (goodKeys & ignoredKeys) == (badKeys & ignoredKeys) &&
            (this.goodKeys & ignoredKeys) == (this.badKeys & ignoredKeys)) {

	        // same good and bad keys outside the ignored keys, and within the ignored keys good equals bad on both sides
            return true;
        } else {
            return false;
        }
	}

	public long getGoodKeys() {
		return goodKeys;
	}

	public long getBadKeys() {
		return badKeys;
	}

	public long getIgnoredKeys() {
		return ignoredKeys;
	}

	public int getExampleCount() {
	    return goodExamples.size();
	}

	public String getGoodExample(int i) {
		return goodExamples.get(i);
	}

	public String getBadExample(int i) {
		return badExamples.get(i);
	}

	@Override
	public String toString() {

		StringBuffer buf = new StringBuffer();
		buf.append(getClass().getName());
		buf.append('['); buf.append(this.goodKeys);
		buf.append(','); buf.append(this.badKeys);
		buf.append(','); buf.append(this.ignoredKeys);
		buf.append(',');
		for(int i=0;i<this.goodExamples.size();i++) {
		    buf.append('[');
			buf.append(this.getGoodExample(i));
			buf.append('|');
			buf.append(this.getBadExample(i));
			buf.append(']');
		}
		buf.append(']');
	    return buf.toString();
	}
}
