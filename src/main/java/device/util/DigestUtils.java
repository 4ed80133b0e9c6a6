/*
 * Hashes strings or bytes with a MessageDigest whose algorithm name comes from Strings.decode, and
 * renders the result as lowercase hex through toHex.
 */
package device.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import Keys.Strings;

public class DigestUtils {

    public static char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
            'b', 'c', 'd', 'e', 'f' };

    /**
     * Writes two hex characters per byte, high nibble first. The mask runs before the shift, so
     * negative bytes work: 0xA5 gives 0xA0 >>> 4 = 10 ('a') and 5 ('5'), so "a5".
     */
    public static String toHex(byte[] data) {
        int l = data.length;
        StringBuffer out = new StringBuffer(l << 1);

        int end = 0 + l;
        for (int i = 0; i < end; i++) {
            out.append(HEX_DIGITS[(0xF0 & data[i]) >>> 4]);
            out.append(HEX_DIGITS[0x0F & data[i]]);
        }

        return out.toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset. If the algorithm is unavailable
     * it returns the input unchanged rather than a hash.
     */
    public static String digestString(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance(Strings.decode("", ""));
            digest.update(value.getBytes());
            byte[] data = digest.digest();
            return toHex(data);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e);
        }

        return value;
    }

    /**
     * Unlike digestString, this version returns an empty string on any exception.
     */
    public static String digest(byte[] value) {
        try {
            MessageDigest digest = MessageDigest.getInstance(Strings.decode("", ""));
            digest.update(value);
            byte[] data = digest.digest();
            return toHex(data);

        } catch (Exception e) {
            Logger.error(e);
        }

        return "";
    }
}
