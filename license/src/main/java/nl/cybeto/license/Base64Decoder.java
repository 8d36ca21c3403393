package nl.cybeto.license;

import java.text.ParseException;

/**
 * Base64 to byte array decoding, as defined in RFC 2045, Section 6.8.
 */
public class Base64Decoder implements Base64Constants {
    // Mapping from ISO-8859-1 characters to Base64 values
    private static final byte[] MAP_INVERT = new byte[256];

    static {
        // Every byte not set below stays -1, which decodeChar rejects as an illegal character.
        for (int i = 0; i < MAP_INVERT.length; i++) {
            MAP_INVERT[i] = -1;
        }
        for (int i = 0; i < MAP_CHAR.length; i++) {
            // Each alphabet character maps back to its six-bit position in MAP_CHAR.
            MAP_INVERT[MAP_CHAR[i]] = (byte) i;
        }
        // Padding gets -2 rather than -1, so decodeChar accepts it, while the negative checks in
        // decodeAtom leave out the bytes it replaces.
        MAP_INVERT['='] = -2;
    }

    /**
     * Decodes a single character, throwing an exception when the character does not represent a valid Base64 value.
     * 
     * @param data
     * @param offset
     * @return the Base64 value
     * 
     * @throws ParseException
     */
    private byte decodeChar(char[] data, int offset) throws ParseException {
        // The char indexes the 256-entry table directly, so only ISO-8859-1 characters can be
        // looked up.
        byte b = MAP_INVERT[data[offset]];
        if (b == -1) {
            throw new ParseException("Illegal atom character: " + data[offset], offset);
        }
        return b;
    }

    /**
     * Decodes a single four character atom into up to three bytes, throwing an exception when some characters are not
     * a valid Base64 value.
     * 
     * @param bytes
     * @param outOffset
     * @param data
     * @param offset
     * 
     * @throws ParseException
     */
    private void decodeAtom(byte[] bytes, int outOffset, char[] data, int offset) throws ParseException {
        // Bits 7-2 of the first byte
        byte b1 = decodeChar(data, offset++);
        // Bits 1-0 of the first byte and bits 7-4 of the second byte
        byte b2 = decodeChar(data, offset++);
        // Bits 3-0 of the second byte and bits 7-6 of the third byte
        byte b3 = decodeChar(data, offset++);
        // Bits 5-0 of the third byte
        byte b4 = decodeChar(data, offset++);

        bytes[outOffset++] = (byte) ((b1 << 2) & 0xFC | (b2 >>> 4) & 0x03);
        // A third byte exists only when the third character is not padding, and the same holds for
        // the fourth.
        if (b3 >= 0) {
            bytes[outOffset++] = (byte) ((b2 << 4) & 0xF0 | (b3 >>> 2) & 0x0F);
        }
        if (b4 >= 0) {
            bytes[outOffset++] = (byte) ((b3 << 6) & 0xC0 | b4 & 0x3F);
        }
    }

    /**
     * Converts a Base64 encoded character array to a byte array, throwing an exception when the array is not valid
     * Base64 encoded.
     * 
     * @param data
     * @return the unencoded byte array
     * 
     * @throws ParseException
     */
    public byte[] decode(char[] data) throws ParseException {
        // Check the number of atoms
        int atoms = data.length / 4;
        // This check comes first so that non-empty input has at least four characters and
        // data.length - 2 stays in range. Empty input gives an empty array.
        if (data.length % 4 != 0) {
            throw new ParseException("Not an integer number of atoms", data.length);
        }
        // Padding at the end leaves out the bytes it replaces
        int padding = 0;
        // Example: "TWE=" is one atom with one padding character, so 1 * 3 - 1 = 2 bytes.
        if (data.length > 0 && data[data.length - 1] == '=') {
            padding++;
            if (data[data.length - 2] == '=') {
                padding++;
            }
        }
        // Decode all atoms
        byte[] bytes = new byte[atoms * 3 - padding];
        for (int i = 0; i < atoms; i++) {
            decodeAtom(bytes, i * 3, data, i * 4);
        }
        return bytes;
    }
}
