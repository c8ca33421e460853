/*
 * Single-method interface taking a success flag and the server's text.
 */
package com.selnetia.publishersdk.interfaces;

/**
 * Result of a conversion report, with the server's message for the user.
 */
public interface ReceiveResultCallback {
    void onReceiveResult(boolean success, String message);
}
