/*
 * Carries the wav file name as bytes for the native execute.
 */
package nl.cybeto.fluency.commands;

public class WriteWavFileCommand extends Command {

  public final byte[] wavFilename;

  public WriteWavFileCommand(byte[] wavFilename) {
    this.wavFilename = wavFilename;
  }
  
}
