/*
 * Iterable source of words with their count and shared chord encoding.
 */
package nl.cybeto.velotrainer.keyboard;

public interface Words extends Iterable<Word> {

    public int size();

    public ChordEncoding getChordEncoding();

}
