/*
 * Delivers finished short links. It takes message 100 from ShortLinkRunnable and passes the string
 * it carries to LinkShortener's current callback, on the thread whose looper this handler uses.
 */
package com.norrelio.identity;

import android.os.Handler;
import android.os.Message;

final class ShortLinkHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {

        // Other message codes are ignored. If no callback is set, the short link is dropped.
        if(msg.what == 100) {
            if (LinkShortener.callback != null){
                LinkShortener.callback.onShortLink((String) msg.obj);
            }
        }
    }
}
