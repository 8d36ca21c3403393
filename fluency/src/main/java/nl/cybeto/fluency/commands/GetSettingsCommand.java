/*
 * Same shape as the default-settings command: four caller-owned Int boxes for the current voice,
 * tempo, pitch and volume, stored by reference.
 */
package nl.cybeto.fluency.commands;

import nl.cybeto.fluency.Int;

public class GetSettingsCommand extends Command {

  public final Int voice;
  
  public final Int tempo;
  
  public final Int pitch;
  
  public final Int volume;

  public GetSettingsCommand(Int voice, Int tempo, Int pitch, Int volume) {
    this.voice  = voice;
    this.tempo  = tempo;
    this.pitch  = pitch;
    this.volume = volume;
  }

}
