/*
 * Runnable that adds the skip button to its context, which must be a VideoActivity. Because it
 * adds a view, it has to run on the UI thread.
 */
package com.selnetia.publishersdk;

import android.content.Context;

class SkipButtonTask implements Runnable {
    final VastTagUtil videoTimers;
    final Context context;

    SkipButtonTask(VastTagUtil videoTimers, Context context) {
        this.videoTimers = videoTimers;
        this.context = context;
    }

    public void run() {
        ((VideoActivity)context).addSkipButton();
    }
}
