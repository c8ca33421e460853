/*
 * Shows the exit button over an image interstitial on the UI thread, but only if that image view
 * is still visible when the two-second timer fires; bringToFront keeps the button above the image.
 */
package com.norrelio.video;

import android.view.View;
import android.widget.ImageButton;

class ImageExitRevealRunnable implements Runnable {
    final ImageExitRevealTask task;

    ImageExitRevealRunnable(ImageExitRevealTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.imageView != null && task.imageView.getVisibility() == View.VISIBLE) {
            if (task.activity.exitButton != null) {
                task.activity.exitButton.setVisibility(ImageButton.VISIBLE);
                task.activity.exitButton.bringToFront();
            }
        }
    }
}
