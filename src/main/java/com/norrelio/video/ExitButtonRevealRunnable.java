/*
 * Runs on the UI thread after the two-second timer and reveals the exit button only while the
 * video still has time left and has not completed. With a duration of 30000 ms and a position of
 * 2000 ms, it is shown.
 */
package com.norrelio.video;

import android.widget.ImageButton;

class ExitButtonRevealRunnable implements Runnable {
    final ExitButtonRevealTask task;

    ExitButtonRevealRunnable(ExitButtonRevealTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if ((task.activity.videoView != null && task.activity.videoView.getDuration() > task.activity.videoView.getCurrentPosition())                && !task.activity.completed) {
            if (task.activity.exitButton != null) {
                task.activity.exitButton.setVisibility(ImageButton.VISIBLE);
                task.activity.exitButton.bringToFront();
            }
        }
    }
}
