/*
 * Result handler for an offer activation: on failure and on success alike it only hides the wait
 * dialog shown before the request.
 */
package com.norrelio.overview;

class OfferActivationCallback implements com.selnetia.publishersdk.interfaces.OfferActivationCallback {
    final OfferActivateClickListener activation;

    OfferActivationCallback(OfferActivateClickListener activation) {
        this.activation = activation;
    }

    @Override
    public void onFailed() {
        activation.fragment.overviewCallbacks.hideWaitDialog();
    }

    @Override
    public void onSuccess() {
        activation.fragment.overviewCallbacks.hideWaitDialog();
    }
}
