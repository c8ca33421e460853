/*
 * Reveals the exit button over a web interstitial on the UI thread, only if that web view is still
 * visible when the two-second timer fires, and raises it above the page.
 */
package com.norrelio.video;

import android.view.View;
import android.widget.ImageButton;

class WebExitRevealRunnable implements Runnable {
    final WebExitRevealTask task;

    WebExitRevealRunnable(WebExitRevealTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.webView != null && task.webView.getVisibility() == View.VISIBLE) {
            if (task.activity.exitButton != null) {
                task.activity.exitButton.setVisibility(ImageButton.VISIBLE);
                task.activity.exitButton.bringToFront();
            }
        }
    }
}
