/*
 * AsyncTask that downloads a VAST tag URL off the main thread and reports on the main thread:
 * success means a body came back, and the body is passed on as the result.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;

import unnamed.NetworkUtils;

/**
 * Fetches one backfill provider's VAST tag with the device's web user agent; the callback gets
 * the XML text.
 */
class GetVastTagContentTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final String tagUrl;
    private final String userAgent;
    private final SdkTaskCallback callback;
    private final String name;

    GetVastTagContentTask(Context context, String tagUrl, String userAgent, SdkTaskCallback callback, String name) {
        this.context = context;
        this.tagUrl = tagUrl;
        this.userAgent = userAgent;
        this.callback = callback;
        this.name = name;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return NetworkUtils.get(tagUrl, userAgent);
    }

    @Override
    protected void onPostExecute(String content) {
        // name only labels the log line, telling providers apart.
        Log.d("AyetSdk", "vast tag " + name + (content != null ? " loaded" : " failed"));
        // Never asks for a timer restart; a failed fetch passes null content.
        callback.onTaskDone(content != null, content, false);
    }
}
