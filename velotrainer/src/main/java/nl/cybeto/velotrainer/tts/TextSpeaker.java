package nl.cybeto.velotrainer.tts;

import java.util.Set;

import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.Language;

/**
 * Interface for text to speech service elements.
 */
public interface TextSpeaker {

    /**
     * Returns the languages in which this speaker is able to speak.
     * @return the languages
     */
    Set<Language> getLanguages();

    /**
     * Speak some text.
     * @param text the text
     */
    void speakText(String text);

    /**
     * Stop the speaker if it is currently speaking.
     */
    void stopSpeaking();

    /**
     * Returns the speaker settings.
     * @return the speaker settings
     */
    ComponentSettings getSettings();

    /**
     * Can the speaker speak the specified text?
     * @param text the text
     * @return {@code true} if the text can be spoken
     */
    boolean isSpeakable(String text);

}
