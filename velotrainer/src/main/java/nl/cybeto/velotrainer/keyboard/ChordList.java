package nl.cybeto.velotrainer.keyboard;

import java.util.ArrayList;
import java.util.Stack;

/** Sequence of chords, with the keyboard states between them. */
public class ChordList implements Cloneable {
	/** Sequence of chords. */
	private final ArrayList<Chord> list;
	
	/** States in the sequence of chords. The first state is the one before the
	  * first chord, last is the one after the last chord, etc. */
	private final Stack<State> states;
	
	
	
	/** Creates a new stack of states with one start state.
	  * @param startState The state of the keyboard at the beginning
	  *   of this instruction.
	  * @return A new stack of states with one start state. */
	private static Stack<State> createStack(State startState) {
		Stack<State> stack = new Stack<State>();
		stack.push(startState);
		return stack;
	}
	
	
	
	/** Creates an empty list of chords.
	  * @param startState The state of the keyboard at the beginning
	  *   of this instruction. */
	public ChordList(State startState) {
		this(new ArrayList<Chord>(), createStack(startState));
	}
	
	
	
	/** Create a new chord list with specified parameters.
	  * @param chordList The list of chords the new chord list is to contain.
	  * @param stateStack The stack of states the new chord list is to contain. */
	private ChordList(ArrayList<Chord> chordList, Stack<State> stateStack) {
		list = chordList;
		states = stateStack;
	}
	
	
	
	/** Appends a chord at the end of this chord list, and pushes the
	  * state that results from it. */
	public void add(Chord chord) {
		list.add(chord);
		// The new state is derived from the previous end state, so add calls must follow chord
		// order.
		states.push(getEndState().next(chord));
	}
	
	
	
	/** Removes the last appended chord. */
	public void remove() {
		// Pops the state before the chord so both lists shrink together; on an empty list the
		// stack pop throws before the chord list is touched.
		states.pop();
		list.remove(list.size() - 1);
	}
	
	
	
	/** Gets a specific chord from the list of chords in this chord list.
	  * The first chord corresponds to the one added by the first call
	  * to the add() method.
	  * @param i The number of the chord to return. It must be less
	  *   than the number of times the add() method has been called,
	  *   minus the number of times the remove() method has been called.
	  * @return The selected chord. */
	public Chord get(int i) {
		return list.get(i);
	}
	
	
	
	/** Gets the number of chords. */
	public int size() {
		return list.size();
	}
	
	
	
	/** Gets the end state.
	  * It is the state of the keyboard which results from pressing
	  * all chords.
	  * @return The required end state. */
	public State getEndState() {
		return states.peek();
	}
	
	
	
	/** Gets a copy of this chord list; adding or removing
	  * chords in the returned object will not affect
	  * this chord list.
	  * @return A copy of this chord list. */
	@Override
	public Object clone() {
		// Clones are shallow: lists are new, but the Chord and State objects are shared.
		return new ChordList((ArrayList<Chord>)list.clone(), (Stack<State>)states.clone());
	}
	
	
	
	/** Gets the string for all these chords, without any word separators. */
	public String getString() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			buf.append(get(i).getString());
		}
		return buf.toString();
	}
	
	
	
	/** Gets the hash code for this chord list. */
	@Override
	public int hashCode() {
		// Starts from the initial state and adds chord hashes, so the order of chords does not
		// affect the hash.
		int hashCode = states.get(0).hashCode();
		for (int i = 0; i < size(); i++) {
			hashCode += get(i).hashCode();
		}
		return hashCode;
	}
	
	
	
	/** Gets a text representation of this chord list, for debugging. */
	@Override
	public String toString() {
		String name = getClass().getName();
		StringBuffer buf = new StringBuffer(name.substring(name.lastIndexOf('.') + 1));
		buf.append('[');
		buf.append(states.get(0).toString());
		for (int i = 0; i < list.size(); i++) {
			buf.append('|').append(list.get(i));
		}
		buf.append(']');
		return buf.toString();
	}
}
