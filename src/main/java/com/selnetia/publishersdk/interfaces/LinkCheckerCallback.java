/*
 * Single-method interface, so a lambda or anonymous class can implement it.
 */
package com.selnetia.publishersdk.interfaces;

/**
 * Receives the URL a redirect chain ended at, or null when it did not end in time.
 */
public interface LinkCheckerCallback {
    void onLinkCheckResult(String result);
}
