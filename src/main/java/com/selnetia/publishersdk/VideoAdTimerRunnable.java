/*
 * Posted on the UI thread by VideoAdTimerTask each time the timer fires; it only logs and does not
 * use the task it holds.
 */
package com.selnetia.publishersdk;

import android.util.Log;

class VideoAdTimerRunnable implements Runnable {
    final VideoAdTimerTask task;

    VideoAdTimerRunnable(VideoAdTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.d("VideoAdView", "(console) TimerTask triggered");
    }
}
