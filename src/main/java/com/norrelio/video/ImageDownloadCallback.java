/*
 * Records the image download's outcome on the shared AdPreloader and lets it report once the video
 * download has also finished.
 */
package com.norrelio.video;

class ImageDownloadCallback implements AdDownloadCallback {
    final AdPreloader adPreloader;

    ImageDownloadCallback(AdPreloader adPreloader) {
        this.adPreloader = adPreloader;
    }

    @Override
    public void onResult(Boolean res, String msg) {
        adPreloader.imageFetched = true;
        adPreloader.imageSucceeded = res;
        adPreloader.notifyIfReady();
    }
}
