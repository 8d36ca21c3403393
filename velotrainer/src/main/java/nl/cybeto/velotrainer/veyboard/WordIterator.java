/*
 * Streams the lines of a compiled word list from a URL as Word objects, each line being the chord
 * keys, one space, then the text. One line is held ahead: the constructor reads the first, next
 * parses the held line and reads the following one, and hasNext only checks that a line is held.
 * The streams are closed as soon as the last line has been read.
 */
package nl.cybeto.velotrainer.veyboard;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;

import nl.cybeto.velotrainer.keyboard.ChordEncoding;
import nl.cybeto.velotrainer.keyboard.Word;
import nl.cybeto.velotrainer.tts.TextSpeaker;

class WordIterator
      implements Iterator<Word> {

  private final ChordEncoding chordEncoding;
  private final TextSpeaker speaker;
  private final InputStream inputStream;
  private final InputStreamReader inputStreamReader;
  private final BufferedReader bufferedReader;

  private String line;

  public WordIterator(URL words,
                      ChordEncoding chordEncoding,
                      TextSpeaker speaker) {
    try {
      this.chordEncoding = chordEncoding;
      this.speaker = speaker;
      inputStream = words.openConnection().getInputStream();
      inputStreamReader = new InputStreamReader(inputStream);
      bufferedReader = new BufferedReader(inputStreamReader);
      // A null here, from an empty resource, makes hasNext false at once.
      line = bufferedReader.readLine();

    } catch(Exception e) {
      throw newRuntimeException(e);
    }
  }

  @Override
  public boolean hasNext() {
    return line != null;
  }

  @Override
  public Word next() {
    try {
      // Trimming first means the split falls at the first inner space, so the text may itself
      // contain spaces. A line without a space throws ArrayIndexOutOfBoundsException, and calling
      // next after hasNext returns false throws NullPointerException.
      String[] fields = line.trim().split(" ", 2);

      line = bufferedReader.readLine();
      if (line == null) {
        close();
      }
      return new Word(fields[1],
                      fields[0],
                      chordEncoding,
                      speaker == null ?
                          true :
                          speaker.isSpeakable(fields[1]));

    } catch(Exception e) {
      throw newRuntimeException(e);
    }
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void finalize() {
    try {
      close();
    } catch(Exception e) {
    }
  }

  private void close() throws Exception {
    bufferedReader.close();
    inputStreamReader.close();
    inputStream.close();
  }

  /**
   * Passes runtime exceptions through unchanged and wraps checked ones, so the Iterator methods
   * can rethrow without declaring them.
   */
  private static RuntimeException newRuntimeException(Exception e) {

    return e instanceof RuntimeException ?
        (RuntimeException) e :
        new RuntimeException(e);
  }

}
