/*
 * Transition function: a typed chord leads to the next state.
 */
package nl.cybeto.velotrainer.keyboard;

public interface State {

    public State next(Chord chord);

}
