/*
 * Runnable that closes the video screen by calling closeVideo, but only when the bridge's context
 * is a VideoActivity; any other context is ignored.
 */
package com.selnetia.publishersdk;

class CloseVideoTask implements Runnable {
    final VideoCommunicator bridge;

    CloseVideoTask(VideoCommunicator videoAdBridge) {
        this.bridge = videoAdBridge;
    }

    public void run() {
        if (bridge.context instanceof VideoActivity) {
            ((VideoActivity)bridge.context).closeVideo();
        }
    }
}
