package nl.cybeto.velotrainer.util.diff;

import java.util.ArrayList;

/**
 * Shortest edit script from x to y (longest common subsequence) as changes in increasing order;
 * a deletion next to an insertion is one change.
 */
public class Diff {
   private final ArrayList<Change> changes = new ArrayList<Change>();
   
   public Diff(int[] x, int[] y) {
      // The common head and tail are left out, so only the differing middle needs the table.
      int start = 0, xEnd = x.length, yEnd = y.length;
      while (start < xEnd && start < yEnd && x[start] == y[start]) start++;
      while (xEnd > start && yEnd > start && x[xEnd - 1] == y[yEnd - 1]) {
         xEnd--;
         yEnd--;
      }
      int n = xEnd - start, m = yEnd - start;
      // One bit per cell: set where dropping x[i] keeps the longest common subsequence of the
      // tails from (i, j), i.e. length(i + 1, j) >= length(i, j + 1).
      long[] deleteBits = new long[(int) (((long) n * m + 63) / 64)];
      // Only two rows are kept: next holds the lengths for i + 1 and row those for i; entry m
      // stays 0 for an empty tail of y.
      int[] next = new int[m + 1], row = new int[m + 1];
      for (int i = n - 1; i >= 0; i--) {
         for (int j = m - 1; j >= 0; j--) {
            if (x[start + i] == y[start + j]) {
               row[j] = next[j + 1] + 1;
            } else if (next[j] >= row[j + 1]) {
               row[j] = next[j];
               long bit = (long) i * m + j;
               // A long shift uses only the low 6 bits of bit, which selects the position within
               // the word.
               deleteBits[(int) (bit >>> 6)] |= 1L << bit;
            } else {
               row[j] = row[j + 1];
            }
         }
         int[] swap = next;
         next = row;
         row = swap;
      }
      int i = 0, j = 0;
      while (i < n || j < m) {
         int i0 = i, j0 = j;
         while (i < n && j < m && x[start + i] != y[start + j]) {
            long bit = (long) i * m + j;
            if ((deleteBits[(int) (bit >>> 6)] & 1L << bit) != 0) i++;
            else j++;
         }
         // Once either side runs out, everything left on both sides joins one final change.
         if (i == n || j == m) {
            i = n;
            j = m;
         }
         if (i > i0 || j > j0) changes.add(new Change(start + i0, i - i0, start + j0, j - j0));
         // Steps over the matching pair that ended the run.
         i++;
         j++;
      }
   }
   public int getChangeCount() {return changes.size();}
   public Change getChange(int i) {return changes.get(i);}
}
