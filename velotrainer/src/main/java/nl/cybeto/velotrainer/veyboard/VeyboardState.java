/*
 * Tracks, between chords, whether the next output gets a space and a capital. Each immutable state
 * holds the space-after and capital-after values left by the previous chord. next builds the
 * following state from the chord's ChordState, where COPY keeps the value already held.
 * willHaveSpaceBefore weighs the held space-after against the next chord's space-before. equals
 * and hashCode use both fields, so two states with equal values are interchangeable.
 */
package nl.cybeto.velotrainer.veyboard;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.State;
import nl.cybeto.velotrainer.veyboard.ChordState.CapitalAfter;
import nl.cybeto.velotrainer.veyboard.ChordState.SpaceAfter;
import nl.cybeto.velotrainer.veyboard.ChordState.SpaceBefore;

public class VeyboardState implements State {
  /**
   * Starts with NO for both, so the first chord gets no space before it and no capital.
   */
  public static final VeyboardState INITIAL_STATE =
      new VeyboardState(SpaceAfter.NO, CapitalAfter.NO);

  private final SpaceAfter previousSpaceAfter;
  private final CapitalAfter previousCapitalAfter;


  VeyboardState(SpaceAfter previousSpaceAfter, CapitalAfter previousCapitalAfter) {
    this.previousSpaceAfter = previousSpaceAfter;
    this.previousCapitalAfter = previousCapitalAfter;
  }

  @Override
  public State next(Chord chord) {
    ChordState chordState = ChordState.getChordState(chord);

    // Example: from INITIAL_STATE, a chord with spaceAfter YES and capitalAfter COPY gives the
    // state [YES, NO].
    return new VeyboardState(chordState.spaceAfter == SpaceAfter.COPY ?
                             previousSpaceAfter : chordState.spaceAfter,
                             chordState.capitalAfter == CapitalAfter.COPY ?
                             previousCapitalAfter : chordState.capitalAfter);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((previousCapitalAfter == null) ? 0 : previousCapitalAfter.hashCode());
    result = prime * result + ((previousSpaceAfter == null) ? 0 : previousSpaceAfter.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    VeyboardState other = (VeyboardState)obj;
    if (previousCapitalAfter == null) {
      if (other.previousCapitalAfter != null)
        return false;
    } else if (!previousCapitalAfter.equals(other.previousCapitalAfter))
      return false;
    if (previousSpaceAfter == null) {
      if (other.previousSpaceAfter != null)
        return false;
    } else if (!previousSpaceAfter.equals(other.previousSpaceAfter))
      return false;
    return true;
  }

  @Override
  public String toString() {
    String name = getClass().getName();
    name = name.substring(name.lastIndexOf('.') + 1);

    return name +
      '[' + previousSpaceAfter +
      ',' + previousCapitalAfter + ']';
  }
  
  boolean willBeCapitalized() {
    return previousCapitalAfter == CapitalAfter.YES;
  }

  /**
   * The tests run in a fixed order and the first that fits decides. A NO on either side beats a
   * YES on the other; a YES then gives a space; a DIGIT gives a space unless both sides are DIGIT,
   * so digits run together.
   */
  boolean willHaveSpaceBefore(ChordState chordState) {
    if (previousSpaceAfter == SpaceAfter.NO ||
        chordState.spaceBefore == SpaceBefore.NO) {
      return false;

    } else if (previousSpaceAfter == SpaceAfter.YES ||
               chordState.spaceBefore == SpaceBefore.YES) {
      return true;
    } else
    if (previousSpaceAfter == SpaceAfter.DIGIT ||
        chordState.spaceBefore == SpaceBefore.DIGIT) {
      return previousSpaceAfter != SpaceAfter.DIGIT ||
          chordState.spaceBefore != SpaceBefore.DIGIT;
    } else
      if (chordState.spaceBefore == SpaceBefore.LEFT) {
        return previousSpaceAfter != SpaceAfter.LEFT;
      } else
      if (chordState.spaceBefore == SpaceBefore.MIDDLE) {
        return previousSpaceAfter != SpaceAfter.LEFT;
      } else
      if (chordState.spaceBefore == SpaceBefore.RIGHT) {
        return false;
      } else {
        return true;
      }
  }
}
