/*
 * Adds the reward outcomes to VideoAdCallback's request and playback events; the reward amount
 * arrives as an int.
 */
package com.selnetia.publishersdk.interfaces;

/**
 * Video callback of a rewarded video: the reward check's outcome.
 */
public interface RewardCallback extends VideoAdCallback {
    void onRewarded(int amount);

    void onRewardDenied();

    /** The user closed the video before it finished. */
    void onRewardCanceled();
}
