package nl.cybeto.license;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * License data for an application, user and system, signed with DSA. The current date is obtained from an RFC 2030
 * time server, with the highest date of the temporary files on disk or the system date as fallback.
 */
public class License {
    public final static String ALGORITHM = "DSA";
    private final static String NOMACADDRESS = "empty";
    private final static String APPLICATION = "application";
    private final static String OPTIONS = "options";
    private final static String USER = "user";
    private final static String SYSTEM = "system";
    private final static String EXPIRATION = "expiration";
    private final static String SIGNATURE = "signature";
    /**
     * Only the day is kept. Expiration strings are parsed and signed at this precision, so any
     * time of day is dropped.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

    private final String application;
    private final String options;
    private final String user;
    private final String system;
    private final Date expiration;
    private byte[] signature;

    /* Create a new license */
    public License(String application, String options, String user, String system, String expiration, String signature) throws ParseException {
        // Set the items
        this.application = application;
        this.options = options;
        this.user = user;
        this.system = system;
        // An expiration that does not match yyyy.MM.dd throws ParseException.
        this.expiration = format.parse(expiration);
        // and the signature
        this.signature = parseSignature(signature);
    }

    /* Create a new license */
    public License(String application, String options, String user, String system, Date expiration, byte[] signature) {
        // Set the items
        this.application = application;
        this.options = options;
        this.user = user;
        this.system = system;
        this.expiration = expiration;
        // and the signature, if present
        this.signature = signature;
    }

    /* Create a new default license for this application and user */
    public License(String application, Date expiration) throws IOException {
        // Set the items
        this.application = application;
        this.options = null;
        this.user = getCurrentUser();
        this.system = getCurrentSystem();
        this.expiration = expiration;
        // but signature is absent for default licenses
        this.signature = null;
    }

    /* Read the permissions file */
    public License(File file) throws IOException, ParseException {
        // The stream is closed by the InputStream constructor.
        this(new FileInputStream(file));
    }

    /* Read the permissions file */
    public License(InputStream is) throws IOException, ParseException {
        // Read the file
        Properties properties = new Properties();
        properties.load(is);
        is.close();
        // Get the items
        application = properties.getProperty(APPLICATION);
        options = properties.getProperty(OPTIONS);
        user = properties.getProperty(USER);
        system = properties.getProperty(SYSTEM);
        String expirationString = properties.getProperty(EXPIRATION);
        String signatureString = properties.getProperty(SIGNATURE);
        // A missing key leaves its field null, and write then omits it again.
        if (expirationString != null)
            expiration = format.parse(expirationString);
        else
            expiration = null;
        if (signatureString != null)
            signature = parseSignature(signatureString);
        else
            signature = null;
    }

    /**
     * Returns the application.
     * 
     * @return the application
     */
    public String getApplication() {
        return application;
    }

    /**
     * Returns the options.
     * 
     * @return the options
     */
    public String getOptions() {
        return options;
    }

    /**
     * Returns the user.
     * 
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * Check that the user is the same for which the license was created.
     */
    public boolean verifyUser() {
        return user.equals(getCurrentUser());
    }

    /**
     * Returns the operating system user name.
     * 
     * @return the user
     */
    public static String getCurrentUser() {
        return System.getProperty("user.name");
    }

    /**
     * Returns the systems.
     * 
     * @return the systems
     */
    public String getSystem() {
        return system;
    }

    /**
     * Check that the system is one of the same for which the license was created.
     */
    public boolean verifySystem() throws IOException {
        // A license system of "empty" decodes to no addresses, which matches only a machine with
        // no addresses. This throws IOException on any non-Windows system.
        return verifySystem(decodeSystem(system), getMacAddress().getMacAddress());
    }

    /**
     * Returns the current systems.
     * 
     * @return the current systems
     */
    public static String getCurrentSystem() throws IOException {
        return encodeSystem(getMacAddress().getMacAddress());
    }

    /**
     * Returns the expiration.
     * 
     * @return the expiration
     */
    public Date getExpiration() {
        return expiration;
    }

    /**
     * Check that the expiration is still in the future, otherwise store the current date on disk.
     */
    public boolean verifyExpiration() throws IOException {
        Date currentDate = getCurrentDate();
        // The parsed expiration is midnight at the start of that day, so the license stops being
        // valid when that day begins.
        boolean result = currentDate.before(expiration);
        if (!result)
            DiskClient.setHighestDate(currentDate);
        return result;
    }

    /**
     * Returns the current date using RFC 2030, with the highest disk date or the system date as fallback.
     * 
     * @return the current date
     */
    public static Date getCurrentDate() {
        Date date = Rfc2030Client.getCurrentDate();
        if (date == null) {
            date = DiskClient.getHighestDate();
            Date systemDate = new Date();
            // Take the later of the disk date and the system date, so setting the clock back
            // before the newest temporary file has no effect.
            if (date == null || systemDate.after(date))
                date = systemDate;
        }
        return date;
    }

    /**
     * Returns the properly formatted expiration.
     * 
     * @return the formatted expiration
     */
    public String getFormattedExpiration() {
        return format.format(expiration);
    }

    /**
     * Returns the boolean indicating that a signature exists.
     * 
     * @return a boolean indicating that a signature exists
     */
    public boolean isSigned() {
        if (signature != null)
            return true;
        return false;
    }

