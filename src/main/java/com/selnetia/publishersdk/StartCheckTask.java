/*
 * Timer task that checks whether the video has started by the time it fires. If it has not, the
 * task makes the VideoActivity skippable and posts SkipButtonOnStartTask to the UI thread to add a
 * skip button.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.util.Log;

import java.util.TimerTask;

class StartCheckTask extends TimerTask {
    final VastTagUtil videoTimers;
    final Context context;

    StartCheckTask(VastTagUtil videoTimers, Context context) {
        super();
        this.videoTimers = videoTimers;
        this.context = context;
    }

    public void run() {
        if (!VideoActivity.isStarted) {
            Log.d("VideoUtil", "(console) isStarted check");
            // skippable is set before posting, and LoadCheckTask checks the same flag first, so
            // the two checks do not both add a button.
            if (!((VideoActivity)context).skippable) {
                ((VideoActivity)context).skippable = true;
                ((VideoActivity) context).runOnUiThread(new SkipButtonOnStartTask(this));
            }
        }
    }
}
