package nl.cybeto.fluency;

import java.awt.Window;
import java.io.File;

import nl.cybeto.fluency.commands.AboutCommand;
import nl.cybeto.fluency.commands.AddWordCommand;
import nl.cybeto.fluency.commands.CloseChannelCommand;
import nl.cybeto.fluency.commands.CloseCommand;
import nl.cybeto.fluency.commands.GetDefaultSettingsCommand;
import nl.cybeto.fluency.commands.GetSamplingRateCommand;
import nl.cybeto.fluency.commands.GetSettingsCommand;
import nl.cybeto.fluency.commands.GetValueCommand;
import nl.cybeto.fluency.commands.GetVersionCommand;
import nl.cybeto.fluency.commands.HelpCommand;
import nl.cybeto.fluency.commands.InitCommand;
import nl.cybeto.fluency.commands.LexiconCommand;
import nl.cybeto.fluency.commands.LexiconFirstCommand;
import nl.cybeto.fluency.commands.LexiconNextCommand;
import nl.cybeto.fluency.commands.LexiconPreviousCommand;
import nl.cybeto.fluency.commands.LookupWordCommand;
import nl.cybeto.fluency.commands.OpenChannelCommand;
import nl.cybeto.fluency.commands.PauseCommand;
import nl.cybeto.fluency.commands.PlayCommand;
import nl.cybeto.fluency.commands.ReadChannelCommand;
import nl.cybeto.fluency.commands.ReadCommand;
import nl.cybeto.fluency.commands.RegistrationCommand;
import nl.cybeto.fluency.commands.ResetChannelCommand;
import nl.cybeto.fluency.commands.ResetCommand;
import nl.cybeto.fluency.commands.SayCommand;
import nl.cybeto.fluency.commands.SetAudioFormatCommand;
import nl.cybeto.fluency.commands.SetParameterCommand;
import nl.cybeto.fluency.commands.SetPitchCommand;
import nl.cybeto.fluency.commands.SetTempoCommand;
import nl.cybeto.fluency.commands.SetValueCommand;
import nl.cybeto.fluency.commands.SetVoiceCommand;
import nl.cybeto.fluency.commands.SetVolumeCommand;
import nl.cybeto.fluency.commands.SettingsCommand;
import nl.cybeto.fluency.commands.StopCommand;
import nl.cybeto.fluency.commands.WriteChannelCommand;
import nl.cybeto.fluency.commands.WriteCommand;
import nl.cybeto.fluency.commands.WriteWavFileCommand;

/**
 * Every public method builds a fresh command object and runs its native execute; its int result is
 * passed back to the caller unchanged.
 */
public class Fluency {

  // Loads the FLDJNI native library from the folder path and initializes Fluency.
  public Fluency(String path, int code) {
    // The file name is the one the system gives FLDJNI (FLDJNI.dll, libFLDJNI.so, ...); a relative
    // path is taken from the working directory.
    System.load(new File(path, System.mapLibraryName("FLDJNI")).getAbsolutePath());
    // Runs once per instance, after the library is loaded, because execute is native and needs the
    // library bound first.
    init(code);
  }
  
  // Initializes Fluency with the given code.
  private void init(int code) {
    new InitCommand(code).execute();
  }

  // Speaks the text in data, reporting to the given observer.
  public int say(FluencyObserver observer, byte[] data) {
    // A null observer is passed as 0, so no native window is registered for it.
    return new SayCommand(observer, data).execute();
  }

  // Pauses Fluency.
  public int pause() {
    return new PauseCommand().execute();
  }
  
  // Stops Fluency.
  public int stop() {
    return new StopCommand().execute();
  }

  // Opens the lexicon dialog window.
  public int lexicon(Window parentWin) {
    return new LexiconCommand(parentWin).execute();
  }

  // Opens the settings window.
  public int settings(Window parentWin) {
    return new SettingsCommand(parentWin).execute();
  }

  // Opens the registration dialog window.
  public int registration(Window parentWin) {
    return new RegistrationCommand(parentWin).execute();
  }

  // Displays the help page for the given topic ID.
  public void help(int topicID) {
    new HelpCommand(topicID).execute();
  }

  // Opens the about dialog.
  public int about(Window parentWin, byte[] title) {
    return new AboutCommand(parentWin, title).execute();
  }

  // Resets Fluency.
  public int reset() {
    return new ResetCommand().execute();
  }

  // Writes the data of the given input type to Fluency.
  public int write(int inputType, byte[] data) {
    return new WriteCommand(inputType, data).execute();
  }

