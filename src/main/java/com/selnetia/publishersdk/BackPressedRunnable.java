/*
 * Posts a back press to the offerwall activity held by the given key listener; it is meant to run
 * on the UI thread.
 */
package com.selnetia.publishersdk;

class BackPressedRunnable implements Runnable {
    final OfferwallKeyListener listener;

    BackPressedRunnable(OfferwallKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.onBackPressed();
    }
}
