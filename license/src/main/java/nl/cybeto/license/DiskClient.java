package nl.cybeto.license;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Use dates of temporary files on disk when there is no internet connection.
 */
public class DiskClient {

    /**
     * Obtain the highest modification date of the temporary directory and the files in it.
     */
    public static Date getHighestDate() {
        File tempDir = new File(System.getProperty("java.io.tmpdir"));
        // The directory's own date counts too, so an empty directory still gives a result.
        long maxLastModified = tempDir.lastModified();
        for (File file : tempDir.listFiles()) {
            long lastModified = file.lastModified();
            if (lastModified > maxLastModified)
                maxLastModified = lastModified;
        }
        // A value of 0 means no date could be read, and this is reported as null.
        return maxLastModified > 0 ? new Date(maxLastModified) : null;
    }

    /**
     * Create a temporary file on disk with the given date.
     */
    public static void setHighestDate(Date date) throws IOException {
        // The file is left in the temporary directory so that a later getHighestDate sees this
        // date.
        File.createTempFile("~DF", null).setLastModified(date.getTime());
    }
}
