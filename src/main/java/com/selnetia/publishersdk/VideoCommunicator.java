/*
 * The page calls these JavascriptInterface methods on a WebView background thread, not the UI
 * thread. So each one only sets static VideoActivity flags or hands view work to uiHandler. onBack
 * lets native code close the video through the same CloseVideoTask path as the page's onClose.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * The video page's JavaScript bridge, registered as "VideoCommunicator". The page reports its
 * playback here; the state goes to VideoActivity's flags, and view work is posted to the UI
 * thread.
 */
class VideoCommunicator {
    final Context context;
    final VideoAdView adView;
    final VastTagUtil videoTimers;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    VideoCommunicator(Context context, VideoAdView adView, VastTagUtil videoTimers) {
        this.context = context;
        this.adView = adView;
        this.videoTimers = videoTimers;
    }

    @JavascriptInterface
    public void onLoaded() {
        Log.d("VideoCommunicator", "loaded");
        // The flag is set on the bridge thread before the dismiss runs on the UI thread.
        VideoActivity.isLoaded = true;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a VideoActivity host has a progress view to dismiss; any other context is
                // skipped.
                if (context instanceof VideoActivity) {
                    ((VideoActivity) context).dismissProgress();
                }
            }
        });
    }

    /**
     * A video that starts while the activity is paused is paused again at once.
     */
    @JavascriptInterface
    public void onStarted() {
        Log.d("VideoCommunicator", "started");
        VideoActivity.isStarted = true;
        if (VideoActivity.isPaused) {
            uiHandler.post(new PauseVideoTask(this));
        }
    }

    /**
     * Playback position in seconds, reported while playing; a stalled video becomes skippable.
     */
    @JavascriptInterface
    public void onProgress(double progress) {
        videoTimers.updateProgress(context, progress);
    }

    @JavascriptInterface
    public void onFinished() {
        Log.d("VideoCommunicator", "finished");
        VideoActivity.isFinished = true;
        // isFinished is set before the end card is posted, so the flag is already true when
        // ShowEndCardTask runs.
        uiHandler.post(new ShowEndCardTask(this));
    }

    @JavascriptInterface
    public void onClose() {
        uiHandler.post(new CloseVideoTask(this));
    }

    /**
     * The video cannot be shown: leave the activity.
     */
    void onBack() {
        uiHandler.post(new CloseVideoTask(this));
    }
}
