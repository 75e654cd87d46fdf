/*
 * Masks a signed byte to its unsigned value in the range 0 to 255.
 */
package de.obvitix.mobile.base.utils.converter;

public class ByteConverter {

    /**
     * Reads the byte as unsigned, so (byte) 0xE4 gives 228, not -28.
     */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }
}
