/*
 * Turns a string into the SHA-256 hex digest of its UTF-8 bytes, returning null for null input or
 * when the digest or charset is unavailable.
 */
package com.norrelio.cashback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of an identifier before it leaves the device.
 */
public class HashUtil {

    /**
     * SHA-256 of the text as lower-case hex; null stays null.
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, negative bytes included (-1 gives "ff"), so
                // the result is always 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
