/*
 * Receives the Facebook login result. On success it resumes the app login only when the terms box
 * is checked; otherwise it shows the terms toast and sets termsAccepted, so AgbCheckedListener
 * resumes the login once the box is ticked. Cancel and error each show a toast.
 */
package com.norrelio;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {

        if (!activity.agbCheckBox.isChecked()) {

            activity.showAgreeTermsToast(activity);

            activity.termsAccepted = true;
        } else {

            activity.loginWithFacebook();
        }
    }

    @Override
    public void onCancel() {

        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.facebook_cancel), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(FacebookException error) {

        // The message joins the application context's string form, the offline hint and the
        // exception's text.
        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext() + activity.getString(R.string.facebook_error_maybe_you_are_not_online) + error, Toast.LENGTH_LONG).show();
    }
}
