/*
 * Async rewarded variant: it combines VideoAsyncCallback's ready event with RewardCallback's
 * reward outcomes, without extending either.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.VideoAdInterstitial;

/**
 * Video callback of an async rewarded request.
 */
public interface AsyncRewardCallback extends VideoAdCallback {
    void onVideoReady(VideoAdInterstitial interstitial);

    void onRewarded(int amount);

    void onRewardDenied();

    void onRewardCanceled();
}
