/*
 * Decides, for a chord's key bit pattern, whether a space goes before it, whether a space goes
 * after it, and whether a capital follows. A fixed table of exact key patterns is checked first.
 * On a miss, the table is tried again with the no-space bit cleared, and a hit there is reused
 * with its space-before forced to NO. Only when both lookups miss are the values derived from
 * which key groups the chord touches. Results are immutable value objects compared by their three
 * fields.
 */
package nl.cybeto.velotrainer.veyboard;

import java.util.HashMap;
import java.util.Map;

import nl.cybeto.velotrainer.keyboard.Chord;

class ChordState {

    /**
     * The derived path always yields NO here, so YES can only come from a table entry.
     */
    enum CapitalAfter {
        YES, NO, COPY
    }

    /**
     * LEFT, MIDDLE and RIGHT name the key group that decided the derived value. COPY is what the
     * derived path returns when the chord touches none of the three groups. DIGIT comes only from
     * table entries.
     */
    enum SpaceAfter {
        YES, NO, LEFT, MIDDLE, RIGHT, DIGIT, COPY
    }

    /**
     * Unlike SpaceAfter there is no COPY, so a chord touching no group falls back to NO.
     */
    enum SpaceBefore {
        YES, NO, LEFT, MIDDLE, RIGHT, DIGIT
    }

