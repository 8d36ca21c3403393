/*
 * Chooses one chord out of several candidate chords for the same text by narrowing the candidates
 * in three passes, and fails if no single chord is left; it also cuts strings at configured
 * syllable boundaries and sums key weights. Chord keys are long bit masks, and the duplicate
 * patterns and weights given at construction are decoded from key strings by the shared encoding.
 * unduplicate first calls isMinimal, then isUsed with the duplicate patterns, then isMinimalWeight
 * with getWeight; each pass works only on what the earlier pass kept.
 */
package nl.cybeto.velotrainer.veyboard;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordEncoding;

public class VeyboardCorrector {
  /**
   * Shared by the nested pattern classes, so their key strings are decoded at the moment they are
   * constructed.
   */
  private static final ChordEncoding CHORD_ENCODING = ResourceSeeds.getInstance();
  private final Duplicate[] duplicates;
  private final Syllable[] syllables;
  private final Weight[] weights;

  public VeyboardCorrector(Duplicate[] duplicates, Syllable[] syllables, Weight[] weights) {
    this.duplicates = duplicates;
    this.syllables = syllables;
    this.weights = weights;
  }

  /**
   * Returns the only chord left after the passes. A one-element input is returned unchanged. An
   * empty input, or a tie that survives all three passes, throws IllegalArgumentException listing
   * the remaining chords.
   */
  public Chord unduplicate(Collection<Chord> chords) {
    if (chords.size() > 1) {
      // Chords are removed from a copy while each one is tested against the whole earlier set. A
      // chord dropped here still counts as a rival for the others, so the result does not depend
      // on iteration order.
      Set<Chord> unduplicatedChords = new HashSet<Chord>(chords);

      for(Chord chord : chords) {
        if (!isMinimal(chord.getKeys(), chords)) {
          unduplicatedChords.remove(chord);
         }
      }
      chords = unduplicatedChords;
    }

    if (chords.size() > 1) {
      Set<Chord> unduplicatedChords = new HashSet<Chord>(chords);

      for(Chord chord : chords) {
        if (!isUsed(chord.getKeys(), chords)) {
          unduplicatedChords.remove(chord);
        }
      }
      chords = unduplicatedChords;
    }

    if (chords.size() > 1) {
      Set<Chord> unduplicatedChords = new HashSet<Chord>(chords);

      for(Chord chord : chords) {
        if (!isMinimalWeight(chord.getKeys(), chords)) {
          unduplicatedChords.remove(chord);
         }
      }
      chords = unduplicatedChords;
    }

    if (chords.size() == 1) {
      return chords.iterator().next();
    }

    throw new IllegalArgumentException(chords.toString());
  }

  // A chord is not minimal when another chord in the list uses a strict subset of its keys.
  private boolean isMinimal(long keys, Collection<Chord> chordList) {
    // A candidate equal to keys is skipped, so a chord never disqualifies itself; for example,
    // A|B|C is not minimal when A|B is also a candidate.
    for(Chord chord : chordList) {
      if (keys != chord.getKeys() &&
          (keys & chord.getKeys()) == chord.getKeys()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns false when some pattern applies: keys contain all its ignored keys, no exception
   * matches, and the remaining keys share none of its used keys. Example: with ignored A and used
   * B, the chord A|C is dropped if B|C is also a candidate, because its rest C combined with B
   * gives that rival.
   */
  private boolean isUsed(long keys, Collection<Chord> chordList) {
    for(Duplicate pattern : duplicates) {
      if ((keys & pattern.ignored) == pattern.ignored &&
          !pattern.isException(keys)) {

        long mask = keys & ~pattern.ignored;
        if ((mask & pattern.used) == 0) {
          for(Chord chord : chordList) {
            if (keys != chord.getKeys() &&
                chord.getKeys() == (mask | pattern.used)) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * A chord survives only if no candidate has a lower weight, or the same weight with fewer keys.
   * Two chords equal on both counts survive together, which makes unduplicate throw.
   */
  private boolean isMinimalWeight(long keys, Collection<Chord> chordList) {
    final int weight = getWeight(keys);

    for(Chord chord : chordList) {
      final int listWeight = getWeight(chord.getKeys());
      if (weight > listWeight ||
          (weight == listWeight &&
           Long.bitCount(keys) > Long.bitCount(chord.getKeys()))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tries syllables in array order and uses the first whose prefix plus suffix occurs, returning
   * the string up to the end of the prefix at that occurrence. For prefix "ab", suffix "c" and
   * "xabcd" the result is "xab". Without any match the string comes back unchanged.
   */
  public String splitSyllable(String string) {
    for(Syllable syllable : syllables) {
      int index = string.indexOf(syllable.prefix_suffix);
      if (index >= 0) {
        return string.substring(0, index + syllable.prefix.length());
      }
    }
    return string;
  }

  /**
   * Adds the weight of every entry whose keys are all in keys, so overlapping entries add up:
   * entries X=2 and X|Y=5 give 7 for X|Y|Z and 2 for X alone.
   */
  public int getWeight(long keys) {
    int result = 0;
    for(Weight weight : weights) {
      if ((keys & weight.keys) == weight.keys) {
        result += weight.weight;
      }
    }
    return result;
  }


  /*
   * A chord containing the `ignored` keys is dropped in favour of the chord that
   * replaces the `ignored` keys by the `used` keys, unless it matches one of the exceptions.
   */
  public static class Duplicate {
    private final long used;
    private final long ignored;

    // chords containing all keys of one of these are never dropped
    private final long[] exceptions;

    /**
     * Each argument is a key string decoded by the shared encoding. The exceptions may be left
     * out, giving an empty list that matches nothing.
     */
    public Duplicate(String used, String ignored, String... exceptions) {
      this.used = CHORD_ENCODING.decodeChordKeys(used);
      this.ignored = CHORD_ENCODING.decodeChordKeys(ignored);

      this.exceptions = new long[exceptions.length];
      for(int i = 0; i < exceptions.length; i++) {
        this.exceptions[i] = CHORD_ENCODING.decodeChordKeys(exceptions[i]);
      }
    }

    /**
     * True when keys contain every key of at least one exception.
     */
    private boolean isException(long keys) {
      for(long exception : exceptions) {
        if ((keys & exception) == exception) {
          return true;
        }
      }
      return false;
    }
  }


  public static class Syllable {
    private final String prefix;
    /**
     * Precomputed so splitSyllable can search for the joined text while still knowing where the
     * prefix ends.
     */
    private final String prefix_suffix;

    public Syllable(String prefix, String suffix) {
      this.prefix = prefix;
      this.prefix_suffix = prefix + suffix;
    }
  }


  public static class Weight {
    public final long keys;
    public final int weight;

    public Weight(String keys, int weight) {
      this.keys = CHORD_ENCODING.decodeChordKeys(keys);
      this.weight = weight;
    }
  }

}
