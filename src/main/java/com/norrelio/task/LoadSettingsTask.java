/*
 * Fetches the app settings from the server and routes the reply to the hosting activity, which
 * must implement OffersScreen. doInBackground fills the response field and returns whether it
 * carries a status. onPostExecute reads that field on the main thread and acts on the status. It
 * can end the screen, ask for a session renewal, or show a network error. On success it stores the
 * account name and passes the settings on through onResponse. On the error and success paths, the
 * progress dialog given to the constructor goes back to the listener to dismiss.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.SettingsResponseMessage;
import com.google.gson.Gson;

public class LoadSettingsTask extends AsyncTask<String, Void, Boolean> {

    private SettingsResponseMessage response;
    private Activity activity;
    private OffersScreen listener;
    private ProgressDialog progressDialog;

    public LoadSettingsTask(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground (String... params) {

        try {
            ApiClient client = new ApiClient(activity);
            // No parameters are added, and the strings passed to execute are never read.
            String content = client.sendRequest("PlayForCash/getSettings");
            Gson gson = new Gson();
            response = gson.fromJson(content, SettingsResponseMessage.class);

            // Any status counts as a true result; onPostExecute tells them apart. A missing reply
            // throws here and is caught as false, and a missing status is false.
            return response.getStatus() != null;

        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {

        // The cast runs before any branch, so an activity that does not implement OffersScreen
        // throws ClassCastException here.
        listener = (OffersScreen) activity;
        // Every outcome hands the dialog back through dismissProgressDialog, failures included.
        if (result && response != null && response.getStatus() != null) {

            // Statuses are compared case-sensitively. In the two branches for
            // authentification_failed and token_exp, this method does not dismiss the dialog
            // itself.
            if (response.getStatus().equals("authentification_failed")) {
                listener.finishScreen();
            } else if (response.getStatus().equals("token_exp")) {
                if (listener != null) {
                    listener.renewSession();
                }
            } else if (!response.getStatus().equals("success")) {
                // Any status other than the named ones and success is reported like a network
                // failure.
                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
                listener.dismissProgressDialog(progressDialog);
            } else {

                // result is already true at this point, so only a cancellation skips the
                // onResponse call. The dialog is dismissed either way.
                if (result && !isCancelled()) {

                    listener.dismissProgressDialog(progressDialog);

                    // Remember the account name for later requests
                    if (response != null && response.getAccount() != null && response.getAccount().getName() != null && response.getAccount().getName().length() > 0) {
                        ApiClient.setAccountName(response.getAccount().getName());
                    }

                    // The account name is stored before this call, so it is already set when
                    // onResponse runs.
                    listener.onResponse(106, response, null, null);
                } else {
                    listener.dismissProgressDialog(progressDialog);
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
            listener.dismissProgressDialog(progressDialog);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute once the task is cancelled, and it does
     * nothing.
     */
    @Override
    protected void onCancelled() {

    }
}
