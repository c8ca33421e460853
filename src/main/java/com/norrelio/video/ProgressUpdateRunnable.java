/*
 * Reports the current video position to the tracker and schedules the next update, so progress is
 * sent about every five seconds until playback completes.
 */
package com.norrelio.video;

class ProgressUpdateRunnable implements Runnable {
    final ProgressUpdateTask task;

    ProgressUpdateRunnable(ProgressUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.completed) {
            task.activity.tracker.checkVideo(task.activity.offer, task.activity.videoView.getDuration(),task.activity.videoView.getCurrentPosition());
            task.activity.startProgressTimer();
        }
    }
}
