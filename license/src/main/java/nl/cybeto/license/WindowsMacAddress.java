/*
 * Finds this machine's MAC addresses by parsing the output of `ipconfig /all` and hands them, with
 * an IP address, to the MacAddress superclass. The adapter whose line ends with that IP has its
 * MAC moved to the front; the no-argument constructor uses the local host.
 */
package nl.cybeto.license;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

public class WindowsMacAddress extends MacAddress {
    public WindowsMacAddress(InetAddress ipAddress) throws IOException {
        super(ipAddress, getMacAddress(ipAddress.getHostAddress()));
    }

    public WindowsMacAddress() throws IOException {
        this(InetAddress.getLocalHost());
    }

    private static String[] getMacAddress(String ipAddress) throws IOException {
        String ipConfigAll = runCommand("ipconfig /all");
        String[] ipConfigResponse = ipConfigAll.split("\n");
        ArrayList<String> macAddressList = new ArrayList<>();
        String macAddressCandidate;
        int macAddressPosition;
        for (int i = 0; i < ipConfigResponse.length; i++) {
            // Trimming also drops the carriage return left when Windows line endings are split on
            // "\n".
            String line = ipConfigResponse[i].trim();
            // the adapter owning the given IP address gets its MAC address moved to the front
            if (line.endsWith(ipAddress) && macAddressList.size() > 1) {
                // Moves the last MAC collected before this line; with only one collected it is
                // already first.
                macAddressList.add(0, macAddressList.remove(macAddressList.size() - 1));
            }
            // Only text after the first colon is tested, so lines without one, or starting with
            // one, are skipped.
            macAddressPosition = line.indexOf(":");
            if (macAddressPosition > 0) {
                macAddressCandidate = line.substring(macAddressPosition + 1).trim();
                if (isMacAddress(macAddressCandidate)) macAddressList.add(macAddressCandidate);
            }
        }
        // Keeps the order collected; yields an empty array if no line holds a MAC.
        String[] macAddressArray = new String[macAddressList.size()];
        for (int i = 0; i < macAddressArray.length; i++) macAddressArray[i] = macAddressList.get(i);
        return macAddressArray;
    }
    public static void main(String[] args) throws IOException {
        System.out.println(new WindowsMacAddress());
    }
}
