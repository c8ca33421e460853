/*
 * Guards the Google sign-in button. A click starts sign-in only when the terms box is checked, the
 * device is online and no login task is running; each failed check shows its own toast instead.
 */
package com.norrelio;

import android.view.View;
import android.widget.Toast;

class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!activity.agbCheckBox.isChecked()) {

            activity.showAgreeTermsToast(activity);
        } else {

            if (!activity.isOnline()) {

                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.you_are_not_online), Toast.LENGTH_LONG).show();
            }
            else
            if (activity.isLoginTaskRunning()) {

                // A repeated tap during a running login gets a wait message rather than a second
                // sign-in.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_wait), Toast.LENGTH_LONG).show();
            } else {

                activity.startGoogleSignIn();
            }
        }
    }
}
