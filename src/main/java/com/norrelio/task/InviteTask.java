/*
 * Fetches invite data in the background and hands a successful reply to the activity as a
 * DialogListener event named "task_invite". doInBackground stores the parsed
 * FriendsResponseMessage and returns true only for the status "success". The progress dialog is
 * dismissed before the outcome is handled, whatever that outcome is.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.callbacks.DialogListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.FriendsResponseMessage;
import com.google.gson.Gson;

/**
 * Loads the invite data
 * Shows a network error toast if something went wrong
 */
public class InviteTask extends AsyncTask<String, Void, Boolean> {
    private Activity activity;
    private DialogListener listener;
    private ProgressDialog progressDialog;
    private FriendsResponseMessage response;

    public InviteTask(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground(String... arg) {
        Log.d("InviteTask", "doInBackground");
        try {
            ApiClient api = new ApiClient(activity);
            String jString = api.sendRequest("PlayForCash/getOnlyInvite");
            response = new Gson().fromJson(jString, FriendsResponseMessage.class);
            // A null parse result throws on getStatus and is caught, which gives false.
            return response.getStatus().equals("success");
        } catch (Exception e) {

            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        try {
            // An activity that does not implement DialogListener leaves listener null. The error
            // toast can still show, but no dialog is dismissed and no event is sent.
            listener = (DialogListener) activity;
        } catch (Exception e) {
            listener = null;
        }

        if (listener != null)
            listener.dismissProgressDialog(progressDialog);

        if (result && response != null && response.getStatus() != null) {
            if (response.getStatus().equals("success")) {
                if (listener != null) {
                    listener.onEventDispatched("task_invite", response, null);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG)
                    .show();
        }
    }

}
