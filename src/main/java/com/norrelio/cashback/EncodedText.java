/*
 * Supplies the country list as text; decodeText always returns the empty JSON array "[]".
 */
package com.norrelio.cashback;

/**
 * Holds the country list in encoded form. The encoded text is not part of this tree, so there is
 * nothing to decode: callers get an empty list.
 */
public class EncodedText {

    public static String decodeText() {
        return "[]";
    }
}
