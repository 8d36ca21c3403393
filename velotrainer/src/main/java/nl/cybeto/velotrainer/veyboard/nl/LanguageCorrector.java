/*
 * Supplies the nl package's correction data to VeyboardCorrector as three fixed tables of
 * Duplicate, Syllable and Weight entries, which the no-argument constructor passes to the
 * superclass. Like the en class of the same simple name it has no logic of its own, but its
 * Duplicate and Syllable tables are larger. The choice between the two data sets is made by which
 * package's class is imported.
 */
package nl.cybeto.velotrainer.veyboard.nl;

import nl.cybeto.velotrainer.veyboard.VeyboardCorrector;

public class LanguageCorrector extends VeyboardCorrector {
    /**
     * Entries take two to four strings. Unlike the en table, some uppercase entries combine
     * several letter groups, such as ("T", "Z", "CK", "LNR"), and the last entry mixes lowercase
     * and uppercase letters within one string.
     */
    private static final Duplicate[] duplicates = {
        new Duplicate("k", "r"),
        new Duplicate("n", "r"),
        new Duplicate("n", "k"),
        new Duplicate("j", "n"),
        new Duplicate("h", "n", "j"),
        new Duplicate("jn", "hj"),
        new Duplicate("h", "r"),
        new Duplicate("j", "f"),
        new Duplicate("jn", "lr"),
        new Duplicate("jn", "fk"),
        new Duplicate("fh", "lr", "t"),
        new Duplicate("lrt", "fht", "j"),
        new Duplicate("fhjt", "jlrt"),
        new Duplicate("lr", "fj"),
        new Duplicate("jl", "h", "t", "s"),
        new Duplicate("6", "7"),
        new Duplicate("3", "1"),
        new Duplicate("4", "9"),
        new Duplicate("1", "9"),
        new Duplicate("46", "2"),
        new Duplicate("47", "69"),
        new Duplicate("146", "47"),
        new Duplicate("T", "Z", "CK", "LNR"),
        new Duplicate("CKZ", "CKT"),
        new Duplicate("LNRZ", "LNRT", "S"),
        new Duplicate("LNRST", "LNRSZ"),
        new Duplicate("K", "R"),
        new Duplicate("K", "Z"),
        new Duplicate("LR", "FJ"),
        new Duplicate("^F", "^Q"),
        new Duplicate("6T", "JZ"),
        new Duplicate("16T", "3JZ"),
        new Duplicate("26T", "46JZ"),
        new Duplicate("146T", "4JZ"),

        new Duplicate("49", "q4"),
        new Duplicate("fjLR", "lrFJ"),
    };

    /**
     * Twenty entries, each pairing two strings. The same first string may appear more than once
     * with different second strings, as "i" does with "sj" and with "ae". Literals containing ë
     * and ü require the source to be compiled with a matching encoding such as UTF-8.
     */
    private static final Syllable[] syllables = {
        new Syllable(".", ""),
        new Syllable("ft", "s"),
        new Syllable("fds", "t"),
        new Syllable("lft", "s"),
        new Syllable("rms", "t"),
        new Syllable("i", "sj"),
        new Syllable("e", "sj"),
        new Syllable("ei", "j"),
        new Syllable("ui", "j"),
        new Syllable("u", "ai"),
        new Syllable("ae", "i"),
        new Syllable("ë", "ie"),
        new Syllable("i", "ae"),
        new Syllable("st", "h"),
        new Syllable("th", "r"),
        new Syllable("fd", "t"),
        new Syllable("oi", "a"),
        new Syllable("f", "z"),
        new Syllable("s'", "i"),
        new Syllable("ür", "md"),
   };

    /**
     * Uses the same tiers as the en table, except that "^" takes the weight-1 place of "0" and
     * "67" joins "^l" at weight 10.
     */
    private static final Weight[] weights = {
        new Weight("L", 1),
        new Weight("R", 1),
        new Weight("N", 1),
        new Weight("C", 1),
        new Weight("K", 1),
        new Weight("P", 1),
        new Weight("S", 1),
        new Weight("T", 1),
        new Weight("F", 1),
        new Weight("J", 1),
        new Weight("Z", 1),

        new Weight("^", 1),

        new Weight("67", 10),
        new Weight("^l", 10),
        new Weight("_", 100)
    };

    /**
     * Passes the three static arrays in the order duplicates, syllables, weights, so all instances
     * share them.
     */
    public LanguageCorrector() {
        super(duplicates, syllables, weights);
    }
}
