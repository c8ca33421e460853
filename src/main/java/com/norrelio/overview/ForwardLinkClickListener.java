/*
 * Tap handler for MerchantFragment's single no-cashback item. It logs "klick_tracking_link" and
 * "klick_tracking_link_campaigns", then opens the merchant's forward URL.
 */
package com.norrelio.overview;

import android.view.View;

import com.norrelio.ShopListActivity;
import com.norrelio.analytics.EventTracker;

class ForwardLinkClickListener implements View.OnClickListener {
    final MerchantFragment fragment;

    ForwardLinkClickListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast needs a ShopListActivity host for its analytics object; another host throws
        // ClassCastException before the URL opens.
        new EventTracker().trackEventWithId(fragment.getActivity(), "klick_tracking_link", ((ShopListActivity)fragment.getActivity()).analytics, null);
        new EventTracker().trackEventWithId(fragment.getActivity(), "klick_tracking_link_campaigns", ((ShopListActivity)fragment.getActivity()).analytics, null);

        fragment.openUrl(fragment.getActivity(), fragment.merchant.getForward_url());
    }
}
