/*
 * Fetches the friends list off the UI thread and routes the outcome to the activity, which must
 * implement OffersScreen because onPostExecute casts it. The parsed FriendsResponseMessage is kept
 * in a field between doInBackground and onPostExecute. Depending on the status, the screen is
 * finished, the session is renewed, or the list is cached in MyApplication.friendsResponse and
 * passed on with request code 105. Every other outcome shows a network error toast and dismisses
 * the progress dialog.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.FriendsResponseMessage;
import com.google.gson.Gson;

/**
 * Loads the friends list
 * Shows a network error toast if something went wrong
 */
public class FriendsTask extends AsyncTask<String, Void, Boolean> {
    private Activity activity;
    private ProgressDialog progressDialog;
    private FriendsResponseMessage response;
    private OffersScreen listener;

    public FriendsTask(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground(String... arg) {
        Log.d("FriendsTask", "doInBackground");
        try {
            ApiClient api = new ApiClient(activity);
            String jString = api.sendRequest("PlayForCash/getFriends");
            response = new Gson().fromJson(jString, FriendsResponseMessage.class);

            // Any status counts; onPostExecute tells them apart.
            return response.getStatus() != null;
        } catch (Exception e) {
            // A null parse result throws on getStatus and also lands here, so an empty reply looks
            // to onPostExecute the same as a failed request.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        listener = (OffersScreen) activity;
        if (result && response != null && response.getStatus() != null) {
            if (response.getStatus().equals("authentification_failed")) {
                listener.finishScreen();
            } else if (response.getStatus().equals("token_exp")) {
                if (listener != null)
                    listener.renewSession();
            } else if (response.getStatus().equals("success")) {
                if (result && !isCancelled()) {
                    listener.dismissProgressDialog(progressDialog);
                    if (response != null)
                        MyApplication.friendsResponse = response;
                    // Code 105 lets the screen's shared onResponse tell this reply apart from
                    // replies of other tasks, which use codes such as 10 and 101 to 103.
                    listener.onResponse(105, response, null, null);
                } else {
                    listener.dismissProgressDialog(progressDialog);
                }
            } else {
                // Statuses not handled above, such as "error", get the same toast as a transport
                // failure.
                Toast.makeText(activity.getApplicationContext(),
                        activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG)
                        .show();
                listener.dismissProgressDialog(progressDialog);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG)
                    .show();
            listener.dismissProgressDialog(progressDialog);
        }
    }

    @Override
    protected void onCancelled() {

    }
}
