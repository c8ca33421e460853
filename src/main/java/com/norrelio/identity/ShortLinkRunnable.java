/*
 * Runs on the thread LinkShortener.shorten starts. It asks requestShortLink for the service's
 * reply, chooses the short or the long link and posts that choice to LinkShortener.handler as
 * message 100.
 */
package com.norrelio.identity;

import android.os.Message;

import org.json.JSONObject;

final class ShortLinkRunnable implements Runnable {

    final String longUrl;

    ShortLinkRunnable(String longUrl){
        this.longUrl = longUrl;
    }

    @Override
    public void run() {

        // Falls back to longUrl when the response is not JSON, has no "id", or has an empty "id".
        String response = LinkShortener.requestShortLink(this.longUrl);
        String shortUrl = this.longUrl;

        try {
            // A null reply from a failed request also lands in the catch below, leaving shortUrl
            // as the long link.
            JSONObject j = new JSONObject(response);
            if (j.has("id")) {

                shortUrl = j.getString("id");

                if ((shortUrl == null) || (shortUrl.length() <= 0)) {
                    shortUrl = this.longUrl;
                }
            }
        } catch (Exception ignored) {
        }

        // The handler delivers the result on its own thread rather than this background thread.
        Message msgObj = new Message();
        msgObj.what = 100;      // message code checked by the handler
        // The chosen link as a String; ShortLinkHandler casts obj back to String before handing it
        // on.
        msgObj.obj = shortUrl;

        LinkShortener.handler.sendMessage(msgObj);
    }


}
