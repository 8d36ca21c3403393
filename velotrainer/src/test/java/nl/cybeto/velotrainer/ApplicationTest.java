/*
 * Logs every start and stop of the activators in a shared list and checks that Application starts
 * activators in the order they were added. It skips any activator whose option is not among the
 * granted ones and passes each key and value pair as properties. It stops activators in reverse
 * order and, as the expected log shows, still stops the rest after one stop throws.
 */
package nl.cybeto.velotrainer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;

import org.junit.Test;

/**
 * Starts an application behind the Veyboard check, as main does once the check grants it.
 */
public class ApplicationTest {

    /**
     * Static so that all activator instances write to one list; nothing clears it, so it holds
     * only this test's entries because there is just one test.
     */
    private static final List<String> events = new ArrayList<String>();

    public static class FirstActivator implements ServiceActivator {
        public void start(ServiceRepository repository, Properties info) {
            // Properties.toString renders the pairs as "{file=first.txt}", which is what the
            // expected log compares against.
            events.add("start " + getClass().getSimpleName() + " " + info);
        }

        public void stop() throws Exception {
            events.add("stop " + getClass().getSimpleName());
        }
    }

    public static class FailingActivator extends FirstActivator {
        @Override
        public void stop() throws Exception {
            super.stop();
            // The stop is logged before the throw, so the log proves the call happened and that
            // the later FirstActivator stop still ran.
            throw new IllegalStateException("cannot stop");
        }
    }

    public static class OptionActivator extends FirstActivator {
    }

    @Test
    public void startsInOrderSkipsOtherOptionsAndStopsInReverse() {
        Application application = new Application("icon.png");
        application.addActivator(null, FirstActivator.class, "file", "first.txt");
        // "Other" is not in the granted list passed to start, so this activator never appears in
        // the log.
        application.addActivator("Other", OptionActivator.class);
        application.addActivator(null, FailingActivator.class, "file", "second.txt");
        application.addActivator("Granted", OptionActivator.class, "id", "granted");
        // Only "Granted" is granted; activators added with a null option are expected to start
        // regardless, as the log shows.
        application.start(new DefaultServiceRepository(), Arrays.asList("Granted"));
        application.stop();
        assertEquals(Arrays.asList("start FirstActivator {file=first.txt}", "start FailingActivator {file=second.txt}",
            "start OptionActivator {id=granted}", "stop OptionActivator", "stop FailingActivator", "stop FirstActivator"), events);
    }
}
