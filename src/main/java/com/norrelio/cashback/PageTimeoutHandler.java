package com.norrelio.cashback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Page timeout of an OfferWebView, on the main thread. Message 0 (a new page was met) restarts the
 * timeout; message 1 (a tick from TimeoutTicker) completes the check once the timeout has passed.
 */
class PageTimeoutHandler extends Handler {

    static final int MSG_RESET = 0;
    static final int MSG_TICK = 1;

    final OfferWebView owner;
    final int timeout;
    final OfferWebView webView;
    private long deadline;

    PageTimeoutHandler(OfferWebView owner, int timeout, OfferWebView webView) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.timeout = timeout;
        this.webView = webView;
        this.deadline = SystemClock.uptimeMillis() + timeout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_RESET) {
            deadline = SystemClock.uptimeMillis() + timeout;
        } else if (msg.what == MSG_TICK && !webView.finished && SystemClock.uptimeMillis() >= deadline) {
            owner.complete();
        }
    }
}
