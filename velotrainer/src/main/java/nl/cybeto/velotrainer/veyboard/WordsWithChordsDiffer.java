/*
 * Compares an old and a new compiled word list line by line and counts the lines that differ.
 * Lines are paired by position, and comparison stops when either file runs out.
 */
package nl.cybeto.velotrainer.veyboard;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Date;

public class WordsWithChordsDiffer {
  private static final String OLDCHORDS = "java/nl/cybeto/velotrainer/veyboard/en/WordsWithChords.txt";
  private static final String NEWCHORDS = "java/nl/cybeto/velotrainer/veyboard/en/WordsWithChords2.txt";

  /**
   * Where the texts differ, the pair goes to standard error as "old != new" and the chords are not
   * compared. Where only the chords differ, the text goes to standard output. Both cases add one
   * to the returned count.
   */
  public static int diff(Reader oldReader, Reader newReader) throws IOException {
    int count = 0;
    BufferedReader oldBr = new BufferedReader(oldReader);
    BufferedReader newBr = new BufferedReader(newReader);
    String oldLine;
    String newLine;

    // Because of the short-circuit, the new file is not read once the old one has ended.
    while ((oldLine = oldBr.readLine()) != null &&
           (newLine = newBr.readLine()) != null) {
      String[] oldSplit = oldLine.split(" ", 2);
      String[] newSplit = newLine.split(" ", 2);

      if (!oldSplit[1].equals(newSplit[1])) {
        System.err.println(oldSplit[1] + " != " + newSplit[1]);
        count++;
        continue;
      }
      if (!oldSplit[0].equals(newSplit[0])) {
        System.out.println(oldSplit[1]);
        count++;
      }
    }
    newBr.close();
    oldBr.close();
    return count;
  }
  public static void main(String[] args) throws IOException {
    long start = new Date().getTime();
    // The count and duration go to standard error, apart from the changed words printed on
    // standard output.
    System.err.println("Diffs: " +
                       diff(new FileReader(OLDCHORDS), 
                       new FileReader(NEWCHORDS)));
    long end = new Date().getTime();
    System.err.println("Duration: " + (end - start) / 1E3 + " sec.");
  }

}
