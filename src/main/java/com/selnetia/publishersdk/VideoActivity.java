/*
 * Full-screen activity that plays one video ad. onCreate reads the ad settings from intent extras,
 * locks the orientation, shows a spinner and places a VideoAdView in a white root layout, adding a
 * skip button when the ad is skippable. The static flags isLoaded, isStarted, isFinished, isPaused
 * and wasPaused are reset by VideoAdView and read by the timer tasks and by this class. onPause
 * and onResume run the page's pauseVideo and resumeVideo scripts unless the video has finished.
 * closeVideo reports onVideoFinished only while closePending is set, clears that flag, then
 * finishes and tears down the web view.
 */
package com.selnetia.publishersdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnetia.publishersdk.interfaces.OfferwallCallback;

import unnamed.AdType;
import unnamed.ScreenUtil;
import unnamed.SkipButtonView;

public class VideoActivity extends Activity implements OfferwallCallback {
    /**
     * Static, so it outlives any one activity instance. While it is true, closeVideo and onDestroy
     * report onVideoFinished; showEndCard and closeVideo clear it, so those paths report only
     * once.
     */
    public static boolean closePending;

    /**
     * Cleared by VideoAdView.configure for each new ad; LoadCheckTask reads it to decide whether
     * the video loaded in time.
     */
    public static boolean isLoaded;

    /**
     * Cleared in configure like isLoaded and read by StartCheckTask. isFinished, once true, makes
     * onPause and onResume leave the page alone.
     */
    public static boolean isStarted;
    public static boolean isFinished;
    /**
     * Both pause flags are set true in onPause, false in onResume, and reset by configure.
     */
    public static boolean isPaused;
    public static boolean wasPaused;
    public static int shortDelayMs = 5000;
    public static int longDelayMs = 10000;
    /**
     * Null after releaseWebView; onPause and onResume check it before calling into the page.
     */
    VideoAdView adView;
    private String videoProvider = "";
    /**
     * onCreate overwrites this with the video_type extra and passes it to VideoAdView, which
     * compares it with the rewarded type names.
     */
    String videoType = AdType.VIDEO_AD.name();
    /**
     * Back closes the video only while this is true. It comes from the video_skippable extra and
     * is also set by the check timer tasks and by showEndCard.
     */
    protected boolean skippable = false;
    private String clickCacheId = "";
    private int orientation = 0;

    private ProgressDialog progressDialog;

