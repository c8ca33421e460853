/*
 * Opens the provider wall of kind "video" through OverviewNorreLio, using the host activity's
 * application and the clicked view's context.
 */
package com.norrelio.overview;

import android.view.View;

import com.norrelio.OverviewNorreLio;

class VideoClickListener implements View.OnClickListener {
    final OverviewFragment fragment;

    VideoClickListener(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OverviewNorreLio.showProviderWall(fragment.getActivity().getApplication(), v.getContext(), "video");
    }
}
