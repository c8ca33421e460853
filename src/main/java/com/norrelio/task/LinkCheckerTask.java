/*
 * Reports a link check to the linkCheckerResults endpoint from a lowest-priority background
 * thread. One constructor sends data with a hash; the other sends data with a campaign id and a
 * result string. doInBackground adds only the optional parameters that were set. The reply is
 * parsed, but nothing is passed back to the caller.
 */
package com.norrelio.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.SimpleResponseMessage;
import com.google.gson.Gson;

/**
 * Sends data back to server about LinkChecker operation
 */
public class LinkCheckerTask extends AsyncTask<String, Void, Boolean> {
    private Activity activity;
    private SimpleResponseMessage response;
    private String data = null;
    private String hash = null;
    /**
     * Zero means no campaign id was given, so campaign_id is then left out of the request.
     */
    private int campaignId = 0;
    /**
     * The Boolean parameter of onPostExecute shadows this field, and that method reads only the
     * parameter.
     */
    private String result = null;

    public LinkCheckerTask(Activity activity, String data, String hash) {
        this.activity = activity;
        this.data = data;
        this.hash = hash;
    }

    public LinkCheckerTask(Activity activity, String data, int campaignId, String result) {
        this.activity = activity;
        this.data = data;
        this.campaignId = campaignId;
        this.result = result;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        try {
            ApiClient api = new ApiClient(activity);

            api.addParam("data", data);
            if (hash != null)
                api.addParam("hash", hash);
            if (campaignId != 0)
                api.addParam("campaign_id", Integer.toString(campaignId));
            if (result != null)
                api.addParam("result", result);

            String jString = api.sendRequest("NorreLio/linkCheckerResults");
            response = new Gson().fromJson(jString, SimpleResponseMessage.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            if (response != null) {
                response.getStatus().equals("success");
            }
        }
    }

    @Override
    protected void onCancelled() {

    }
}
