/*
 * Tests FluencyTextSpeaker by counting the WAV files it leaves in the folder named by an
 * environment variable. setUp records the files already there, and getNewFiles returns only those
 * added since. A subclass counts fluencyClose calls, and the tests wait for two closes before
 * counting files. They check that two texts in turn give two files longer than half a second each,
 * and that stopSpeaking cuts a long text short so the next text is still spoken. They also check
 * which words isSpeakable accepts.
 */
package nl.cybeto.velotrainer.tts.fluency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Before;
import org.junit.Test;

/**
 * Speaks through the Fluency stand-in of stubs/, which writes each utterance as a WAV file into the
 * folder named by FLUENCY_WAV_DIR.
 */
public class FluencyTextSpeakerTest {

    /**
     * new File(null) throws NullPointerException, so the tests need the environment variable set.
     */
    private final File wavFolder = new File(System.getenv("FLUENCY_WAV_DIR"));

    /**
     * A snapshot of the folder before each test, so files from earlier runs or tests are left out
     * of the counts.
     */
    private List<File> oldFiles;

    /**
     * volatile so the polling loop in waitForCloses sees increments made on other threads.
     */
    private volatile int closes;

    private FluencyTextSpeaker speaker;

    @Before
    public void setUp() throws Exception {
        wavFolder.mkdirs();
        oldFiles = Arrays.asList(wavFolder.listFiles());
        // made as FluencyActivator makes it; the closes are counted
        speaker = new FluencyTextSpeaker("VeloTrainer") {
            @Override
            public synchronized void fluencyClose() {
                closes++;
                super.fluencyClose();
            }
        };
    }

    @Test(timeout = 30000)
    public void speaksTwoTextsOneAfterTheOther() throws Exception {
        speaker.speakText("Goedemorgen.");
        speaker.speakText("Welkom bij de VeloTrainer.");
        // At least one close must have happened by the time the second speakText call returns.
        assertTrue(closes >= 1);
        waitForCloses(2);
        List<File> files = getNewFiles();
        assertEquals(2, files.size());
        for (File file : files) {
            // Each file must hold more than half a second of sound, as computed by getSeconds.
            assertTrue(getSeconds(file) > 0.5);
        }
    }

    @Test(timeout = 30000)
    public void speaksTheNextTextAfterAStop() throws Exception {
        speaker.speakText(String.join(" ", Collections.nCopies(100, "Dit is een lange zin.")));
        // a second of its sound is written
        while (getNewFiles().isEmpty() || getNewFiles().get(0).length() < 44100) {
            Thread.sleep(10);
        }
        // The stop comes mid-utterance, and the next speakText must still produce its own file;
        // two closes, one per text, are awaited.
        speaker.stopSpeaking();
        speaker.speakText("Klaar.");
        waitForCloses(2);
        List<File> files = getNewFiles();
        assertEquals(2, files.size());
        // A cap of 30 seconds on both files together checks that the hundred repeated sentences
        // were cut short.
        assertTrue(getSeconds(files.get(0)) + getSeconds(files.get(1)) < 30);
    }

    @Test
    public void refusesAnUnspeakableWord() {
        assertFalse(speaker.isSpeakable("Hmm"));
        assertTrue(speaker.isSpeakable("fiets"));
    }

    private void waitForCloses(int count) throws InterruptedException {
        while (closes < count) {
            Thread.sleep(10);
        }
    }

    private List<File> getNewFiles() {
        List<File> files = new ArrayList<File>(Arrays.asList(wavFolder.listFiles()));
        // removeAll uses File.equals, which compares path names, so files present at setUp are
        // dropped.
        files.removeAll(oldFiles);
        return files;
    }

    /**
     * Duration in seconds is frame length over frame rate; for example, 22050 frames at 44100
     * frames per second give 0.5.
     */
    private static double getSeconds(File file) throws Exception {
        AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
        return format.getFrameLength() / format.getFormat().getFrameRate();
    }
}
