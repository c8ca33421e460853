/*
 * Click handler for an image interstitial that opens the offer's redirect URL through
 * AppUtils.openUrl, with the activity as context. VideoActivity attaches it only when that URL is
 * non-empty.
 */
package com.norrelio.video;

import android.view.View;

import com.norrelio.cashback.AppUtils;
import com.norrelio.messages.NorreLioOffersResponseMessage;

class AdRedirectClickListener implements View.OnClickListener {
    final VideoActivity activity;
    final NorreLioOffersResponseMessage.OfferData offer;

    AdRedirectClickListener(VideoActivity activity,
                            NorreLioOffersResponseMessage.OfferData offer
    ) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openUrl(activity, offer.getRedirectUrl());
    }
}
