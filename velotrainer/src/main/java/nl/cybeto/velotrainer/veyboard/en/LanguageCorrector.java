/*
 * Supplies the en package's correction data to VeyboardCorrector as three fixed tables of
 * Duplicate, Syllable and Weight entries, which the no-argument constructor passes to the
 * superclass. The class adds no behaviour of its own, so how the entries are applied is decided by
 * VeyboardCorrector, and editing this file changes only the data. It shares its simple name with
 * the nl package's LanguageCorrector, so callers pick the data set by the package they import.
 */
package nl.cybeto.velotrainer.veyboard.en;

import nl.cybeto.velotrainer.veyboard.VeyboardCorrector;

public class LanguageCorrector extends VeyboardCorrector {
    /**
     * Built once when the class loads and shared by all instances. Each entry takes two to five
     * strings. Blank lines group entries into lowercase-letter and digit pairs, uppercase pairs, a
     * ^-prefixed pair, and mixed letter-and-digit strings.
     */
    private static final Duplicate[] duplicates = {
        new Duplicate("k", "r"),
        new Duplicate("n", "r"),
        new Duplicate("n", "k"),
        new Duplicate("j", "n"),
        new Duplicate("n", "h"),
        new Duplicate("h", "r"),
        new Duplicate("j", "f"),
        new Duplicate("jn", "lr"),
        new Duplicate("jn", "fk"),
        new Duplicate("fh", "lr", "t"),
        new Duplicate("lrt", "fht", "j"),
        new Duplicate("fhjt", "jlrt"),
        new Duplicate("lr", "fj"),
        new Duplicate("jn", "fh"),
        new Duplicate("jl", "h", "t", "s", "z"),
        new Duplicate("6", "7"),
        new Duplicate("3", "1"),
        new Duplicate("4", "9"),
        new Duplicate("1", "9"),
        new Duplicate("46", "2"),
        new Duplicate("47", "69"),
        new Duplicate("146", "47"),

        new Duplicate("T", "Z"),
        new Duplicate("K", "R"),
        new Duplicate("Z", "F"),
        new Duplicate("K", "C"),
        new Duplicate("S", "Z"),

        new Duplicate("^F", "^Q"),

        new Duplicate("fj", "rn"),

        new Duplicate("n", "5"),
        new Duplicate("n", "5"),
        new Duplicate("j", "5"),
        new Duplicate("rl", "f5"),
        new Duplicate("rl4", "f59"),
        new Duplicate("rl47", "f569"),
        new Duplicate("rl6", "f12"),
        new Duplicate("rl0S", "f5ZJ"),
        new Duplicate("rl4Z", "f59S"),
        new Duplicate("nR", "5K"),
        new Duplicate("nN", "5T"),
        new Duplicate("jN", "nR"),
        new Duplicate("jK", "nR"),
        new Duplicate("N", "T"),
        new Duplicate("N", "R"),

        new Duplicate("n4", "j9"),
        new Duplicate("n47", "j69"),
        new Duplicate("n4Z", "j9S"),
        new Duplicate("n47Z", "j69S"),
        new Duplicate("4Z", "9S"),
        new Duplicate("47Z", "69S"),

        new Duplicate("rln4", "hfj9"),
        new Duplicate("rln47", "hfj69"),
        new Duplicate("rln4Z", "hfj9S"),
        new Duplicate("rln47Z", "hfj69S"),
    };

    /**
     * Holds a single entry pairing "." with an empty string; the nl table starts with the same
     * entry.
     */
    private static final Syllable[] syllables = {
        new Syllable(".", ""),
    };

    /**
     * The eleven uppercase letters and "0" each weigh 1, "^l" weighs 10 and "_" weighs 100, so
     * each tier is ten times the one below.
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

        new Weight("0", 1),
        new Weight("^l", 10),
        new Weight("_", 100)
    };

    /**
     * Passes duplicates, syllables and weights in that order, so every instance gets the same
     * static array objects.
     */
    public LanguageCorrector() {
        super(duplicates, syllables, weights);
    }
}
