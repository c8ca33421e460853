/*
 * Handles the video close button: for a rewarded video closed before its reward is settled it
 * reports a cancel to the stored video callback, then always closes the video.
 */
package com.selnetia.publishersdk;

import android.util.Log;
import android.view.View;

import com.selnetia.publishersdk.interfaces.AsyncRewardCallback;
import com.selnetia.publishersdk.interfaces.RewardCallback;

import unnamed.AdType;

class VideoCloseClickListener implements View.OnClickListener {

    final VideoActivity activity;

    VideoCloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("VideoActivity", "Close button clicked.");
        // The cancel is sent only for synchronous or asynchronous rewarded types while
        // adView.rewardChecked and VideoActivity.isFinished are both false, and is dispatched by
        // the callback's runtime type; other callback types get nothing.
        if ((activity.videoType.equals(AdType.VIDEO_REWARDED_AD.name()) || activity.videoType.equals(AdType.VIDEO_REWARDED_AD_ASYNC.name())) && (!activity.adView.rewardChecked) && (!VideoActivity.isFinished)) {
            if (AyetSdk.mVideoCallback instanceof RewardCallback) {
                ((RewardCallback) AyetSdk.mVideoCallback).onRewardCanceled();
            } else if (AyetSdk.mVideoCallback instanceof AsyncRewardCallback) {
                ((AsyncRewardCallback) AyetSdk.mVideoCallback).onRewardCanceled();
            }
        }
        // Runs in every case, after any cancel notification.
        activity.closeVideo();
    }
}
