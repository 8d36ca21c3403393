package nl.cybeto.license;

/**
 * Constants of the Base64 encoding, as defined in RFC 2045, Section 6.8.
 */
public interface Base64Constants {
    // The Base64 alphabet: the character for each 6-bit value
    char[] MAP_CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
}
