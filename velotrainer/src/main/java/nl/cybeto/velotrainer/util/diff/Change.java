/*
 * Immutable record of one differing region, pairing a start and length in the x sequence with a
 * start and length in the y sequence.
 */
package nl.cybeto.velotrainer.util.diff;

public class Change {
   private final int xStart, xLength, yStart, yLength;
   
   Change(int xStart, int xLength, int yStart, int yLength) {
      this.xStart = xStart;
      this.xLength = xLength;
      this.yStart = yStart;
      this.yLength = yLength;
   }
   public int getXStart() {return xStart;}
   public int getXLength() {return xLength;}
   public int getYStart() {return yStart;}
   public int getYLength() {return yLength;}
   /**
    * Uses the runtime simple class name, so a subclass prints its own name, e.g. Change[3,2|5,0].
    */
   public String toString() {
      String name = getClass().getName();
      name = name.substring(name.lastIndexOf('.') + 1);
      return name + '[' + xStart + ',' + xLength + '|' + yStart + ',' + yLength + ']';
   }
}
