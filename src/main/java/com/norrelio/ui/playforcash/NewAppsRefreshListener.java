/*
 * Forwards each swipe-to-refresh gesture on the new-apps list to its fragment's refreshOffers,
 * which reloads with "refresh_pfc".
 */
package com.norrelio.ui.playforcash;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class NewAppsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewAppsFragment fragment;

    NewAppsRefreshListener(NewAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshOffers();
    }
}
