/*
 * Precomputes the chords for a word list. main builds an English Veyboard and decomposes each line
 * of the words file from the keyboard's initial state. It then writes the encoded chord keys, a
 * space and the line into the compiled words file. A second entry point instead walks a directory
 * tree and writes each line next to its split into chord strings. Both print the run time in
 * seconds.
 */
package nl.cybeto.velotrainer.veyboard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;

import nl.cybeto.velotrainer.keyboard.ChordEncoding;
import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Decomposor;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.KeyboardColorsSettings;
import nl.cybeto.velotrainer.util.Language;

public class WordsCompiler {
  private static final Language LANGUAGE = Language.en;
  private static final String WORDS = "words.txt";
  private static final String COMPILED_WORDS = "java/nl/cybeto/velotrainer/veyboard/en/WordsWithChords2.txt";

  private final Keyboard keyboard;
  private final Decomposor decomposor;
  private final ChordEncoding chordEncoding;

  public WordsCompiler(Keyboard keyboard)
        throws IOException {
    this.keyboard = keyboard;

    decomposor = new Decomposor(keyboard);
    chordEncoding = keyboard.getChordEncoding();
  }

  /**
   * Encodes the keys of every chord of every chord list in order, each followed by the encoding's
   * separator, then cuts off the last character to drop the trailing separator. Text that yields
   * no chords leaves an empty buffer, and the cut then throws StringIndexOutOfBoundsException.
   */
  private String getChords(String text) {
    StringBuffer chordKeys = new StringBuffer();
    ChordList[] chords = decomposor.textToChords(keyboard.getInitialState(), text);

    for(int i = 0; i < chords.length; i++) {
      for(int j = 0; j < chords[i].size(); j++) {
        chordKeys.append(chordEncoding.encodeChordKeys(chords[i].get(j).getKeys()))
                 .append(chordEncoding.getChordSeparator());
      }
    }
    return chordKeys.substring(0, chordKeys.length() - 1);
  }

  public void compileChords(Reader input, Writer output) throws IOException {
    BufferedReader br = new BufferedReader(input);
    // Closing the PrintWriter in the finally block also flushes and closes the output writer, even
    // when a line fails.
    PrintWriter pw = new PrintWriter(output);
    String line;

    try {
      while ((line = br.readLine()) != null) {
        // An empty line holds no word and has no chords.
        if (line.length() > 0) {
          pw.println(getChords(line) + " " + line);
        }
      }
    } finally {
      pw.close();
      br.close();
    }
  }

  public static void main(String[] args)
        throws Exception {
    long start = new Date().getTime();
    WordsCompiler compiler = new WordsCompiler(new Veyboard(null, LANGUAGE, new KeyboardColorsSettings(), null));
    compiler.compileChords(new FileReader(WORDS), new FileWriter(COMPILED_WORDS));
    long end = new Date().getTime();
    // Milliseconds divided by 1E3 give seconds, so 2500 ms prints 2.5.
    System.out.println("Duration: " + (end - start) / 1E3 + " sec.");
  }

  /**
   * Puts each chord string between bars, starting with a bar: chords "th" and "e" give "|th|e|",
   * and text with no chords gives "|".
   */
  private String getBreakup(String text) {
    StringBuffer breakup = new StringBuffer("|");
    ChordList[] chords = decomposor.textToChords(keyboard.getInitialState(), text);

    for(int i = 0; i < chords.length; i++) {
      for(int j = 0; j < chords[i].size(); j++) {
        breakup.append(chords[i].get(j).getString()).append("|");
      }
    }
    return breakup.toString();
  }

  /**
   * Mirrors the input tree: each directory is created under the output path, and each file is
   * converted line by line, with its path logged after the current time. Unlike compileChords,
   * empty lines are kept.
   */
  private void compileBreakup(File input, File output) throws IOException {
    if (input.isDirectory()) {
      output.mkdirs();
      for(String file : input.list()) {
        compileBreakup(new File(input, file), new File(output, file));
      }
      return;
    }
    System.out.println(new Date() + " " + input);
    BufferedReader br = new BufferedReader(new FileReader(input));
    PrintWriter pw = new PrintWriter(output);
    String line;

    try {
      // Each output line is the input line, a space, and its breakup.
      while ((line = br.readLine()) != null) {
        pw.println(line + " " + getBreakup(line));
      }
    } finally {
      pw.close();
      br.close();
    }
  }

  @SuppressWarnings("unused")
  public static void main2(String[] args)
        throws Exception {
    long start = new Date().getTime();
    WordsCompiler compiler = new WordsCompiler(new Veyboard(null, LANGUAGE, new KeyboardColorsSettings(), null));
    // Converts every file under dump/exercises into the same relative path under dump/exercises2.
    compiler.compileBreakup(new File("dump/exercises"), new File("dump/exercises2"));
    long end = new Date().getTime();
    System.out.println("Duration: " + (end - start) / 1E3 + " sec.");
  }
}
