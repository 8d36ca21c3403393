/*
 * Checks Diff on pairs of strings that one Equivalencer turns into two sequences, joining the text
 * of every change in order.
 */
package nl.cybeto.velotrainer.util.diff;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DiffTest {
   private static String diff(String x, String y) {
      Equivalencer equivalencer = new Equivalencer(new String[] {x, y});
      Diff diff = new Diff(equivalencer.getEquivs(0), equivalencer.getEquivs(1));
      StringBuilder changes = new StringBuilder();
      for (int i = 0; i < diff.getChangeCount(); i++) {
         changes.append(diff.getChange(i));
      }
      return changes.toString();
   }
   
   @Test
   public void givesMinimalHunksForInsertDeleteAndChange() {
      assertEquals("", diff("abc", "abc"));
      // Expected text reads as position in x, deleted count, position in y, inserted count:
      // inserting x before the c of abc gives 2,0 in x and 2,1 in y.
      assertEquals("Change[2,0|2,1]", diff("abc", "abxc"));
      assertEquals("Change[2,1|2,0]", diff("abc", "ab"));
      assertEquals("Change[2,1|2,1]", diff("abc", "abd"));
      assertEquals("Change[0,0|0,3]", diff("", "xyz"));
      // a deletion next to an insertion is one change; separate hunks come in order
      assertEquals("Change[1,3|1,3]Change[6,1|6,0]Change[9,0|8,1]", diff("axbcdefgh", "ayyydegh!"));
      assertEquals("Change[1,1|1,0]Change[3,0|2,1]", diff("xabcy", "xbacy"));
   }
}
