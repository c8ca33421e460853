/*
 * Submits a referral code to the server and acts on the reply through the LoginScreen that the
 * activity implements. doInBackground sends the code, keeps the parsed reply in the response field
 * and returns whether that worked. onPostExecute dismisses the progress dialog first and then acts
 * on the status and message. It can return to login, show a toast and reopen the referral dialog,
 * or open the main screen.
 */
package com.norrelio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.callbacks.LoginScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.SetReferralCodeResponseMessage;
import com.google.gson.Gson;

/**
 * Sends the referral code and reacts on the main thread. The activity must implement LoginScreen and
 * its application context must be MyApplication, or the casts in onPostExecute throw.
 */
public class SetReferralCodeTask extends AsyncTask<Void, Void, Boolean> {

    Activity activity;
    MyApplication app;
    String referralCode;
    ProgressDialog progressDialog;
    private SetReferralCodeResponseMessage response;
    private LoginScreen listener;

    public SetReferralCodeTask(Activity activity, ProgressDialog progressDialog, String referralCode) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.referralCode = referralCode;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            ApiClient apiClient = new ApiClient(activity);
            apiClient.addParam("referral_code", referralCode);
            String result = apiClient.sendRequest("NorreLio/set_referral");
            Gson gson = new Gson();
            response = gson.fromJson(result, SetReferralCodeResponseMessage.class);
            return true;
        } catch (Exception e) {
        }
        // Reached only when the try threw, for example on a network or JSON error. onPostExecute
        // then shows the network error text.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        app = (MyApplication) activity.getApplicationContext();
        listener = (LoginScreen) activity;
        // The dialog is dismissed before any branch runs, so it closes on success, on error and on
        // network failure alike.
        progressDialog.dismiss();
        if (result && response != null) {
            // Branches are checked in order, with exact, case-sensitive matches. A status outside
            // these four cases closes the dialog and shows nothing more.
            if (response.getStatus().equals("authentification_failed")) {
                listener.returnToLogin(true);
            } else if (response.getStatus().equals("error") && response.getMessage().equals("Invalid referral code.")) {
                // This one server message is replaced by the app's own localised text, and the
                // dialog reopens so the user can enter the code again.
                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.wrong_referral_code), Toast.LENGTH_LONG).show();
                listener.showReferralCodeDialog();
            } else if (response.getStatus().equals("success")) {
                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.referral_code_set_successful), Toast.LENGTH_LONG).show();
                listener.openMainScreen();
            } else if (response.getStatus().equals("error") && response != null) {
                // Any other error shows the server's message word for word and reopens the dialog
                // for another try.
                Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                listener.showReferralCodeDialog();
            }
        } else
            Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
    }
}
