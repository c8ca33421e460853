/*
 * Timer callback that hands the exit-button check to the UI thread, since views must be changed
 * there.
 */
package com.norrelio.video;

import java.util.TimerTask;

class ExitButtonRevealTask extends TimerTask {
    final VideoActivity activity;

    ExitButtonRevealTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ExitButtonRevealRunnable(this));
    }
}
