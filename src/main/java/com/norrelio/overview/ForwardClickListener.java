/*
 * Tap handler for MerchantFragment's cashback campaign items. It logs the "klick_tracking_link"
 * and "klick_tracking_link_campaigns" events, then opens the merchant's forward URL with openUrl.
 */
package com.norrelio.overview;

import android.view.View;

import com.norrelio.ShopListActivity;
import com.norrelio.analytics.EventTracker;

class ForwardClickListener implements View.OnClickListener {
    final MerchantFragment fragment;

    ForwardClickListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The host must be a ShopListActivity, because its analytics object is passed to both
        // events; any other host throws ClassCastException.
        new EventTracker().trackEventWithId(fragment.getActivity(), "klick_tracking_link", ((ShopListActivity)fragment.getActivity()).analytics, null);
        new EventTracker().trackEventWithId(fragment.getActivity(), "klick_tracking_link_campaigns", ((ShopListActivity)fragment.getActivity()).analytics, null);

        fragment.openUrl(fragment.getActivity(), fragment.merchant.getForward_url());
    }
}
