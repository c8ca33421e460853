/*
 * Timer task that forwards a progress update to the UI thread and skips it once the video has
 * completed.
 */
package com.norrelio.video;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {
    final VideoActivity activity;

    ProgressUpdateTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.completed) {
            activity.runOnUiThread(new ProgressUpdateRunnable(this));
        }
    }
}
