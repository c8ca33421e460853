/*
 * Forwards each swipe-to-refresh gesture to the offerwall fragment it was built with, which
 * reloads offers through refreshOffers.
 */
package com.norrelio.offerwall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OfferwallRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OfferwallFragment fragment;

    OfferwallRefreshListener(OfferwallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshOffers();
    }
}
