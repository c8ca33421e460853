/*
 * Timer task scheduled by showWebAd. It holds the activity and the web view that showWebAd added,
 * and passes the reveal check to the UI thread.
 */
package com.norrelio.video;

import android.webkit.WebView;

import java.util.TimerTask;

class WebExitRevealTask extends TimerTask {
    final VideoActivity activity;
    final WebView webView;

    WebExitRevealTask(VideoActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new WebExitRevealRunnable(this));
    }
}
