package com.selnetia.publishersdk.interfaces;

/**
 * Events of a video ad request and its playback.
 */
public interface VideoAdCallback {
    /** The SDK is not initialized or the WiFi requirement is not met. */
    void onUnavailable();

    /** No video could be served. */
    void onFailed();

    /** The video activity is about to start. */
    void onShow();

    /** Playback ended (end card shown or video closed). */
    void onVideoFinished();
}