  // Plays the audio data previously stored.
  public int play(FluencyObserver observer) {
    // The same observer object reuses the native window registered by an earlier say or play call.
    return new PlayCommand(observer).execute();
  }

  // Reads the result of the given output type into data.
  public int read(int outputType, byte[] data) {
    return new ReadCommand(outputType, data).execute();
  }

  // Sets the output audio format.
  public int setAudioFormat(int audioFormat) {
    return new SetAudioFormatCommand(audioFormat).execute();
  }

  // Returns the sampling rate used for making speech.
  public int getSamplingRate() {
    return new GetSamplingRateCommand().execute();
  }

  // Saves the current result to the wav-file denoted by wavFilename.
  public int writeWavFile(byte[] wavFilename) {
    return new WriteWavFileCommand(wavFilename).execute();
  }

  // Closes Fluency.
  public int close() {
    return new CloseCommand().execute();
  }

  // Inquires the Fluency version.
  public void getVersion(Int major, Int minor, Int type) {
    // Results come back through the mutable Int holders; the native return value is dropped here.
    new GetVersionCommand(major, minor, type).execute();
  }

  // Inquires the voice, tempo, pitch and volume settings currently used by Fluency.
  public int getSettings(Int voice, Int tempo, Int pitch, Int volume) {
    // The four holders are filled in by the native call, so callers must pass non-null Int
    // objects.
    return new GetSettingsCommand(voice, tempo, pitch, volume).execute();
  }

  // Retrieves the default voice, tempo, pitch and volume parameters of Fluency.
  public int getDefaultSettings(Int voice, Int tempo, Int pitch, Int volume) {
    return new GetDefaultSettingsCommand(voice, tempo, pitch, volume).execute();
  }

  // Sets the voice parameter.
  public int setVoice(int voice) {
    return new SetVoiceCommand(voice).execute();
  }

  // Sets the tempo parameter.
  public int setTempo(int tempo) {
    return new SetTempoCommand(tempo).execute();
  }

  // Sets the pitch parameter.
  public int setPitch(int pitch) {
    return new SetPitchCommand(pitch).execute();
  }

  // Sets the volume parameter.
  public int setVolume(int volume) {
    return new SetVolumeCommand(volume).execute();
  }

  // Sets an extra parameter of Fluency.
  public int setParameter(byte[] parameter, byte[] value) {
    return new SetParameterCommand(parameter, value).execute();
  }

  // Sets an extra parameter of Fluency (value is an integer).
  public int setValue(byte[] parameter, int value) {
    return new SetValueCommand(parameter, value).execute();
  }

  // Returns the value of the given parameter.
  public int getValue(byte[] parameter) {
    return new GetValueCommand(parameter).execute();
  }

  // Adds the given word with the pronunciation transcription to the user lexicon.
  public int addWord(byte[] word, byte[] transcription) {
    return new AddWordCommand(word, transcription).execute();
  }

  // Looks up the given word.
  public int lookupWord(byte[] word, byte[] transcription, Int status) {
    // transcription is an output buffer and status receives the lookup outcome through its value
    // field.
    return new LookupWordCommand(word, transcription, status).execute();
  }

  // Returns the first word in the user lexicon.
  public int lexiconFirst(byte[] firstWord) {
    // firstWord is a caller-supplied buffer that receives the word, so it must be large enough.
    return new LexiconFirstCommand(firstWord).execute();
  }

  // Returns the word in the user lexicon following the given word.
  public int lexiconNext(byte[] word, byte[] nextWord) {
    return new LexiconNextCommand(word, nextWord).execute();
  }

  // Returns the word in the user lexicon preceding the given word.
  public int lexiconPrevious(byte[] word, byte[] previousWord) {
    return new LexiconPreviousCommand(word, previousWord).execute();
  }

  // Opens a new channel.
  public int openChannel() {
    return new OpenChannelCommand().execute();
  }

  // Closes the given channel.
  public int closeChannel(int channel) {
    return new CloseChannelCommand(channel).execute();
  }

  // Re-initializes the given channel.
  public int resetChannel(int channel) {
    return new ResetChannelCommand(channel).execute();
  }

  // Analogous to the write method, but on the given channel.
  public int writeChannel(int channel, int inputType, byte[] data) {
    return new WriteChannelCommand(channel, inputType, data).execute();
  }

  // Analogous to the read method, but on the given channel.
  public int readChannel(int channel, int outputType, byte[] data) {
    return new ReadChannelCommand(channel, outputType, data).execute();
  }

}
