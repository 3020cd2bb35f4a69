/*
 * Computes the MD5 of a text's bytes in the platform's default encoding, and compares byte arrays.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * MD5 digest of a text's bytes.
 */
public final class Hash {
    private final byte[] data;

    public Hash(String text) {
        data = text.getBytes();
    }

    public byte[] digest() throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data, 0, data.length);
        byte[] result = new byte[16];
        // MD5 always yields 16 bytes.
        md5.digest(result, 0, result.length);
        return result;
    }

    public static boolean equal(byte[] a, byte[] b) {
        // Both arrays must be non-null. Arrays of different lengths are unequal without a byte
        // check.
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }
}
