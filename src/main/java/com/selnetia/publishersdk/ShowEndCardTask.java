/*
 * Runnable that switches the ad view to its end card, and does nothing when the bridge holds no
 * view.
 */
package com.selnetia.publishersdk;

class ShowEndCardTask implements Runnable {
    final VideoCommunicator bridge;

    ShowEndCardTask(VideoCommunicator videoAdBridge) {
        this.bridge = videoAdBridge;
    }

    public void run() {
        if (bridge.adView != null) {
            bridge.adView.showEndCard();
        }
    }
}
