/*
 * Receives the result of an offers load for OfferwallActivity: it always dismisses the progress
 * indicator first, then shows the offerwall with the response on success or only logs on failure.
 */
package com.selnetia.publishersdk;

import android.util.Log;

import com.selnetia.publishersdk.interfaces.OffersResultListener;
import com.selnetia.publishersdk.messages.ResponseMessage;

class OffersLoadListener implements OffersResultListener {

    final OfferwallActivity activity;

    OffersLoadListener(OfferwallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, ResponseMessage response) {
        Log.d("OfferwallActivity", "loadOffers::onResult   =>  Status success: " + Boolean.toString(success));
        activity.dismissProgress();

        if (success) {
            activity.showOfferwall(response);
        } else {
            Log.d("OfferwallActivity", "loadOffers::onResult   =>  Error");
        }
    }
}
