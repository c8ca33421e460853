/*
 * Receives native offers, stores the container in MyApplication.ayetOffers whatever the success
 * flag, then asks the fragment to show its top offer.
 */
package com.norrelio.overview;

import com.norrelio.MyApplication;

class OfferwallCallback implements com.selnetia.publishersdk.interfaces.NativeOffersCallback {
    final OverviewFragment fragment;

    OfferwallCallback(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, com.selnetia.publishersdk.models.NativeOffersContainer offers) {
        MyApplication.ayetOffers = offers;
        fragment.showTopOffer();
    }
}
