package nl.cybeto.velotrainer.tts;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;

import nl.cybeto.velotrainer.Application;
import nl.cybeto.velotrainer.Applications;
import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.util.ComponentSettings;

import org.junit.Test;

/**
 * The application started as main starts it behind the Veyboard check, with the Dutch locale, so
 * that the accessibility speaker speaks through the Fluency stand-in, which writes each utterance as
 * a WAV file into the folder named by FLUENCY_WAV_DIR.
 */
public class AccessibilitySpeakerTest {

    /**
     * Construction fails when FLUENCY_WAV_DIR is not set.
     */
    private final File wavFolder = new File(System.getenv("FLUENCY_WAV_DIR"));

    @Test(timeout = 30000)
    public void theFocusedComponentIsSpokenOnlyWhenTheSettingAsks() throws Exception {
        // Restored in the finally block, so later tests in the JVM keep their locale.
        Locale locale = Locale.getDefault();
        // the accessibility speaker speaks through the speaker of the default locale's language
        Locale.setDefault(new Locale("nl"));
        try {
            ServiceRepository repository = new DefaultServiceRepository();
            Application application = new Applications().get("VeyboardTrainer");
            // Uses its own repository, so this start is separate from the one TrainerParts shares.
            application.start(repository, Arrays.asList("VeyboardNL", "Fluency"));
            AccessibilitySettings settings = null;
            for (ComponentSettings componentSettings : repository.getServices(ComponentSettings.class)) {
                if (componentSettings instanceof AccessibilitySettings) {
                    settings = (AccessibilitySettings) componentSettings;
                }
            }
            wavFolder.mkdirs();
            // Files already in the folder are counted, so the checks below compare counts.
            int wavs = wavFolder.list().length;
            JFrame frame = new JFrame();
            JButton first = new JButton("een");
            JButton second = new JButton("twee");
            frame.add(first, BorderLayout.NORTH);
            frame.add(second, BorderLayout.SOUTH);
            frame.pack();
            frame.setVisible(true);
            focus(first);

            settings.setAccessible(false);
            focus(second);
            // Leaves a second for any utterance to show up, which must not happen while the
            // setting is off.
            Thread.sleep(1000);
            assertEquals(wavs, wavFolder.list().length);

            // the focused component is spoken at once, then each component the focus moves to
            settings.setAccessible(true);
            // Turning the setting on speaks the focused component once.
            waitForWavs(wavs + 1);
            focus(first);
            waitForWavs(wavs + 2);

            // Turned off before stopping, so nothing is spoken while the frame closes.
            settings.setAccessible(false);
            frame.dispose();
            application.stop();
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static void focus(JButton button) throws Exception {
        while (!button.isFocusOwner()) {
            button.requestFocusInWindow();
            Thread.sleep(50);
        }
        // The empty task runs after the focus events already queued, so they have been handled on
        // return.
        EventQueue.invokeAndWait(() -> { });
    }

    private void waitForWavs(int count) throws InterruptedException {
        // No own timeout; the test timeout bounds the wait.
        while (wavFolder.list().length < count) {
            Thread.sleep(10);
        }
    }
}
