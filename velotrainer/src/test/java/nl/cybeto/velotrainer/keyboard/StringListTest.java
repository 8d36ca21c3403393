/*
 * Checks StringList.contains in three states: an empty list, the same list after trimToSize, and
 * the list after thirteen words are added in alphabetical order and trimmed again.
 */
package nl.cybeto.velotrainer.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringListTest {

    @Test
    public void findsEveryWordItHoldsAndNoOther() {
        StringList list = new StringList();
        assertFalse(list.contains("de"));
        // Calling trimToSize on an empty list must leave it answering false rather than failing.
        list.trimToSize();
        assertFalse(list.contains("de"));

        String[] words = { "aap", "appel", "b", "been", "de", "een", "enkele", "het", "huis", "kat", "noot", "op", "zeeleeuw" };
        for (int i = 0; i < words.length; i++) {
            // Each word gets its own byte value from 1 to 13, but only membership is asserted.
            list.add(words[i], (byte) (i + 1));
        }
        list.trimToSize();
        for (String word : words) {
            assertTrue(word, list.contains(word));
        }
        // The misses are the empty string, prefixes of stored words ("a", "bee"), extensions of
        // them ("aapje", "zeeleeuwen"), "dd" just before "de", and "zz" after every entry.
        for (String word : new String[] { "", "a", "aapje", "bee", "dd", "zeeleeuwen", "zz" }) {
            assertFalse(word, list.contains(word));
        }
    }

}
