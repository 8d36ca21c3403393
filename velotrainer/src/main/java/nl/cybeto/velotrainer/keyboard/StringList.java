package nl.cybeto.velotrainer.keyboard;

import java.io.PrintWriter;

/**
 * A compact list of strings in which every string is added with a count;
 * get(index) treats a string as occurring count times.
 *
 * Every string is stored as its bytes, followed by a count byte and a 0 byte.
 *
 * This implementation is not thread safe.
 */
public class StringList {

    // The underlying store.
    private byte[] store = new byte[100];
    /**
     * Number of bytes in store that are in use; bytes past this point are unused capacity.
     */
    private int storeSize = 0;
    /**
     * Sum of all counts added, not the number of distinct strings.
     */
    private int size = 0;

    /**
     * The count must be 1..127 because it is stored in one signed byte. The string must not encode
     * to a 0 byte, or it would end early. contains assumes the strings were added in ascending
     * order.
     */
    public boolean add(String element, byte freq) {
        if (freq <= 0) {
            throw new IllegalArgumentException();
        }

        // Uses the platform default charset; getWordStartingAt decodes with the same charset.
        byte[] b = element.getBytes();
        ensureCapacity(storeSize + b.length + 2);
        System.arraycopy(b, 0, store, storeSize, b.length);
        storeSize += b.length;
        store[storeSize] = freq;
        // The 0 byte needs no write because the array is zero-filled on growth and there are no
        // deletes.
        storeSize += 2; // Count byte followed by the terminating 0
        size += freq;

        return true;
    }

    /**
     * Walks the store in order. Example: counts 3 and 2 give size 5, and index 4 lands on the
     * second string.
     */
    public String get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }

        int startWord = 0;
        // Needs no bound because index < size guarantees a terminator is reached first.
        for (int readIndex = 0; ; readIndex++) {
            if (store[readIndex] == 0) { // A word finished?
                // If the index is less than the frequency of this word we have the right word.
                // Otherwise the right word is still ahead
                index -= store[readIndex - 1]; // Frequency of current word
                if (index < 0) {
                    return getWordStartingAt(startWord);
                }
                startWord = readIndex + 1;
            }
        }
    }

    public int size() {
        return size;
    }

    /**
     * Leaves no spare room, so the next add reallocates.
     */
    public void trimToSize() {
        byte[] newStore = new byte[storeSize];
        System.arraycopy(store, 0, newStore, 0, storeSize);
        store = newStore;
    }

    public boolean contains(String element) {
        return contains(element, 0, storeSize);
    }

    public void dump(PrintWriter pw) {
        int startWord = 0;
        for (int readIndex = 0; readIndex < storeSize; readIndex++) {
            if (store[readIndex] == 0) { // A word finished?
                pw.println(getWordStartingAt(startWord));
                startWord = readIndex + 1;
            }
        }
    }

    /**
     * Binary search over the entries in [startWord, endSubTree). The midpoint is moved back to the
     * start of the entry that contains it.
     */
    private boolean contains(String element, int startWord, int endSubTree) {
        if (startWord >= endSubTree) {
            return false;
        }
        int midSubTree = (startWord + endSubTree) / 2;
        while (midSubTree > startWord && store[midSubTree - 1] != 0) {
            midSubTree--;
        }

        int compare = element.compareTo(getWordStartingAt(midSubTree));
        if (compare > 0) {
            // The entries after the midpoint one start past its terminating 0 byte.
            int nextWord = midSubTree;
            while (store[nextWord++] != 0) {
            }
            return contains(element, nextWord, endSubTree);
        }
        if (compare < 0) {
            return contains(element, startWord, midSubTree);
        }

        return true;
    }

    private String getWordStartingAt(int startWord) {
        int endWord = startWord;
        while (store[endWord] != 0) {
            endWord++;
        }

        // Leave out the count byte
        return new String(store, startWord, endWord - startWord - 1);
    }

    private void ensureCapacity(int minStoreSize) {
        int oldStoreSize = store.length;
        if (minStoreSize > oldStoreSize) {
            // Grows by about half. Example: 100 bytes grow to 151 unless more is needed.
            int newStoreSize = Math.max(minStoreSize, oldStoreSize * 3 / 2 + 1);
            byte[] newStore = new byte[newStoreSize];
            System.arraycopy(store, 0, newStore, 0, storeSize);
            store = newStore;
        }
    }

}
