/*
 * Mutable int box whose public value field can be read or set through any shared reference.
 */
package nl.cybeto.fluency;

public class Int {

  public int value;

}
