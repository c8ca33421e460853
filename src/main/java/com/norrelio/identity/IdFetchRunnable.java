package com.norrelio.identity;

import android.os.Message;

import org.json.JSONObject;

final class IdFetchRunnable implements Runnable {

    final String rawId;

    IdFetchRunnable(String appInstallId){
        this.rawId = appInstallId;
    }

    @Override
    public void run() {

        // Falls back to rawId when the response is not JSON, has no "id", or has an empty "id".
        String response = IdResolver.resolveRemoteId(this.rawId);
        String apiKey = this.rawId;

        try {
            JSONObject j = new JSONObject(response);
            if (j.has("id")) {

                apiKey = j.getString("id");

                if ((apiKey == null) || (apiKey.length() <= 0)) {
                    apiKey = this.rawId;
                }
            }
        } catch (Exception ignored) {
        }

        // The handler delivers the result on its own thread rather than this background thread.
        Message msgObj = new Message();
        msgObj.what = 100;      // message code checked by the handler
        msgObj.obj = apiKey;

        IdResolver.handler.sendMessage(msgObj);
    }


}
