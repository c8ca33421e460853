/*
 * Records the video download's outcome on the shared AdPreloader and lets it report once the image
 * download has also finished.
 */
package com.norrelio.video;

class VideoDownloadCallback implements AdDownloadCallback {
    final AdPreloader adPreloader;

    VideoDownloadCallback(AdPreloader adPreloader) {
        this.adPreloader = adPreloader;
    }

    @Override
    public void onResult(Boolean res, String msg) {
        adPreloader.videoFetched = true;
        adPreloader.videoSucceeded = res;
        adPreloader.notifyIfReady();
    }
}