    /**
     * Exact-match overrides keyed by the complete key bit pattern. A chord with even one extra bit
     * misses its entry here. The map is filled once in the static block and is only read
     * afterwards.
     */
    private static final Map<Long, ChordState> exceptionStates = new HashMap<Long, ChordState>();
    static {
        exceptionStates.put(36L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(516L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(12L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(1028L, new ChordState(SpaceBefore.YES, SpaceAfter.NO, CapitalAfter.NO));
        exceptionStates.put(132L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(68L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(260L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(20L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(4100L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(2052L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));

        exceptionStates.put(8196L, new ChordState(SpaceBefore.NO, SpaceAfter.NO, CapitalAfter.NO));
        exceptionStates.put(8388612L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));

        exceptionStates.put(32772L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(524292L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(4194308L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(65540L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(131076L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(1048580L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(16777220L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(2097156L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));
        exceptionStates.put(262148L, new ChordState(SpaceBefore.DIGIT, SpaceAfter.DIGIT, CapitalAfter.NO));

        exceptionStates.put(67108868L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.YES));

        exceptionStates.put(17179869188L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(8589934596L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(34359738372L, new ChordState(SpaceBefore.NO, SpaceAfter.NO, CapitalAfter.NO));
        exceptionStates.put(4294967300L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(33554436L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.YES));
        exceptionStates.put(2147483652L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(536870916L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(268435460L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(1073741828L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));

        exceptionStates.put(16388L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(68719476740L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(1284L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(5368709124L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));

        exceptionStates.put(2621444L, new ChordState(SpaceBefore.NO, SpaceAfter.NO, CapitalAfter.NO));
        exceptionStates.put(5124L, new ChordState(SpaceBefore.YES, SpaceAfter.NO, CapitalAfter.NO));
        exceptionStates.put(1342177284L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(21474836484L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(1107296260L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(16908292L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(393220L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(28L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));

        exceptionStates.put(388L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(1610612740L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(3076L, new ChordState(SpaceBefore.YES, SpaceAfter.NO, CapitalAfter.NO));
        exceptionStates.put(12884901892L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.NO));

        exceptionStates.put(524548L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(83886084L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(1075838980L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(50331652L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));

        exceptionStates.put(524420L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(538968068L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(1060L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(772L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));

        exceptionStates.put(16384L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(68719476736L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));
        exceptionStates.put(68719493120L, new ChordState(SpaceBefore.YES, SpaceAfter.YES, CapitalAfter.NO));

        // The table can also hold group-based values, not just YES, NO and DIGIT.
        exceptionStates.put(25769809920L, new ChordState(SpaceBefore.LEFT, SpaceAfter.RIGHT, CapitalAfter.NO));

        // These small patterns carry a COPY space-after, which the derived path otherwise gives
        // only to chords with no group bits.
        exceptionStates.put(2L, new ChordState(SpaceBefore.NO, SpaceAfter.COPY, CapitalAfter.YES));
        exceptionStates.put(3L, new ChordState(SpaceBefore.NO, SpaceAfter.COPY, CapitalAfter.NO));
        exceptionStates.put(1L, new ChordState(SpaceBefore.NO, SpaceAfter.NO, CapitalAfter.NO));
        
        exceptionStates.put(16777216L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.YES));
        exceptionStates.put(1073741824L, new ChordState(SpaceBefore.NO, SpaceAfter.YES, CapitalAfter.NO));
    }

    /**
     * Resolves in three stages: exact table hit, then a table hit on the pattern without the
     * no-space bit, then rules derived from key groups. An exact hit returns the shared table
     * instance, while the other two stages build new objects.
     */
    public static ChordState getChordState(Chord chord) {
        final long keys = chord.getKeys();

        // An exact entry wins over everything, including the no-space bit handling in
        // getSpaceBefore.
        ChordState chordState = exceptionStates.get(keys);
        if (chordState == null) {
            // retry without the space key (bit 0)
            final ChordState withoutSpace = exceptionStates.get(keys & ~VeyboardKeys.NOSPACE_BIT);
            // Clearing a bit that is already clear leaves keys unchanged, so this lookup can only
            // succeed for chords that actually carry the no-space bit. The entry's space-after and
            // capital are kept, and the space before is suppressed.
            if (withoutSpace != null) {
                chordState = new ChordState(SpaceBefore.NO, withoutSpace.spaceAfter, withoutSpace.capitalAfter);

            }
        }
        if (chordState == null) {
            // Derived states never request a capital.
            chordState = new ChordState(getSpaceBefore(keys), getSpaceAfter(keys), CapitalAfter.NO);            
        }

        return chordState;
    }

    // masks: 0x3ffa left keys, 0x1ff8000 middle keys, 0xffe000000 right keys
    private static SpaceBefore getSpaceBefore(final long keys) {
        // The no-space bit outranks every group. After that the leftmost group touched wins, so a
        // chord with both left and right keys gives LEFT.
        if ((keys & VeyboardKeys.NOSPACE_BIT) != 0) return SpaceBefore.NO;
        if ((keys & VeyboardKeys.LEFT_BITS) != 0) return SpaceBefore.LEFT;
        if ((keys & VeyboardKeys.MIDDLE_BITS) != 0) return SpaceBefore.MIDDLE;
        if ((keys & VeyboardKeys.RIGHT_BITS) != 0) return SpaceBefore.RIGHT;
        // A chord with no group bits gets no leading space.
        return SpaceBefore.NO;
    }

    /**
     * Mirrors getSpaceBefore in reverse: the rightmost group wins, so the same left-plus-right
     * chord gives RIGHT here. The no-space bit is ignored, and a chord with no group bits gives
     * COPY rather than NO.
     */
    private static SpaceAfter getSpaceAfter(final long keys) {
        if ((keys & VeyboardKeys.RIGHT_BITS) != 0) return SpaceAfter.RIGHT;
        if ((keys & VeyboardKeys.MIDDLE_BITS) != 0) return SpaceAfter.MIDDLE;
        if ((keys & VeyboardKeys.LEFT_BITS) != 0) return SpaceAfter.LEFT;
        return SpaceAfter.COPY;
    }

    /**
     * Public but final, so a state cannot change after construction. Table hits share one instance
     * between callers, so compare states with equals rather than ==.
     */
    public final SpaceBefore spaceBefore;
    public final SpaceAfter spaceAfter;
    public final CapitalAfter capitalAfter;

    /**
     * Private, so every instance comes either from the static table or from getChordState.
     */
    private ChordState(final SpaceBefore spaceBefore, final SpaceAfter spaceAfter, final CapitalAfter capitalAfter) {
        this.spaceBefore = spaceBefore;
        this.spaceAfter = spaceAfter;
        this.capitalAfter = capitalAfter;
    }

    /**
     * Combines the three enum hashes with multiplier 31 in the same field order equals checks,
     * keeping equal states in the same hash bucket. The null branches give 0, although no shown
     * call passes a null field.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((capitalAfter == null) ? 0 : capitalAfter.hashCode());
        result = prime * result + ((spaceAfter == null) ? 0 : spaceAfter.hashCode());
        result = prime * result + ((spaceBefore == null) ? 0 : spaceBefore.hashCode());
        return result;
    }

    /**
     * Compares field by field. A table hit and a derived result holding the same three values are
     * therefore equal even though they are different objects.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ChordState other = (ChordState) obj;
        if (capitalAfter == null) {
            if (other.capitalAfter != null)
                return false;
        } else if (!capitalAfter.equals(other.capitalAfter))
            return false;
        if (spaceAfter == null) {
            if (other.spaceAfter != null)
                return false;
        } else if (!spaceAfter.equals(other.spaceAfter))
            return false;
        if (spaceBefore == null) {
            if (other.spaceBefore != null)
                return false;
        } else if (!spaceBefore.equals(other.spaceBefore))
            return false;
        return true;
    }

}
