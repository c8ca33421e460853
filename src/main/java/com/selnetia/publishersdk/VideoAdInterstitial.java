/*
 * Launches VideoActivity to play a cached video ad, passing the cache ID, provider, ad type,
 * skippable flag, click cache ID and orientation as intent extras. show stores the callback in the
 * static AyetSdk.mVideoCallback, where VideoCloseClickListener reads it, and calls onShow before
 * the activity starts.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnetia.publishersdk.interfaces.VideoAdCallback;

import unnamed.AdType;

public class VideoAdInterstitial {
    private Context context;

    /**
     * The constructor always replaces this default with the given adType.
     */
    private String videoType = AdType.VIDEO_AD.name();

    private boolean skippable = false;
    private String clickCacheId = "";
    private int orientation = 0;
    private VideoAdCallback callback;

    private String cacheId;
    private String provider;

    public VideoAdInterstitial(Context context, String cacheId, String provider, AdType adType, boolean skippable, String clickCacheId, int orientation, VideoAdCallback callback) {
        this.context = context;
        this.cacheId = cacheId;
        this.provider = provider;
        this.callback = callback;
        this.videoType = adType.name();
        this.skippable = skippable;
        this.clickCacheId = clickCacheId;
        this.orientation = orientation;
    }

    public void show() {
        Log.d("VideoAdInterstitial", "show()");

        Intent i = new Intent(this.context, VideoActivity.class);
        // Set before the activity starts, so it is already true when VideoActivity runs.
        VideoActivity.closePending = true;

        AyetSdk.mVideoCallback = callback;

        if (callback != null){
            callback.onShow();
        }

        // A null cache ID or one of 0 or 1 characters is sent as "", e.g. "a" becomes "".
        if ((this.cacheId != null) && (this.cacheId.length() > 1))
            i.putExtra("video_cache_id", this.cacheId);
        else {
            i.putExtra("video_cache_id", "");
        }

        // A null provider is sent as "" so the extra is always present.
        String videoProvider;
        if (this.provider != null)
            videoProvider = this.provider;
        else {
            videoProvider = "";
        }

        i.putExtra("video_provider", videoProvider);
        i.putExtra("video_type", this.videoType);
        i.putExtra("video_skippable", this.skippable);
        i.putExtra("video_click_cache_id", this.clickCacheId);
        i.putExtra("video_orientation", this.orientation);
        this.context.startActivity(i);
    }
}
