/*
 * Turns sequences into arrays of int codes, so that equal elements get equal codes and sequences
 * can be compared by integers alone. Each constructor fills one code array per input row.
 * getEquivs(i) returns row i's array itself, not a copy.
 */
package nl.cybeto.velotrainer.util.diff;

import java.util.HashMap;

import nl.cybeto.velotrainer.keyboard.ChordList;

public class Equivalencer {
   private final int[][] equivs;
   private final HashMap<Object, Integer> map;
   private int equivMax;
   
   public Equivalencer(String[] strings) {
      equivs = new int[strings.length][];
      for (int i = 0; i < strings.length; i++) {
         equivs[i] = new int[strings[i].length()];
      }
      map = null;
      // Characters are used directly as codes, so every code is below 0x10000, the number of
      // distinct char values.
      equivMax = 0x10000;
      for (int i = 0; i < strings.length; i++) {
         for (int j = 0; j < strings[i].length(); j++) {
            equivs[i][j] = strings[i].charAt(j);
         }
      }
   }
   public Equivalencer(Object[][] objects) {
      equivs = new int[objects.length][];
      for (int i = 0; i < objects.length; i++) {
         equivs[i] = new int[objects[i].length];
      }
      map = new HashMap();
      // Codes start at 1 and are handed out in order of first appearance across all rows, matching
      // elements by equals and hashCode; e.g. {{a,b},{b,c}} becomes {1,2} and {2,3}.
      equivMax = 1;
      for (int i = 0; i < objects.length; i++) {
         for (int j = 0; j < objects[i].length; j++) {
            Integer equiv = map.get(objects[i][j]);
            if (equiv == null) {
               equiv = new Integer(equivMax++);
               map.put(objects[i][j], equiv);
            }
            equivs[i][j] = equiv.intValue();
         }
      }
   }
   public Equivalencer(ChordList[][] chordLists) {
      equivs = new int[chordLists.length][];
      for (int i = 0; i < chordLists.length; i++) {
         // Each row of chord lists is flattened into one array, whose length is the sum of that
         // row's list sizes.
         int size = 0;
         for (int j = 0; j < chordLists[i].length; j++) {
            size += chordLists[i][j].size();
         }
         equivs[i] = new int[size];
      }
      map = new HashMap();
      equivMax = 1;
      for (int i = 0; i < chordLists.length; i++) {
         int index = 0;
         for (int j = 0; j < chordLists[i].length; j++) {
            for (int k = 0; k < chordLists[i][j].size(); k++) {
               // Chords are matched by their getKeys() value, so two chords with the same keys
               // share a code.
               Long keys = new Long(chordLists[i][j].get(k).getKeys());
               Integer equiv = map.get(keys);
               if (equiv == null) {
                  equiv = new Integer(equivMax++);
                  map.put(keys, equiv);
               }
               equivs[i][index++] = equiv.intValue();
            }
         }
      }
   }
   public int[] getEquivs(int i) {return equivs[i];}
}
