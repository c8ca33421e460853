/*
 * Computes a lower-case hex MD5 digest of a string, never throwing.
 */
package unnamed;

import java.security.MessageDigest;

public class StringUtils {
    /**
     * Lower-case hex MD5 of the UTF-8 text; null gives "".
     */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte unsigned, so -1
                // becomes "ff" and 10 becomes "0a"; the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives "", the same as a null input.
            return "";
        }
    }
}
