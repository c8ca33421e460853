/*
 * WebView that loads and plays one video ad page and then its end card. The constructor runs
 * configure, which sets up the web settings, resets VideoActivity's static playback flags and
 * starts the VastTagUtil timers. configure also exposes a VideoCommunicator to page scripts and
 * loads the video URL built from the base URL, the cache id and a query of tracking and screen
 * parameters. showEndCard loads the end card, makes the activity skippable and, for rewarded
 * types, starts the reward check whose result RewardCheckCallback delivers. Touches are consumed
 * until the end card appears.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

import unnamed.CheckVideoTask;
import unnamed.AdType;
import unnamed.NetworkUtils;

public class VideoAdView extends WebView implements View.OnTouchListener {

    private VideoCommunicator communicator;
    private Context activityContext;
    private ScreenInfo screenInfo;
    private VastTagUtil videoTimers;
    /**
     * Compared with the rewarded type names in showEndCard and RewardCheckCallback to decide
     * whether, and through which callback, to reward.
     */
    String videoType = AdType.VIDEO_AD.name();
    private String cacheId;
    private String clickCacheId = "";
    /**
     * onTouch returns this value. While it is true every touch is consumed, and after showEndCard
     * sets it false touches reach the page.
     */
    private boolean touchEnabled = true;
    /**
     * Set false for each new ad in configure, and true by RewardCheckCallback once a result
     * arrives while a callback is registered.
     */
    public boolean rewardChecked = false;

    /**
     * All fields must be assigned before configure runs, because configure loads the page and
     * loadVideo reads screenInfo and cacheId from the fields.
     */
    public VideoAdView(Context context, ScreenInfo screenInfo, String cacheId,
                       String videoType, String clickCacheId) {

        super(context);
        this.screenInfo = screenInfo;
        this.cacheId = cacheId;
        this.videoType = videoType;
        this.clickCacheId = clickCacheId;
        configure(screenInfo, this.cacheId);
    }

    /**
     * Starts with '?' and the tracking parameters, then appends four URL-encoded screen values. A
     * 1080x1920 portrait screen with no menu key adds
     * &screen_height=1920&screen_width=1080&is_landscape=false&has_permanent_menu_key=false. UTF-8
     * is always supported, so the catch is not reached in practice.
     */
    private String buildQuery(Context context, ScreenInfo screenInfo) {
        String query = "?" + DeviceInfo.buildTrackingParams(context);
        try {
            query += "&screen_height=" + URLEncoder.encode(Integer.toString(screenInfo.getScreenSize().y), "UTF-8");
            query += "&screen_width=" + URLEncoder.encode(Integer.toString(screenInfo.getScreenSize().x), "UTF-8");
            query += "&is_landscape=" + URLEncoder.encode(Boolean.toString(screenInfo.isLandscape()), "UTF-8");
            query += "&has_permanent_menu_key=" + URLEncoder.encode(Boolean.toString(screenInfo.hasPermanentMenuKey()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return query;
    }

    /**
     * URLEncoder uses form encoding, where a space becomes '+', which a path would read literally;
     * '+' is therefore replaced by %20. For example, "ab c" becomes "ab%20c". A literal '+' in the
     * value is already %2B, so it is unaffected.
     */
    private static String encodePathSegment(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The missing-id branch calls communicator.onBack, so configure must create the communicator
     * before this runs.
     */
    private void loadVideo(final Context context) {
        Log.d("VideoAdView", "(console) populateVideoAdView");
        String query = buildQuery(getContext(), screenInfo);

        if (cacheId != null && cacheId.length() > 1) {
            loadUrl(NetworkUtils.getBaseUrl(getContext()) + "Video/showVideo/" + encodePathSegment(cacheId) + query);
        } else {
            Log.d("VideoAdView", "Error  =>  Video cache id is null.");
            communicator.onBack();
        }
        // The 10-second timer is scheduled whether or not a URL was loaded.
        new Timer().schedule(new VideoAdTimerTask(this, context), 10000);
    }

    private void configure(final ScreenInfo screenInfo, final String cacheId) {
        rewardChecked = false;
        activityContext = getContext();
        setOnTouchListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        this.setLayoutParams(params);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setBackgroundColor(Color.BLACK);
        // JavaScript is needed for the pauseVideo and resumeVideo calls and for the
        // VideoCommunicator bridge.
        this.getSettings().setJavaScriptEnabled(true);
        this.setInitialScale(100);
        // setMediaPlaybackRequiresUserGesture exists from API 17; turning it off lets the video
        // start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Remote debugging is enabled only in debuggable builds and on API 19 or later, where the
        // call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setAppCacheMaxSize(8 * 1024);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setUseWideViewPort(false);
        this.setWebViewClient(new WebViewClient());
        this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load go to the network rather than a cached copy.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.requestFocus(View.FOCUS_DOWN);
        // The flags are reset before the timers are scheduled, so the check tasks do not see
        // values left from a previous video.
        VideoActivity.isLoaded = false;
        VideoActivity.isStarted = false;
        VideoActivity.isFinished = false;
        VideoActivity.isPaused = false;
        VideoActivity.wasPaused = false;

        videoTimers = new VastTagUtil();
        videoTimers.scheduleTimers(activityContext, this);

        // Created after the timers, which it receives, and before loadVideo, which may call its
        // onBack.
        communicator = new VideoCommunicator(activityContext, this, videoTimers);
        // Page scripts reach the object under the name VideoCommunicator. An interface added this
        // way applies from the next page load, so it must be added before loadVideo.
        this.addJavascriptInterface(communicator, "VideoCommunicator");
        loadVideo(this.getContext());
    }


    /**
     * ShowEndCardTask calls this. It reports onVideoFinished at once and clears closePending so
     * VideoActivity does not report again on close. The order is: unlock touch, notify the
     * callback, add the skip button, then load the end card URL and, for rewarded types, start the
     * reward check.
     */
    public void showEndCard() {
        Log.d("VideoAdView", "showEndCard");
        touchEnabled = false;
        if (AyetSdk.mVideoCallback != null) {
            VideoActivity.closePending = false;
            AyetSdk.mVideoCallback.onVideoFinished();
        }
        String query = buildQuery(getContext(), screenInfo);
        // Adds a skip button and lets back close the activity, so the user can leave from the end
        // card.
        if (activityContext instanceof VideoActivity) {
            ((VideoActivity)activityContext).addSkipButton();
            ((VideoActivity)activityContext).skippable = true;
        }

        if (cacheId != null && cacheId.length() > 1) {
            loadUrl(NetworkUtils.getBaseUrl(getContext()) + "Video/getEndcard/" + encodePathSegment(cacheId) + query);
            // Only the two rewarded types start a check; VIDEO_AD and any other type just show the
            // end card.
            if (this.videoType.equals(AdType.VIDEO_REWARDED_AD.name())
                    || this.videoType.equals(AdType.VIDEO_REWARDED_AD_ASYNC.name())) {
                Log.d("VideoAdView", "Reward check should be executed.");
                new CheckVideoTask(this.getContext(), this.cacheId, this.clickCacheId)
                        .execute(new RewardCheckCallback(this));
            }
        } else {
            Log.d("VideoAdView", "Error  =>  Video cache id is null.");
            communicator.onBack();
        }
    }

    /**
     * Returning true consumes the touch, so while touchEnabled is true the page receives no taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return touchEnabled;
    }
}
