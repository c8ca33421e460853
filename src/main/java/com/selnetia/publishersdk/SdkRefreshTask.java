/*
 * AsyncTask that posts an empty body to Offers/sdk_user_data and parses the answer with Gson. On a
 * success status it replaces the static AyetSdk.userData, saves it, and notifies the balance
 * callback only when a balance changed.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.messages.SdkUserData;

import unnamed.NetworkUtils;

/**
 * Fetches the user's SDK data (status and balances), stores it, tells the balance callback about
 * a change, then reports to the callback (which may be null).
 */
class SdkRefreshTask extends AsyncTask<Void, Void, SdkUserData> {
    final Context context;
    final SdkTaskCallback callback;
    final boolean restartTimers;

    SdkRefreshTask(Context context, SdkTaskCallback callback, boolean restartTimers) {
        this.context = context;
        this.callback = callback;
        this.restartTimers = restartTimers;
    }

    @Override
    protected SdkUserData doInBackground(Void... params) {
        try {
            return new Gson().fromJson(NetworkUtils.post(context, "Offers/sdk_user_data", ""), SdkUserData.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SdkUserData userData) {
        boolean success = userData != null && "success".equals(userData.getStatus());
        Log.d("AyetSdk", "user data " + (success ? "loaded" : "failed"));
        if (success) {
            // This compares against the old data before it is overwritten; swapping these two
            // lines would compare the new data with itself.
            boolean changed = AyetSdk.hasBalanceChanged(AyetSdk.userData, userData);
            AyetSdk.userData = userData;
            AyetSdk.saveUserData(context, null, null, userData);
            if (changed && AyetSdk.balanceCallback != null) {
                AyetSdk.balanceCallback.onBalanceChanged(userData);
            }
        }
        // On failure the stored data stays as it was, but a given callback is still told, along
        // with the unsuccessful or null answer.
        if (callback != null) {
            callback.onTaskDone(success, userData, restartTimers);
        }
    }
}
