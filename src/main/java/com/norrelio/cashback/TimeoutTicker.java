/*
 * Feeds timed ticks to PageTimeoutHandler from a background thread until the owner's check
 * finishes.
 */
package com.norrelio.cashback;

/**
 * Runs on its own thread and signals PageTimeoutHandler after each step it waited (at most half a
 * second) until the web view's check has finished.
 */
class TimeoutTicker implements Runnable {

    final OfferWebView owner;
    final int timeout;
    final PageTimeoutHandler handler;

    TimeoutTicker(OfferWebView owner, int timeout, PageTimeoutHandler handler) {
        this.owner = owner;
        this.timeout = timeout;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A quarter of the timeout, kept within 10 and 500 ms: 1000 gives 250, 4000 gives 500 and
        // 20 gives 10.
        int step = Math.max(10, Math.min(500, timeout / 4));
        while (!owner.finished) {
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                // Interrupting the thread stops the ticks without sending another message.
                return;
            }
            handler.sendMessage(handler.obtainMessage(PageTimeoutHandler.MSG_TICK, step, 0));
        }
    }
}
