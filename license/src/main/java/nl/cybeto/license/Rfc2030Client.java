package nl.cybeto.license;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

/**
 * Client to the Simple Network Time Protocol as defined in RFC 2030, using UDP instead of TCP as the Time Protocol
 * (RFC 868). Uses a list of public time servers on the internet to connect to, or the comma separated list in the
 * system property nl.cybeto.license.timeservers (on the port in nl.cybeto.license.timeserver.port, default 123).
 */
public class Rfc2030Client {
    private static final int RFC2030PORT = 123;
    /**
     * This is the count of seconds from 1900 to 1970: 70 years with 17 leap days, which is 25567
     * days × 86400 = 2208988800.
     */
    private static final long SECONDS1900TO1970 = 2208988800L;
    private static final int SOCKETTIMEOUTMILLIS = 1000; // 1 second time out
    private static final String[] TIMESERVERS = { "132.163.4.101", "132.163.4.102", "132.163.4.103", "128.138.140.44" };

    /* Get the timestamp into a java.util.Date, returns null when no time server answers */
    public static Date getCurrentDate() {
        // Servers are tried in order and the first answer wins. An IOException, including a
        // timeout, moves on to the next server. When the property is set, it replaces the built-in
        // list entirely.
        for (String timeServer : System.getProperty("nl.cybeto.license.timeservers", String.join(",", TIMESERVERS)).split(","))
            try {
                return getCurrentDate(timeServer);
            } catch (IOException e) {
            }
        return null;
    }

    /* Get the timestamp into a java.util.Date from a specific time server, throws an IOException on failure */
    public static Date getCurrentDate(String timeServerName) throws IOException {
        DatagramSocket socket = null;
        try {
            // Create the request, the same buffer is used to receive the reply
            byte[] buf = getRequest();
            // Construct a datagram packet
            InetAddress address = InetAddress.getByName(timeServerName);
            // If the port property is missing or not a number, 123 is used.
            DatagramPacket request = new DatagramPacket(buf, buf.length, address, Integer.getInteger("nl.cybeto.license.timeserver.port", RFC2030PORT));
            // Create a socket
            socket = new DatagramSocket();
            // Without this timeout, receive would block forever on a silent server. With it, each
            // server costs at most about one second.
            socket.setSoTimeout(SOCKETTIMEOUTMILLIS);
            socket.send(request);
            // Receive the time
            request = new DatagramPacket(buf, buf.length);
            socket.receive(request);
            return timestampToDate(getReplyTransmitTimestamp(request.getData()));
        } finally {
            // Close the socket
            if (socket != null)
                socket.close();
        }
    }

    private static byte[] getRequest() {
        // 48 byte packet, the first byte holds LI = 0, VN = 3 and Mode = 3 (client)
        byte[] packet = new byte[48];
        // 0x1b is 00 011 011 in binary, which gives LI 0, VN 3 and mode 3.
        packet[0] = 0x1b;
        // Transmit timestamp at byte 40, seconds since 1900 in the upper 32 bits
        encode(packet, 40, 8, (System.currentTimeMillis() / 1000 + SECONDS1900TO1970) << 32);
        return packet;
    }

    private static long getReplyTransmitTimestamp(byte[] reply) {
        return decode(reply, 40, 8); // Transmit timestamp starts at byte 40
    }

    private static long decode(byte[] reply, int offset, int size) {
        long timestamp = 0;
        for (int i = 0; i < size; i++) {
            // The bytes are read big-endian. The & 0xFF stops a negative byte from sign-extending
            // into the higher bits.
            timestamp <<= 8;
            timestamp += reply[offset + i] & 0xFF;
        }
        return timestamp;
    }

    private static void encode(byte[] request, int offset, int size, long value) {
        // The lowest byte is written last, so the value lands big-endian; the cast keeps only its
        // low 8 bits.
        for (int i = size - 1; i >= 0; i--) {
            request[offset + i] = (byte) value;
            value >>= 8;
        }
    }

    /* Convert a timestamp to a Date */
    private static Date timestampToDate(long timestamp) {
        // The unsigned shift keeps the 32-bit seconds positive above 2^31, and the fraction is
        // dropped. For example, 3190161906 - 2208988800 = 981173106 s, which is 981173106000 ms.
        return new Date(((timestamp >>> 32) - SECONDS1900TO1970) * 1000);
    }
}
