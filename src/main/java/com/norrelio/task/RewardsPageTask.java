/*
 * Loads the rewards page and gives the reply to the activity, as an OffersScreen, with code 104.
 * doInBackground sends one request with no parameters. onPostExecute shows the network error toast
 * on any failure or unknown status. It finishes the screen on authentification_failed and asks for
 * a new session on token_exp. Otherwise it dismisses the progress dialog and delivers the reply.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.RewardsPageResponseMessage;
import com.google.gson.Gson;

public class RewardsPageTask extends AsyncTask<String, Void, Boolean> {

    private Activity activity;
    private ProgressDialog progressDialog;
    private OffersScreen callback;
    private RewardsPageResponseMessage rewardsResponse;

    public RewardsPageTask(Activity context, ProgressDialog progressDialog) {
        this.activity = context;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {

            String responseJson;
            ApiClient api = new ApiClient(activity);
            responseJson = api.sendRequest("PlayForCash/rewardsPlayForCash");
            Gson gson = new Gson();
            rewardsResponse = gson.fromJson(responseJson, RewardsPageResponseMessage.class);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The activity must implement OffersScreen, or this cast throws ClassCastException before
        // any feedback is shown.
        callback = (OffersScreen) activity;

        if (!(result)|| rewardsResponse == null || rewardsResponse.getStatus() == null) {
            Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
            callback.dismissProgressDialog(progressDialog);
            return;
        }

        // authentification_failed and token_exp leave the progress dialog open for finishScreen
        // and renewSession.
        if (rewardsResponse.getStatus().equals("authentification_failed")) {
            callback.finishScreen();
            return;
        } else if (rewardsResponse.getStatus().equals("token_exp")) {
            if (callback != null) {
                callback.renewSession();
            }
            return;
        } else if (!rewardsResponse.getStatus().equals("success")) {
            Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
            callback.dismissProgressDialog(progressDialog);
            return;
        }

        if ((!result)|| isCancelled()) {
            callback.dismissProgressDialog(progressDialog);
            return;
        }

        // The progress dialog is dismissed before the screen receives the reply.
        callback.dismissProgressDialog(progressDialog);
        callback.onResponse(104, rewardsResponse, null, null);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
