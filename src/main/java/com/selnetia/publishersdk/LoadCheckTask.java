/*
 * Timer task that checks whether the video has reported loading by the time it fires. If it has
 * not, the task makes the VideoActivity skippable and posts SkipButtonOnLoadTask to the UI thread
 * to add a skip button.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.util.Log;

import java.util.TimerTask;

class LoadCheckTask extends TimerTask {
    final VastTagUtil videoTimers;
    final Context context;

    LoadCheckTask(VastTagUtil videoTimers, Context context) {
        super();
        this.videoTimers = videoTimers;
        this.context = context;
    }

    public void run() {
        if (!VideoActivity.isLoaded) {
            Log.d("VideoUtil", "(console) isLoaded check");
            // skippable is set before the post, so a later check from this task or StartCheckTask
            // sees true and adds no second button. The cast requires context to be a
            // VideoActivity.
            if (!((VideoActivity)context).skippable) {
                ((VideoActivity)context).skippable = true;
                ((VideoActivity) context).runOnUiThread(new SkipButtonOnLoadTask(this));
            }
        }
    }
}
