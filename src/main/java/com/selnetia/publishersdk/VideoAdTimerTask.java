/*
 * Timer task that, on each run, posts a VideoAdTimerRunnable to the UI thread of the VideoActivity
 * passed as its context.
 */
package com.selnetia.publishersdk;

import android.content.Context;

import java.util.TimerTask;

class VideoAdTimerTask extends TimerTask {
    final VideoAdView videoAdView;
    final Context context;

    VideoAdTimerTask(VideoAdView videoAdView, Context context) {
        this.videoAdView = videoAdView;
        this.context = context;
    }

    /**
     * Casts the context to VideoActivity, so any other context throws ClassCastException on the
     * timer thread.
     */
    @Override
    public void run() {
        ((VideoActivity)this.context).runOnUiThread(new VideoAdTimerRunnable(this));
    }
}
