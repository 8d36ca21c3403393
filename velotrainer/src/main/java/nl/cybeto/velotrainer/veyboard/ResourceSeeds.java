/*
 * Assigns each seed character one key bit and converts between key bit patterns and strings of
 * those characters, as the ChordEncoding singleton. A static block builds a table indexed by
 * character code, with -1 in every slot no seed uses. Encoding walks the seeds in declaration
 * order, while decoding ORs table entries together.
 */
package nl.cybeto.velotrainer.veyboard;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordEncoding;

class ResourceSeeds implements ChordEncoding {

    private static final Chord[] seeds = new Chord[] { chord(4L, '^'),

    chord(32L, 'z'),

    chord(512L, 's'),

    chord(8L, 'p'),

    chord(1024L, 'c'),

    chord(128L, 't'),

    chord(64L, 'f'),

    chord(256L, 'j'),

    chord(2L, 'h'),

    chord(16L, 'k'),

    chord(4096L, 'l'),

    chord(2048L, 'r'),

    chord(8192L, 'n'),

    chord(16384L, 'q'),

    chord(32768L, '0'),

    chord(524288L, '4'),

    chord(4194304L, '7'),

    chord(65536L, '1'),

    chord(131072L, '2'),

    chord(1048576L, '5'),

    chord(16777216L, '9'),

    chord(2097152L, '6'),

    chord(262144L, '3'),

    chord(8388608L, '8'),

    chord(68719476736L, 'Q'),
    chord(17179869184L, 'L'),
    chord(8589934592L, 'R'),
    chord(34359738368L, 'N'),
    chord(4294967296L, 'C'),
    chord(67108864L, 'K'),
    chord(33554432L, 'P'),
    chord(2147483648L, 'S'),
    chord(536870912L, 'T'),
    chord(268435456L, 'F'),
    chord(1073741824L, 'J'),
    chord(134217728L, 'Z'),

    chord(1L, '_') };

    /**
     * Sized to the largest seed character plus one. The largest is 'z', so the table has 123
     * slots.
     */
    private static final long[] seedsKeys;

    private static final ResourceSeeds instance;

    static {
        char max = '\0';
        for (int i = 0; i < seeds.length; i++) {
            if (seeds[i].getString().charAt(0) > max) {
                max = seeds[i].getString().charAt(0);
            }
        }

        seedsKeys = new long[max + 1];

        for (int i = 0; i < seedsKeys.length; i++) {
            // Pre-filling with -1 means any unmapped character in range turns the whole OR in
            // decodeChordKeys into -1.
            seedsKeys[i] = -1L;
        }

        for (int i = 0; i < seeds.length; i++) {
            seedsKeys[seeds[i].getString().charAt(0)] = seeds[i].getKeys();
        }
        // Created last, after seeds and seedsKeys are set, since static initialisers run in
        // textual order.
        instance = new ResourceSeeds();
    }

    public static ResourceSeeds getInstance() {
        return instance;
    }

    private ResourceSeeds() {
    }

    @Override
    public String encodeChordKeys(long decodedKeys) {
        final StringBuffer encodedKeys = new StringBuffer();
        // Output follows seed order, not bit order. For example keys 2 | 32 encode as "zh",
        // because 'z' is declared before 'h'.
        for (int i = 0; i < seeds.length; i++) {
            if ((decodedKeys & seeds[i].getKeys()) != 0) {
                encodedKeys.append(seeds[i].getString().charAt(0));
            }
        }
        return encodedKeys.toString();
    }

    @Override
    public long decodeChordKeys(String encodedKeys) {
        long decodedKeys = 0L;
        // An empty string decodes to 0. A character above 'z' indexes past the array and throws
        // ArrayIndexOutOfBoundsException instead.
        for (int i = encodedKeys.length() - 1; i >= 0; i--) {
            decodedKeys |= seedsKeys[encodedKeys.charAt(i)];
        }
        // Catches any unmapped character below the table's size, because OR with -1 always yields
        // -1.
        if (decodedKeys == -1L) {
            throw new IllegalArgumentException();
        }
        return decodedKeys;
    }

    @Override
    public String getChordSeparator() {
        return ":";
    }

    private static Chord chord(long keys, char c) {
        return new Chord(keys, String.valueOf(c));
    }

}