    /**
     * Returns the signature in properly encoded format.
     * 
     * @return the formatted signature
     */
    public String getFormattedSignature() {
        return formatSignature(signature);
    }

    /**
     * Verify the digital signature for these license data.
     */
    public boolean verifySignature(X509EncodedKeySpec publicKeySpec) throws IOException, GeneralSecurityException {
        // Create the signature
        Signature dsa = Signature.getInstance(ALGORITHM);
        // Initialization
        KeyFactory factory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = factory.generatePublic(publicKeySpec);
        dsa.initVerify(publicKey);
        // Data processing
        byte[] licenseData = encodeLicenseData();
        dsa.update(licenseData);
        // After processing
        return dsa.verify(signature);
    }

    /* Sign the license data */
    public void sign(PKCS8EncodedKeySpec privateKeySpec) throws GeneralSecurityException {
        // Create the signature
        Signature dsa = Signature.getInstance(ALGORITHM);
        // Initialization
        KeyFactory factory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = factory.generatePrivate(privateKeySpec);
        dsa.initSign(privateKey);
        // Data processing
        byte[] licenseData = encodeLicenseData();
        dsa.update(licenseData);
        // After processing
        signature = dsa.sign();
    }

    /* Write to a file in properties */
    public void write(File file) throws IOException {
        Properties properties = new Properties();
        if (application != null)
            properties.setProperty(APPLICATION, application);
        if (options != null)
            properties.setProperty(OPTIONS, options);
        if (user != null)
            properties.setProperty(USER, user);
        if (system != null)
            properties.setProperty(SYSTEM, system);
        if (expiration != null)
            properties.setProperty(EXPIRATION, getFormattedExpiration());
        if (signature != null)
            properties.setProperty(SIGNATURE, getFormattedSignature());
        FileOutputStream fos = new FileOutputStream(file);
        properties.store(fos, null);
        fos.close();
    }

    /**
     * Encodes the license data, in a standardized way to ensure that the signature can always be validated.
     * 
     * @return the encoded license data
     */
    private byte[] encodeLicenseData() {
        // Obtain the data to encode
        byte[] applicationData = application != null ? application.getBytes() : new byte[0];
        byte[] optionsData = options != null ? options.getBytes() : new byte[0];
        byte[] userData = user != null ? user.getBytes() : new byte[0];
        byte[] systemData = system != null ? system.getBytes() : new byte[0];
        // The expiration is signed only as its formatted day, matching what write stores and what
        // is read back.
        byte[] expirationData = expiration != null ? format.format(expiration).getBytes() : new byte[0];
        // Put in a single array
        byte[] licenseData = new byte[applicationData.length + optionsData.length + userData.length + systemData.length + expirationData.length];
        int offset = 0;
        System.arraycopy(applicationData, 0, licenseData, offset, applicationData.length);
        offset += applicationData.length;
        System.arraycopy(optionsData, 0, licenseData, offset, optionsData.length);
        offset += optionsData.length;
        System.arraycopy(userData, 0, licenseData, offset, userData.length);
        offset += userData.length;
        System.arraycopy(systemData, 0, licenseData, offset, systemData.length);
        offset += systemData.length;
        System.arraycopy(expirationData, 0, licenseData, offset, expirationData.length);
        offset += expirationData.length;
        return licenseData;
    }

    /**
     * Returns the signature in properly encoded format.
     * 
     * @return the formatted signature
     */
    private static String formatSignature(byte[] bytes) {
        return new String(new Base64Encoder().encode(bytes));
    }

    /**
     * Returns the signature from a properly formatted String.
     * 
     * @return the signature bytes
     */
    private static byte[] parseSignature(String string) throws ParseException {
        return new Base64Decoder().decode(string.toCharArray());
    }

    /**
     * Any single match between the two lists is enough to pass.
     */
    private static boolean verifySystem(String[] licenseSystems, String[] currentSystems) throws IOException {
        // Empty license systems array indicates that no network interfaces should be present either
        if (licenseSystems.length == 0)
            if (currentSystems.length == 0)
                return true;
            else
                return false;
        // Otherwise, at least one MAC address should match
        for (int i = 0; i < licenseSystems.length; i++)
            for (int j = 0; j < currentSystems.length; j++)
                if (licenseSystems[i].equals(currentSystems[j]))
                    return true;
        return false;
    }

    /**
     * Example: {"A", "B"} becomes "A|B", and an empty array becomes "empty".
     */
    private static String encodeSystem(String[] systems) {
        if (systems.length > 0) {
            String tmp = systems[0];
            for (int i = 1; i < systems.length; i++)
                tmp += '|' + systems[i];
            return tmp;
        }
        return NOMACADDRESS;
    }

    private static String[] decodeSystem(String system) {
        if (system.equals(NOMACADDRESS))
            return new String[0];
        // split takes a regular expression, so the pipe must be escaped.
        return system.split("\\|");
    }

    private static MacAddress getMacAddress() throws IOException {
        String os = System.getProperty("os.name");
        // Only Windows is supported, so both the current system and system verification fail
        // elsewhere.
        if (os.startsWith("Windows"))
            return new WindowsMacAddress();
        else
            throw new IOException("Unsupported operating system: " + os);
    }
}
