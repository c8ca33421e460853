/*
 * Opens the provider wall of kind "offerwall" through OverviewNorreLio, passing the host
 * activity's application and the clicked view's context.
 */
package com.norrelio.overview;

import android.view.View;

import com.norrelio.OverviewNorreLio;

class OfferwallClickListener implements View.OnClickListener {
    final OverviewFragment fragment;

    OfferwallClickListener(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OverviewNorreLio.showProviderWall(fragment.getActivity().getApplication(), view.getContext(), "offerwall");
    }
}
