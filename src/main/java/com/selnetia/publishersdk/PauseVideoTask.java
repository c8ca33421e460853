/*
 * Runnable that asks the ad page to pause playback by running its pauseVideo script in
 * bridge.adView.
 */
package com.selnetia.publishersdk;

class PauseVideoTask implements Runnable {
    final VideoCommunicator bridge;

    PauseVideoTask(VideoCommunicator videoAdBridge) {
        this.bridge = videoAdBridge;
    }

    public void run() {
        bridge.adView.loadUrl("javascript:pauseVideo()");
    }
}
