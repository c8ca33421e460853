/*
 * Exit button handler that clears interstitialShown first, so the back press it then triggers is
 * not ignored and the activity closes.
 */
package com.norrelio.video;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoCloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.interstitialShown = false;
        activity.onBackPressed();
    }
}
