package nl.cybeto.license;

/**
 * Byte array to Base64 encoding, as defined in RFC 2045, Section 6.8.
 */
public class Base64Encoder implements Base64Constants {
    /**
     * Encodes an atom of up to three bytes into four Base64 characters, padding when fewer than three bytes remain.
     * 
     * @param data
     * @param dataOffset
     * @param bytes
     * @param bytesOffset
     */
    private void encodeAtom(char[] data, int dataOffset, byte[] bytes, int bytesOffset) {
        // Calculate length of this atom
        int length = Math.min(3, bytes.length - bytesOffset);
        // The length is 1, 2 or 3, because encode only passes offsets below bytes.length.
        if (length == 1) { // One byte, two padding characters
            byte b1 = bytes[bytesOffset];
            // The byte is sign-extended to int, so the mask drops the copied sign bits. For
            // example, 0xFF becomes -1, and -1 >>> 2 masked with 0x3F gives 63.
            data[dataOffset++] = MAP_CHAR[(b1 >>> 2) & 0x3F]; // First 6
            // The low two bits move to the top of the six-bit value and the low four bits stay
            // zero. For example, 0x4D gives 0x10.
            data[dataOffset++] = MAP_CHAR[(b1 << 4) & 0x30]; // 2 from byte, 4
                                                             // filled with zero
                                                             // (unsigned)
            data[dataOffset++] = '='; // Padding character
            // Two padding characters tell the decoder that this atom holds one byte.
            data[dataOffset++] = '='; // Padding character
        } else if (length == 2) { // Two bytes, one padding character
            byte b1 = bytes[bytesOffset];
            byte b2 = bytes[bytesOffset + 1];
            data[dataOffset++] = MAP_CHAR[(b1 >>> 2) & 0x3F]; // First 6
            // The two masked fields never overlap, so adding them works like a bitwise OR. For
            // "Ma", 0x4D and 0x61 give 0x10 + 0x06 = 22.
            data[dataOffset++] = MAP_CHAR[((b1 << 4) & 0x30) + ((b2 >>> 4) & 0x0F)]; // 2
                                                                                     // from
                                                                                     // first
                                                                                     // byte,
                                                                                     // 4
                                                                                     // from
                                                                                     // second
                                                                                     // byte
                                                                                     // (unsigned)
            data[dataOffset++] = MAP_CHAR[(b2 << 2) & 0x3C]; // 4 from second
                                                             // byte, 2 filled
                                                             // with zero
                                                             // (unsigned)
            data[dataOffset++] = '='; // Padding character
        } else { // No padding
            byte b1 = bytes[bytesOffset];
            byte b2 = bytes[bytesOffset + 1];
            byte b3 = bytes[bytesOffset + 2];
            data[dataOffset++] = MAP_CHAR[(b1 >>> 2) & 0x3F]; // First 6
            // The same six-bit split as in the padded branches, so a full atom and a padded atom
            // agree on their leading characters.
            data[dataOffset++] = MAP_CHAR[((b1 << 4) & 0x30) + ((b2 >>> 4) & 0x0F)]; // 2
                                                                                     // from
                                                                                     // first
                                                                                     // byte,
                                                                                     // 4
                                                                                     // from
                                                                                     // second
                                                                                     // byte
                                                                                     // (unsigned)
            data[dataOffset++] = MAP_CHAR[((b2 << 2) & 0x3C) + ((b3 >>> 6) & 0x03)]; // 4
                                                                                     // from
                                                                                     // second
                                                                                     // byte,
                                                                                     // 2
                                                                                     // from
                                                                                     // third
                                                                                     // byte
                                                                                     // (unsigned)
            data[dataOffset++] = MAP_CHAR[b3 & 0x3F]; // Remaining 6
        }
    }

    /**
     * Converts a byte array to Base64 encoded character array, adding padding when the number of bytes are not a
     * multiple of three.
     * 
     * @param bytes
     * @return the Base64 encoded character array
     */
    public char[] encode(byte[] bytes) {
        // Check the number of atoms
        int atoms = bytes.length / 3;
        // Round up so that one or two trailing bytes get their own padded atom. For example, 4
        // bytes give 2 atoms and 8 characters, and 0 bytes give an empty array.
        if (bytes.length % 3 != 0) {
            atoms++; // Add padding
        }
        // Encode all atoms
        char[] data = new char[atoms * 4];
        for (int i = 0; i < atoms; i++) {
            encodeAtom(data, i * 4, bytes, i * 3);
        }
        return data;
    }
}
