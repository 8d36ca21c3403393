/*
 * Times a stretch of code with System.nanoTime and logs at info level only when the time since
 * logStart exceeds a limit given in milliseconds; logStart must come first, and logEnd may be
 * called repeatedly after it.
 */
package nl.cybeto.velotrainer.util;

import java.util.logging.Logger;

public class PerformanceLogger {

    private static final Logger logger = Logger.getLogger (PerformanceLogger.class.getName());

    /**
     * Nanoseconds per millisecond; for example, 50 ms becomes 50,000,000 ns.
     */
    private static final long MS = 1000000L;

    private final long maxDuration;
    private long start;
    private String startMsg;
    private long last;

    public PerformanceLogger (int maxDurationMs) {
        maxDuration = maxDurationMs * MS;
    }

    public void logStart (String startMsg) {
        this.start = System.nanoTime();
        this.startMsg = startMsg;
        this.last = -1;
    }

    public void logEnd (String endMsg) {
        long end = System.nanoTime();
        long duration = end - start;
        if (duration > maxDuration) {
            // -1 marks the first logEnd since logStart, while later calls also log the nanoseconds
            // since the previous logEnd.
            if (last == -1) {
                logger.info (startMsg + " <-- " + duration + " --> " + endMsg);
            } else {
                logger.info (startMsg + " <-- " + duration + "," + (end - last) + " --> " + endMsg);
            }
        }
        last = end;
    }
}