    /**
     * Same spinner dialog as the offerwall screen, but key presses go to VideoKeyListener.
     */
    @Override
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ProgressBar spinner = new ProgressBar(this);
        spinner.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        progressDialog.addContentView(spinner, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressDialog.setIndeterminateDrawable(null);
        progressDialog.setOnKeyListener(new VideoKeyListener(this));
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private RelativeLayout rootLayout;
    private SkipButtonView skipButton;

    /**
     * Each call creates and adds a new button, and skipButton keeps only the latest one. Since it
     * adds a view, callers off the UI thread post it with runOnUiThread.
     */
    protected void addSkipButton() {
        Log.d("VideoActivity", "addSkipButtonButton");
        skipButton = new SkipButtonView(getBaseContext());
        int sizePx = ScreenUtil.dpToPx(getBaseContext(), 25);
        skipButton.getLayoutParams().width = sizePx;
        skipButton.getLayoutParams().height = sizePx;
        skipButton.setOnClickListener(new VideoCloseClickListener(this));
        // rootLayout is null only before onCreate builds it; in that case the button is created
        // but never shown.
        if (rootLayout != null) {
            rootLayout.addView(skipButton);
        } else {
            Log.d("VideoActivity", "addSkipButtonButton    =>  Error: this.relativeLayout is null");
        }
    }

    /**
     * closePending is checked and then cleared, so the same check in onDestroy does not report a
     * second time. finish only schedules destruction, so releaseWebView still runs right away in
     * this call.
     */
    public void closeVideo() {
        if (AyetSdk.mVideoCallback != null && closePending) {
            AyetSdk.mVideoCallback.onVideoFinished();
        }
        closePending = false;
        finish();
        releaseWebView();
    }

    public void releaseWebView() {
        // rootLayout is assumed non-null, meaning onCreate has run. Removing all views detaches
        // the ad view and any skip buttons.
        rootLayout.removeAllViews();
        if (adView != null) {
            // The page is blanked and paused before destroy so playback stops. Nulling the field
            // makes later onPause and onResume calls skip the view.
            adView.clearHistory();
            adView.loadUrl("about:blank");
            adView.onPause();
            adView.removeAllViews();
            adView.destroyDrawingCache();
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Back is ignored until the ad is skippable, and super is not called, so the default finish
     * never runs from here.
     */
    @Override
    public void onBackPressed() {
        Log.d("VideoActivity", "onBackPressed");
        if (skippable) {
            closeVideo();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.d("VideoActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("VideoActivity", "onCreate()");
        // getStringExtra returns null for a missing key, so videoProvider and videoType can become
        // null. An exception leaves the field at its earlier value.
        try {
            videoProvider = this.getIntent().getStringExtra("video_provider");
        } catch (Exception e) {
            Log.d("VideoActivity", "onCreate  get intent extras   =>  Exception: " + e.getMessage());
        }

        try {
            videoType = this.getIntent().getStringExtra("video_type");
            // A missing video_skippable extra gives false, and a missing orientation gives 0,
            // which locks nothing.
            skippable = this.getIntent().getBooleanExtra("video_skippable", false);
            orientation = this.getIntent().getIntExtra("video_orientation", 0);
        } catch (Exception e) {
            Log.d("VideoActivity", "onCreate  get intent extras   =>  Exception: " + e.getMessage());
        }
        // The landscape flag locks landscape and the portrait flag locks portrait. Any other value,
        // including the default 0, leaves orientation free.
        if (orientation == AyetSdk.FLAG_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == AyetSdk.FLAG_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            Log.d("VideoActivity", "Error  =>  There is no information about video orientation.");
        }
        // requestWindowFeature must come before setContentView, which is called later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The spinner is shown before the layout is built so it covers the page load.
        showProgress();

        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        setContentView(rootLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays empty if the extra read throws. VideoAdView treats any id that is null or of
        // length 1 or less as missing and backs out: "" or "a" never loads, while "ab" does.
        String cacheId = "";
        // Screen size, orientation and menu key are captured once here, and VideoAdView sends them
        // as query parameters.
        ScreenInfo screenInfo = new ScreenInfo(ScreenUtil.getScreenSize(this),
                ScreenUtil.isLandscape(this), ScreenUtil.hasPermanentMenuKey(this));
        Log.d("VideoActivity", "Screen orientation isLandscape: "
                + Boolean.toString(ScreenUtil.isLandscape(this)));
        Log.d("VideoActivity", "Screen resolution height: "
                + Integer.toString(ScreenUtil.getScreenSize(this).y)
                + "   width: " + Integer.toString(ScreenUtil.getScreenSize(this).x));
        Log.d("VideoActivity", "Has permanent menu key: "
                + Boolean.toString(ScreenUtil.hasPermanentMenuKey(this)));
        try {
            cacheId = this.getIntent().getStringExtra("video_cache_id");
            clickCacheId = this.getIntent().getStringExtra("video_click_cache_id");
        } catch (Exception e) {
        }
        rootLayout.removeAllViews();
        // Constructing VideoAdView at once resets the shared static flags, starts its timers and
        // begins loading the ad page.
        adView = new VideoAdView(this, screenInfo, cacheId, videoType, clickCacheId);
        adView.setBackgroundColor(Color.BLACK);
        rootLayout.addView(adView);
        // The button is added after the ad view, so the RelativeLayout draws it on top.
        if (skippable) {
            addSkipButton();
        }
    }

    /**
     * Reports onVideoFinished if the activity is destroyed while closePending is still set, such
     * as a destroy that bypasses closeVideo. After closeVideo or showEndCard the flag is false
     * unless something sets it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("VideoActivity", "onDestroy()");
        if (AyetSdk.mVideoCallback != null && closePending) {
            AyetSdk.mVideoCallback.onVideoFinished();
        }
    }

    @Override
    public void onLowMemory() {
        Log.d("VideoActivity", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("VideoActivity", "onPause()");
        // These flags are static, so they describe the most recently paused or resumed instance.
        VideoActivity.isPaused = true;
        VideoActivity.wasPaused = true;
        // Once the video has finished, the page, such as the end card, is not sent pauseVideo.
        if (adView != null && !VideoActivity.isFinished) {
            adView.loadUrl("javascript:pauseVideo()");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("VideoActivity", "onResume()");
        VideoActivity.isPaused = false;
        VideoActivity.wasPaused = false;
        // resumeVideo is sent under the same conditions as pauseVideo, so a finished video is not
        // restarted.
        if (adView != null && !VideoActivity.isFinished) {
            adView.loadUrl("javascript:resumeVideo()");
        }
    }

}
