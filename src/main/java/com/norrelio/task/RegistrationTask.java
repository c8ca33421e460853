/*
 * Sends an email registration request in the background, then turns the reply into a toast and an
 * enabled state for the EnabledChangeListener. doInBackground first records the app version name
 * through ApiClient.setAppVersion, then posts the email and password and keeps the parsed reply
 * for onPostExecute. Only the status "success" calls onEnabledChanged(true) and saves the email
 * and password to the default shared preferences. Every other outcome reports false.
 */
package com.norrelio.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.PasswordStore;
import com.norrelio.callbacks.EnabledChangeListener;
import com.norrelio.messages.SimpleResponseMessage;
import com.google.gson.Gson;

/**
 * Performs registration with the given email and password
 * Stores data in preferences on success
 */
public class RegistrationTask extends AsyncTask<String, Void, Boolean> {
    private Activity activity;
    private EnabledChangeListener callback;
    private SimpleResponseMessage response;
    private String email = null;
    private String password = null;

    public RegistrationTask(Activity activity, String email, String password, EnabledChangeListener listener) {
        this.activity = activity;
        this.callback = listener;
        this.email = email;
        this.password = password;
    }

    @Override
    protected Boolean doInBackground(String... arg) {
        String appVersion = "";
        PackageInfo pInfo = null;
        try {
            // If the package is not found, the version stays the empty string and is still passed
            // to setAppVersion.
            pInfo = activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
        }
        // Called on the class before the ApiClient for this request is constructed.
        ApiClient.setAppVersion(appVersion);

        try {
            ApiClient api = new ApiClient(activity);
            api.addParam("email", email);
            api.addParam("password", password);

            String jString = api.sendRequest("NorreLio/emailRegistration");

            response = new Gson().fromJson(jString, SimpleResponseMessage.class);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (result && response != null && response.getStatus() != null) {
            // An authentication failure disables without showing a toast.
            if (response.getStatus().equals("authentification_failed")) {
                if (callback != null)
                    callback.onEnabledChanged(false);
            } else if (response.getStatus().equals("success")) {
                if (result && !isCancelled()) {
                    // When the server's data string is present, it is shown as the success
                    // message.
                    if (response.getData() != null)
                        Toast.makeText(activity.getApplicationContext(), response.getData(), Toast.LENGTH_LONG).show();
                    if (callback != null) {
                        callback.onEnabledChanged(true);
                    }

                    // commit writes synchronously, so both values are stored before onPostExecute
                    // returns.
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity
                            .getApplicationContext());
                    SharedPreferences.Editor editor = sharedPref.edit();

                    editor.putString("email_shared_pref", email);
                    // The password goes through PasswordStore with the same editor, so it is saved
                    // in the same commit as the email.
                    PasswordStore.put(editor, password);
                    editor.commit();
                }
            } else {
                // Error statuses show the server's data text when given, and the generic network
                // error otherwise.
                if (response.getData() != null)
                    Toast.makeText(activity.getApplicationContext(), response.getData(), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getApplicationContext().getString(R.string.errorNetworkConnection),
                            Toast.LENGTH_LONG).show();
                if (callback != null)
                    callback.onEnabledChanged(false);
            }
        } else {
            // Transport failures, unparsable replies and replies without a status all end here and
            // disable.
            Toast.makeText(activity.getApplicationContext(),
                    activity.getApplicationContext().getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG)
                    .show();
            if (callback != null)
                callback.onEnabledChanged(false);
        }
    }

    @Override
    protected void onCancelled() {

    }
}
