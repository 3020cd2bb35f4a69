package unnamed;

/**
 * Conversions between ints and bytes, and number formatting.
 */
public final class ByteUtils {
    /**
     * Reads the first four bytes, most significant first.
     */
    public static int toInt(byte[] data) {
        return (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | data[3] & 0xFF;
    }

    public static byte[] toBytes(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Groups the digits by three with dots: 50000 gives "50.000".
     */
    public static String format(int value) {
        StringBuffer text = new StringBuffer(String.valueOf(value));
        for (int i = text.length() - 3; i > (value < 0 ? 1 : 0); i -= 3) {
            text.insert(i, '.');
        }
        return text.toString();
    }
}
