package nl.cybeto.license;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;

/*
 * Simple TCP client to obtain time from a public time server as defined in RFC 868. Uses a list of public time servers on the internet to connect to.
 */
public class Rfc868Client {
    private static final int RFC868PORT = 37;
    private static final long SECONDS1900TO1970 = 2208988800L;
    private static final int SOCKETTIMEOUTMILLIS = 1000; // 1 second time out
    private static final String[] TIMESERVERS = { "132.163.4.101", "132.163.4.102", "132.163.4.103", "128.138.140.44" };

    /* Get the timestamp into a java.util.Date, returns null when no time server answers */
    public static Date getCurrentDate() {
        // Servers are tried in order and the first answer wins. An IOException just moves on to
        // the next server.
        for (String timeServer : TIMESERVERS)
            try {
                return getCurrentDate(timeServer);
            } catch (IOException e) {
            }
        return null;
    }

    /* Get the timestamp into a java.util.Date from a specific time server, throws an IOException on failure */
    public static Date getCurrentDate(String timeServerName) throws IOException {
        Socket socket = null;
        InputStream is = null;
        try {
            // Connect to the port of the time server with a timeout
            socket = new Socket();
            // The timeout applies to establishing the connection.
            socket.connect(new InetSocketAddress(timeServerName, RFC868PORT), SOCKETTIMEOUTMILLIS);
            // Read the timestamp
            byte[] bytes = new byte[4];
            is = socket.getInputStream();
            is.read(bytes);
            return decodeDate(bytes);
        } finally {
            // Close the socket
            if (is != null)
                is.close();
            if (socket != null)
                socket.close();
        }
    }

    /* Convert the 4 byte timestamp into a java.util.Date */
    public static Date decodeDate(byte[] bytes) {
        long time = 0;
        for (byte b : bytes) {
            time <<= 8;
            // Masking stops sign extension, so the four bytes form one unsigned big-endian 32-bit
            // count of seconds since 1900.
            time += b & 0xFF;
        }
        // Shift the epoch from 1900 to 1970, then convert seconds to milliseconds. For example,
        // bytes 0x83 0xAA 0x7E 0x80 equal 2208988800 seconds, which gives Date(0).
        return new Date(1000 * (time - SECONDS1900TO1970));
    }
}
