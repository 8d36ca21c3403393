package nl.cybeto.license;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The MAC addresses of the network adapters of this system, found for an IP address of it.
 */
public class MacAddress {
    private final InetAddress ipAddress;
    private final String[] macAddress;

    public MacAddress(InetAddress ipAddress, String[] macAddress) {
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
    }

    /**
     * Returns the MAC addresses.
     * 
     * @return the MAC addresses
     */
    public String[] getMacAddress() {
        return macAddress;
    }

    /* Check that the candidate is a MAC address of six bytes in the form AA-BB-CC-DD-EE-FF */
    public static boolean isMacAddress(String candidate) {
        // Pairs may be upper or lower case, but they must be joined by dashes; colon-separated
        // forms do not match.
        return candidate.matches("\\p{XDigit}{2}(-\\p{XDigit}{2}){5}");
    }

    /* Run the command and return what it prints */
    public static String runCommand(String command) throws IOException {
        // exec(String) splits the command on whitespace, so no single argument can contain a
        // space.
        InputStream is = Runtime.getRuntime().exec(command).getInputStream();
        // Only standard output is read, and it is decoded with the platform charset.
        String output = new String(is.readAllBytes());
        is.close();
        return output;
    }

    public String toString() {
        return ipAddress + " " + Arrays.toString(macAddress);
    }
}
