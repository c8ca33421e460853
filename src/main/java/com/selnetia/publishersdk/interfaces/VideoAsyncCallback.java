/*
 * Non-rewarded async variant: it adds only onVideoReady to VideoAdCallback's events, with no
 * reward outcomes.
 */
package com.selnetia.publishersdk.interfaces;

import com.selnetia.publishersdk.VideoAdInterstitial;

/**
 * Video callback of an async request: receives the interstitial, which the caller shows.
 */
public interface VideoAsyncCallback extends VideoAdCallback {
    void onVideoReady(VideoAdInterstitial interstitial);
}
