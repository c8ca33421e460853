/*
 * Asks the server to send a password-reset mail for one email address and reports the outcome in a
 * long toast. doInBackground posts the address, parses the JSON reply into the response field and
 * returns whether that worked. onPostExecute then reads the same field on the main thread to pick
 * which message to show.
 */
package com.norrelio.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;
import com.norrelio.messages.SimpleResponseMessage;
import com.google.gson.Gson;

public class ForgotPasswordTask extends AsyncTask<Void, Void, Boolean> {

    private Activity activity;
    private SimpleResponseMessage response;
    private String email;

    public ForgotPasswordTask(Activity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    protected Boolean doInBackground (Void... params) {

        try {
            ApiClient client = new ApiClient(activity);
            client.addParam("email", email);
            String content = client.sendRequest("NorreLio/forgot_password");
            Gson gson = new Gson();
            response = gson.fromJson(content, SimpleResponseMessage.class);

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (result) {

            // A reply that parsed to null, or that has no status, counts as a failure rather than
            // a success.
            if (response != null && response.getStatus() != null) {

                // "success" must match exactly in case, while "error" on the next branch is
                // matched ignoring case. For example, status "Error" with data "Unknown address"
                // shows that data text, but status "Success" shows the failure text.
                if (response.getStatus().equals("success")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.forgot_password_mail_success), Toast.LENGTH_LONG).show();

                } else if (response.getStatus().equalsIgnoreCase("error") && response.getData() != null && response.getData().length() > 0) {
                    // An error shows the server's own data text only when it is non-empty. An
                    // error with empty data falls through to the generic failure text.
                    Toast.makeText(activity, response.getData(), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.forgot_password_mail_failure), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.forgot_password_mail_failure), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.forgot_password_mail_failure), Toast.LENGTH_LONG).show();
        }
    }
}
