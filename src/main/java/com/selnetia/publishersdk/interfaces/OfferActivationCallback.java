/*
 * Outcome of an offer activation: one method for success, one for failure.
 */
package com.selnetia.publishersdk.interfaces;

public interface OfferActivationCallback {
    void onSuccess();

    void onFailed();
}
