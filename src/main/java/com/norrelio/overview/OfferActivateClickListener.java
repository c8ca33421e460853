package com.norrelio.overview;

import android.view.View;

import com.selnetia.publishersdk.AyetSdk;
import com.norrelio.R;

/**
 * Shows a loading alert first, then passes offer.getId() to AyetSdk.activateOffer. The callback
 * rebuilds the views when the activation attempt returns.
 */
class OfferActivateClickListener implements View.OnClickListener {
    final OverviewFragment fragment;
    final com.selnetia.publishersdk.models.NativeOffersContainer.NativeOffer offer;

    OfferActivateClickListener(OverviewFragment fragment, com.selnetia.publishersdk.models.NativeOffersContainer.NativeOffer offer) {
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        fragment.overviewCallbacks.showWaitDialog(fragment.getString(R.string.titleLoading), fragment.getString(R.string.titlePleaseWait));
        AyetSdk.activateOffer(fragment.getActivity(), offer.getId(), new OfferActivationCallback(this));
    }
}
