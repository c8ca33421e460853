/*
 * Timer task scheduled by showImageAd. It keeps the activity and the image view that showImageAd
 * added, and moves the reveal check onto the UI thread.
 */
package com.norrelio.video;

import android.widget.ImageView;

import java.util.TimerTask;

class ImageExitRevealTask extends TimerTask {
    final VideoActivity activity;
    final ImageView imageView;

    ImageExitRevealTask(VideoActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ImageExitRevealRunnable(this));
    }
}
