/*
 * Receives the result of the video reward check and passes it to the app's registered video
 * callback. It marks the owning VideoAdView as reward-checked, then picks the path from the view's
 * video type: the rewarded type goes to a RewardCallback, the async rewarded type to an
 * AsyncRewardCallback. A reward is granted only on success with a non-null, completed response,
 * using the response's amount; every other outcome on a matching path is reported as denied.
 */
package com.selnetia.publishersdk;

import android.util.Log;

import com.selnetia.publishersdk.interfaces.AsyncRewardCallback;
import com.selnetia.publishersdk.interfaces.RewardCallback;
import com.selnetia.publishersdk.interfaces.RewardCheckListener;
import com.selnetia.publishersdk.messages.VideoCheckResponseMessage;

import unnamed.AdType;

class RewardCheckCallback implements RewardCheckListener {
    final VideoAdView videoAdView;

    RewardCheckCallback(VideoAdView videoAdWebView) {
        this.videoAdView = videoAdWebView;
    }


    @Override
    public void onDone(boolean success, VideoCheckResponseMessage response) {
        Log.d("VideoAdView", "showEndCard::CheckVideoTask    onDone()    Success: " + Boolean.toString(success));
        // With no callback registered nothing is reported, and rewardChecked stays false.
        if (AyetSdk.mVideoCallback != null) {
            this.videoAdView.rewardChecked = true;
            // If the video type and the callback's interface do not match, neither branch runs and
            // no reward message is sent, for example an async callback paired with the plain
            // rewarded type.
            if (this.videoAdView.videoType.equals(AdType.VIDEO_REWARDED_AD.name()) && AyetSdk.mVideoCallback instanceof RewardCallback) {
                if (success && response != null && response.isCompleted()) {
                    ((RewardCallback) AyetSdk.mVideoCallback).onRewarded(response.getAmount());
                } else {
                    ((RewardCallback) AyetSdk.mVideoCallback).onRewardDenied();
                }
            } else if (this.videoAdView.videoType.equals(AdType.VIDEO_REWARDED_AD_ASYNC.name()) && AyetSdk.mVideoCallback instanceof AsyncRewardCallback) {
                if (success && response != null && response.isCompleted()) {
                    ((AsyncRewardCallback) AyetSdk.mVideoCallback).onRewarded(response.getAmount());
                } else {
                    ((AsyncRewardCallback) AyetSdk.mVideoCallback).onRewardDenied();
                }
            }
        }
    }
}
