/*
 * Breaks a phrase into syllables. It cuts the phrase into words made of letters and apostrophes
 * and into single other characters. Each word longer than two characters that starts with a letter
 * is hyphenated with the Liang patterns, and any piece that follows a period or comma is attached
 * to that punctuation.
 */
package nl.cybeto.velotrainer.veyboard;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import nl.cybeto.velotrainer.hyphenator.LiangHyphenator;

class VeyboardHyphenator {
  private final LiangHyphenator liangHyphenator;

  public VeyboardHyphenator(URL liangResource) throws IOException {
    liangHyphenator = new LiangHyphenator(liangResource);
  }


  public String[] hyphenatePhrase(String phrase) {
    ArrayList<String> wordList = new ArrayList<String>();

    int index = -1;

    // A run ends at the first character that is neither a letter nor an apostrophe, and that
    // character becomes its own piece, so "it's ok" gives "it's", " " and "ok".
    for(int i = 0; i < phrase.length(); i++) {
      if (Character.isLetter(phrase.charAt(i)) ||
          phrase.charAt(i) == '\'') {
        if (index < 0) {
          index = i;
        }
        continue;
      }
      if (index >= 0) {
        wordList.add(phrase.substring(index, i));
        index = -1;
      }
      wordList.add(phrase.substring(i, i + 1));
    }

    if (index >= 0) {
      wordList.add(phrase.substring(index, phrase.length()));
    }

    ArrayList<String> syllableList = new ArrayList<String>();

    for(String word : wordList) {
      if (!Character.isLetter(word.charAt(0)) ||
          word.length() <= 2) {
        addSyllable(syllableList, word);
        continue;
      }

      // The hyphenator sees the lowercased word, but its syllable lengths are used as offsets into
      // the original, so the original capitals are kept.
      String[] syllables = liangHyphenator.hyphenate(word.toLowerCase());
      int offset = 0;

      for(int i = 0; i < syllables.length; i++) {
        int length = syllables[i].length();
        addSyllable(syllableList, word.substring(offset, offset + length));
        offset += length;
      }
    }

    return syllableList.toArray(new String[syllableList.size()]);
  }

  /**
   * Appends to the last piece when it ends in "." or ",", and otherwise adds a new piece. "a, b"
   * yields "a", ", " and "b": the space joins the comma, but the next word does not join the
   * space.
   */
  private void addSyllable(ArrayList<String> syllableList, String syllable) {
    int index = syllableList.size() - 1;
    String string = index >= 0 ? syllableList.get(index) : "";

    if (string.endsWith(".") ||
        string.endsWith(",")) {
      syllableList.set(index, string + syllable);
    } else {
      syllableList.add(syllable);
    }
  }

}
