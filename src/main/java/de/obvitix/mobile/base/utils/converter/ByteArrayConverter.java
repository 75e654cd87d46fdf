/*
 * Static helpers that convert between boxed Byte[], primitive byte[], byte lists, ASCII strings,
 * "0x"-prefixed hex text and four-byte big-endian ints. The methods share no state apart from the
 * constants, so they can be called in any order. toHexString and fromHexString are inverses, and
 * so are convertIntToByteArray and convertByteArrayToInt.
 */
package de.obvitix.mobile.base.utils.converter;

import java.util.ArrayList;
import java.util.List;

public class ByteArrayConverter {
    static final String HEXES = "0123456789ABCDEF";
    /**
     * A carriage return - used in some protocols
     */
    protected static final int ASCII_CARRIAGE_RETURN = 0x0D;
    /**
     * A new line feed - used in some protocols
     */
    protected static final int ASCII_NEWLINE_FEED = 0x0A;

    /**
     * Converts a byte[] to a string.
     *
     * @param byteArray
     *            Byte to convert
     *
     * @return String from byte[]
     */
    public static String toASCIIString(Byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        // Each element goes through ByteConverter.byteToInt before the cast to char, giving one
        // char per byte; an empty array gives an empty string.
        for (Byte myByte : byteArray) {
            sb.append((char) ByteConverter.byteToInt(myByte));
        }

        return sb.toString();
    }

    public static String toASCIIString(byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (byte myByte : byteArray) {
            sb.append((char) ByteConverter.byteToInt(myByte));
        }

        return sb.toString();
    }

    public static List<Byte> toList(Byte[] byteArray) {
        List<Byte> buffer = new ArrayList<>();
        for (Byte by : byteArray) {
            buffer.add(by);
        }

        return buffer;
    }

    public static List<Byte> toList(byte[] byteArray) {
        List<Byte> buffer = new ArrayList<>();
        for (byte by : byteArray) {
            buffer.add(by);
        }

        return buffer;
    }

    public static String toASCIIStringAndRemoveCRandNLF(Byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (Byte myByte : byteArray) {
            // The Byte is unboxed and compared numerically with the int constants, so every 0x0D
            // and 0x0A byte is dropped wherever it occurs: {'O','K',0x0D,0x0A} gives "OK".
            if (myByte != ASCII_CARRIAGE_RETURN && myByte != ASCII_NEWLINE_FEED) {
                sb.append((char) (myByte.byteValue()));
            }
        }
        return sb.toString();
    }

    public static String toASCIIStringAndRemoveCarriageReturn(Byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (Byte myByte : byteArray) {
            // Only 0x0D is dropped here; 0x0A bytes stay in the result.
            if (myByte != ASCII_CARRIAGE_RETURN) {
                sb.append((char) (myByte.byteValue()));
            }
        }

        return sb.toString();
    }

    public static String toHexString(Byte[] buf) {
        // A null array gives null rather than an empty string.
        if (buf == null) {
            return null;
        }

        StringBuilder t = new StringBuilder(buf.length * 2);
        for (Byte b : buf) {
            // Widening sign-extends, but the masks keep only the low eight bits, so -1 prints as
            // FF. Each byte gets its own "0x" prefix with no separator: {0x1A, -1} gives
            // "0x1A0xFF".
            int i = b;
            t.append("0x");
            t.append(HEXES.charAt(((i & 0xf0) >> 4))).append(HEXES.charAt((i & 0x0f)));
        }
        return t.toString();
    }

    public static String toHexString(byte[] buf) {
        if (buf == null) {
            return null;
        }

        StringBuilder t = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            t.append("0x");
            t.append(HEXES.charAt(((b & 0xf0) >> 4))).append(HEXES.charAt((b & 0x0f)));
        }
        return t.toString();
    }

    public static byte[] fromHexString(String s) {
        // Every "0x" is removed before digits are paired, so toHexString output round-trips:
        // "0x1A0xFF" becomes "1AFF" and then {0x1A, (byte) 0xFF}. Each step reads characters i and
        // i + 1, so the stripped text needs an even number of hex digits.
        s = s.replace("0x", "");
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(
                    s.charAt(i + 1), 16));
        }
        return data;
    }

    public static byte[] toLittleByte(Byte[] list) {
        byte[] buffer = new byte[list.length];

        for (int i = 0; i < list.length; i++) {
            // Unboxing each element means a null entry throws NullPointerException.
            buffer[i] = list[i];
        }

        return buffer;
    }

    public static byte[] toLittleByte(ArrayList<Byte> list) {
        byte[] buffer = new byte[list.size()];

        for (int i = 0; i < list.size(); i++) {
            buffer[i] = list.get(i);
        }

        return buffer;
    }

    public static Byte[] toBigByte(byte[] list) {
        Byte[] buffer = new Byte[list.length];

        for (int i = 0; i < list.length; i++) {
            buffer[i] = list[i];
        }

        return buffer;
    }

    public static byte[] getBytes(byte[] output, int index, int length) {
        byte[] result = new byte[length];
        // System.arraycopy throws if index + length runs past the end of output.
        System.arraycopy(output, index, result, 0, length);

        return result;
    }

    public static int convertByteArrayToInt(byte[] buffer) {
        // Exactly four bytes are read big-endian: {0x00, 0x00, 0x01, 0x02} gives 258.
        if (buffer.length != 4) {
            throw new IllegalArgumentException("buffer length must be 4 bytes!");
        }

        // Masking with 0xFF stops sign extension; without it a byte such as (byte) 0x80 would fill
        // the upper bits with ones.
        return ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16)
                | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
    }

    public static byte[] convertIntToByteArray(int data) {
        // Most significant byte comes first, so 258 gives {0, 0, 1, 2}.
        return new byte[] { (byte) ((data >> 24) & 0xFF), (byte) ((data >> 16) & 0xFF),
                (byte) ((data >> 8) & 0xFF), (byte) (data & 0xFF) };
    }
}
