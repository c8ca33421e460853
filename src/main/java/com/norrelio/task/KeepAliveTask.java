/*
 * Posts the given data string to the keepalive endpoint from a background thread set to the lowest
 * priority. A reply with the status "success" and a non-null check is handed, as the parsed
 * KeepAliveResponseMessage, to the OffersScreen passed in. Every other outcome, failures included,
 * is silent.
 */
package com.norrelio.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.KeepAliveResponseMessage;
import com.google.gson.Gson;

/**
 * Sends keep-alive data to the server
 * Passes the response to the listener if it contains a check
 */
public class KeepAliveTask extends AsyncTask<String, Void, Boolean> {
    private Activity activity;
    private KeepAliveResponseMessage response;
    private String data = null;
    private OffersScreen callback;

    public KeepAliveTask(Activity activity, String data, OffersScreen listener) {
        this.activity = activity;
        this.data = data;
        this.callback = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        try {
            ApiClient api = new ApiClient(activity);

            api.addParam("data", data);

            String jString = api.sendRequest("NorreLio/keepalive");
            response = new Gson().fromJson(jString, KeepAliveResponseMessage.class);
            return true;
        } catch (Exception e) {
            // A failure returns false, and onPostExecute then does nothing, so a missed keep-alive
            // shows no error.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            if (response != null && response.getStatus().equals("success")) {
                if (callback != null) {
                    if (response != null && response.getCheck() != null) {
                        callback.handleKeepAlive(response);
                    }
                }
            }
        }
    }

    @Override
    protected void onCancelled() {

    }
}
