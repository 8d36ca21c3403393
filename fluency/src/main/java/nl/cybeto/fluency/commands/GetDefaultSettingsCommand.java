/*
 * Holds four caller-owned Int boxes for voice, tempo, pitch and volume. They are stored by
 * reference, so the caller keeps the same objects the native execute gets.
 */
package nl.cybeto.fluency.commands;

import nl.cybeto.fluency.Int;

public class GetDefaultSettingsCommand extends Command {

  public final Int voice;
  
  public final Int tempo;
  
  public final Int pitch;
  
  public final Int volume;

  public GetDefaultSettingsCommand(Int voice, Int tempo, Int pitch, Int volume) {
    this.voice  = voice;
    this.tempo  = tempo;
    this.pitch  = pitch;
    this.volume = volume;
  }

}
