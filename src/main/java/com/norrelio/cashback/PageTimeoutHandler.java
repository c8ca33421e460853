/*
 * Counts down a page-load budget on the main thread from ticks that another thread sends. The
 * budget restarts whenever a new page begins, and owner.complete is called once it is spent.
 */
package com.norrelio.cashback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Page timeout of an OfferWebView, on the main thread. Message 0 (a new page was met) restarts the
 * timeout; message 1 (a tick of TimeoutTicker, arg1 = the milliseconds it waited) counts it down,
 * and the check completes once it has run out.
 */
class PageTimeoutHandler extends Handler {

    static final int MSG_RESET = 0;
    static final int MSG_TICK = 1;

    final OfferWebView owner;
    final int timeout;
    final OfferWebView webView;
    /**
     * Written only in the constructor and in handleMessage, which runs on the main looper, so
     * ticks and resets are handled one after another.
     */
    private int remaining;

    PageTimeoutHandler(OfferWebView owner, int timeout, OfferWebView webView) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.timeout = timeout;
        this.webView = webView;
        this.remaining = timeout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_RESET) {
            remaining = timeout;
        } else if (msg.what == MSG_TICK && !webView.finished) {
            // With a timeout of 2000 and 500 ms ticks, the fourth tick brings remaining to 0 and
            // completes. Ticks that arrive after the web view finished are ignored.
            remaining -= msg.arg1;
            if (remaining <= 0) {
                owner.complete();
            }
        }
    }
}
