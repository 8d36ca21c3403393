package nl.cybeto.velotrainer.tts.fluency;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.cybeto.fluency.Fluency;
import nl.cybeto.fluency.FluencyObserver;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.tts.TextSpeaker;
import nl.cybeto.velotrainer.util.ComponentSettings;
import nl.cybeto.velotrainer.util.Language;

/**
 * Implementation of text speaker based on Fluency TTS.
 */
public class FluencyTextSpeaker implements TextSpeaker, FluencyObserver {

	private static final Logger logger = Logger.getLogger(FluencyTextSpeaker.class.getName());

	private static final Set<Language> LANGUAGES =
		Collections.unmodifiableSet(new HashSet<Language>(Arrays.asList(Language.nl)));

	private final Fluency fluency;

	private final FluencyTextSpeakerSettings settings;

	private final UnspeakableWordsResource unspeakableWordsResource;

	/**
	 * True, if this speaker is busy talking.
	 */
	private boolean busy;

	public FluencyTextSpeaker(String name) throws IOException {

		// The arguments are passed to Fluency as given; their meaning is not defined here.
		fluency = new Fluency("lib", 2910581);
		settings = new FluencyTextSpeakerSettings(fluency, name);
		unspeakableWordsResource =
			new UnspeakableWordsResource(FluencyTextSpeaker.class.getResource("UnspeakableWords.txt"));

		// The speaker starts idle, so the first speak call does not wait.
		busy = false;
	}

	public Set<Language> getLanguages() {

		return LANGUAGES;
	}

	/**
	 * Respellings run in order before speaking; a replacement adds spaces around a spelled-out
	 * character so it is spoken as separate words.
	 */
	public void speakText(String text) {

		// respell words and characters so that they are pronounced correctly

		text = text.replace("veyboard", "vieboard");
		text = text.replace("Veyboard", "Vieboard");
		text = text.replace("velotrainer", "velo-trener");
		text = text.replace("Velotrainer", "Velo-trener");
		text = text.replace("VeloTrainer", "Velo-Trener");

		// Characters are replaced by Dutch descriptions, since this speaker only offers
		// Language.nl.
		text = text.replace("\u00e5", " a met bolletje ");
		text = text.replace("\u00c5", " A met bolletje ");
		text = text.replace("\u00e6", " a e ligatuur ");
		text = text.replace("\u00c6", " A E ligatuur ");
		text = text.replace("\u00df", " ringe les ");

		text = text.replace("accent aigu", " accent egu ");
		text = text.replace("accent grave", " accent graave ");

		speak(text);
	}

	public ComponentSettings getSettings() {

		return settings;
	}

	public boolean isSpeakable(String word) {

		// The word is lowercased here and again in contains, so matching ignores case.
		return !unspeakableWordsResource.contains(word.toLowerCase());
	}

	/**
	 * Not synchronized, so it can interrupt a text that speak handed over while another thread
	 * waits in speak.
	 */
	public void stopSpeaking() {

		try {
			fluency.stop();
		}
		catch (Throwable t) {
			logger.log(Level.SEVERE, LogText.getFluencyError(), t);
		}
	}

	/**
	 * Fluency calls this when a text finishes; it clears busy and wakes one thread waiting in
	 * speak.
	 */
	public synchronized void fluencyClose() {

		busy = false;
		notify();
	}

	public void fluencyDone(int current, int total) {
	}

	public void fluencyOpen() {
	}

	/**
	 * Speaks the given text.
	 * <p>Waits until any previously given text is done before passing this text to Fluency.
	 * Returns without speaking if interrupted while waiting.
	 * @param text the text to speak
	 */
	private synchronized void speak(String text) {

		// async fluency => no concurrent usage
		while (busy) {
			try {
				wait();
			}
			catch (InterruptedException e) {
				// An interrupted caller drops its text and leaves busy unchanged; the interrupt
				// status is set again for the caller.
				Thread.currentThread().interrupt();
				return;
			}
		}

		// Set before the asynchronous say call, so later texts wait until fluencyClose resets it.
		busy = true;

		try {
			// getBytes uses the platform default charset. If say throws, no fluencyClose follows, so
			// busy is cleared and a waiting thread woken here.
			fluency.say(this, text.getBytes());
		}
		catch (Throwable t) {
			busy = false;
			notify();
			logger.log(Level.SEVERE, LogText.getFluencyError(), t);
		}
	}
}
