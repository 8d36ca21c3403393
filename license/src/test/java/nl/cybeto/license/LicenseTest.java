/*
 * Tests the licence code end to end with four independent checks. A licence is signed with a
 * freshly generated key pair, written to a temporary file and read back. Expiry is checked against
 * a UDP server on loopback that answers in the NTP packet layout. The Base64 encoder and decoder
 * are compared with java.util.Base64, and WindowsMacAddress runs in a child JVM with stub commands
 * first on the PATH. Only the expiry test sets global system properties, and it closes its socket
 * in a finally block so the answering thread stops.
 */
package nl.cybeto.license;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.StringJoiner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /* A licence signed with a DSA key pair is written, read back and verifies, until a field in the file changes */
    @Test
    public void signedLicenseVerifiesUntilAFieldChanges() throws Exception {
        // Generating the pair at run time means no key material is stored with the tests, and
        // using the licence's own algorithm name keeps key and signature types matched.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(License.ALGORITHM);
        generator.initialize(1024); // "DSA" signs with SHA-1, which allows no larger key
        KeyPair keyPair = generator.generateKeyPair();
        // The public key travels in its X.509 encoding and the private key below in PKCS#8, the
        // encodings getEncoded returns for these key types.
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(keyPair.getPublic().getEncoded());
        License license = new License("VeloTrainer", "VeyboardNL Fluency", "user", "00-11-22-33-44-55", new Date(), null);
        license.sign(new PKCS8EncodedKeySpec(keyPair.getPrivate().getEncoded()));
        File file = folder.newFile();
        license.write(file);
        // Reading through the File constructor checks what write actually stored, not just the
        // object in memory.
        License read = new License(file);
        assertTrue(read.isSigned());
        assertTrue(read.verifySignature(publicKeySpec));
        // Replacing the text user=user with user=other changes one field while the stored
        // signature stays as written, so verification must now fail.
        Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("user=user", "user=other"));
        assertFalse(new License(file).verifySignature(publicKeySpec));
    }

    @Test
    public void unsignedLicenseReadsBackUnsigned() throws Exception {
        File file = folder.newFile();
        // Written without calling sign, so the copy read back must report itself unsigned.
        new License("VeloTrainer", null, "user", "empty", new Date(), null).write(file);
        assertFalse(new License(file).isSigned());
    }

    /* Expiry asks a time server on 127.0.0.1: expired before its date fails and DiskClient keeps the date, later passes */
    @Test
    public void expirationFollowsTheTimeServer() throws Exception {
        Date serverDate = new Date(981173106000L); // 2001-02-03 04:05:06 UTC, before now so no later check is fooled
        // Port 0 lets the system choose a free port, which is passed on below through
        // getLocalPort.
        DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // 48 bytes is a basic NTP packet; the reply reuses the request's packet, so it goes
            // back to the sender address that receive filled in.
            byte[] buf = new byte[48];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                while (true) {
                    server.receive(packet);
                    // Transmit timestamp at byte 40, seconds since 1900 in the upper 32 bits
                    ByteBuffer.wrap(buf).putLong(40, (serverDate.getTime() / 1000 + 2208988800L) << 32);
                    // With the date above, 981173106 seconds plus 2208988800, the seconds from
                    // 1900 to 1970, gives 3190161906, which fits in 32 bits; the lower 32 bits,
                    // the fraction, stay zero.
                    server.send(packet);
                }
            } catch (IOException e) { // closed
            }
        });
        // A daemon thread cannot keep the JVM alive; normally close() makes receive throw and the
        // loop end.
        thread.setDaemon(true);
        thread.start();
        System.setProperty("nl.cybeto.license.timeservers", "127.0.0.1");
        System.setProperty("nl.cybeto.license.timeserver.port", String.valueOf(server.getLocalPort()));
        try {
            assertFalse(new License("VeloTrainer", null, "user", "empty", new Date(serverDate.getTime() - 86400000), null).verifyExpiration());
            // Matching the exact millisecond of the server's time picks out the one file the check
            // left in the temp directory.
            File[] kept = new File(System.getProperty("java.io.tmpdir")).listFiles(file -> file.lastModified() == serverDate.getTime());
            assertEquals(1, kept.length);
            kept[0].delete();
            // An expiry one day after the server's time is long past by the machine's clock, so
            // passing here shows the check goes by the server's time.
            assertTrue(new License("VeloTrainer", null, "user", "empty", new Date(serverDate.getTime() + 86400000), null).verifyExpiration());
        } finally {
            // Runs whether or not the assertions pass, so the thread's receive always ends with an
            // exception.
            server.close();
        }
    }

    /* Base64Encoder and Base64Decoder agree with RFC 2045 for each padding length */
    @Test
    public void base64RoundTrip() throws Exception {
        // Lengths 300, 301 and 302 leave remainders 0, 1 and 2 modulo 3, giving no padding, two
        // '=' and one '=' respectively.
        for (int length = 300; length < 303; length++) {
            byte[] bytes = new byte[length];
            // Seeding with the length gives the same bytes on every run, so a failure repeats.
            new Random(length).nextBytes(bytes);
            char[] encoded = new Base64Encoder().encode(bytes);
            // The JDK basic encoder writes no line breaks, so equality also requires none from
            // Base64Encoder; 300 bytes give 400 characters.
            assertEquals(Base64.getEncoder().encodeToString(bytes), new String(encoded));
            assertArrayEquals(bytes, new Base64Decoder().decode(encoded));
        }
    }

    /* WindowsMacAddress, run with stubs/ on the PATH, lists every MAC address that Java sees on this machine */
    @Test
    public void windowsMacAddressListsTheMacAddressesOfThisMachine() throws Exception {
        // The class runs in a separate JVM, started from the current java binary with the compiled
        // main classes, so the PATH change below applies to the commands it runs.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", WindowsMacAddress.class.getName());
        // Putting ../stubs first means commands the child runs are found there before the system's
        // own.
        builder.environment().put("PATH", new File("../stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        String output = new String(builder.start().getInputStream().readAllBytes());
        // The output doubles as the failure message, so a failing run shows what was printed.
        assertTrue(output, output.trim().endsWith("]"));
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            // Only six-byte addresses fit the AA-BB-CC-DD-EE-FF form; interfaces returning null,
            // such as loopback, are skipped.
            if (hardwareAddress != null && hardwareAddress.length == 6) {
                StringJoiner macAddress = new StringJoiner("-");
                // %02X gives two upper-case hex digits even for negative bytes, e.g. bytes 0 and
                // -86 become 00-AA.
                for (byte b : hardwareAddress)
                    macAddress.add(String.format("%02X", b));
                assertTrue(output, output.contains(macAddress.toString()));
            }
        }
    }
}
