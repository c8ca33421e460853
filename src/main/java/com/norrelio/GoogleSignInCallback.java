/*
 * Passes the result of a Google sign-in straight to LoginActivity.handleGoogleSignInResult, which
 * does all the handling. This class keeps no state beyond the activity.
 */
package com.norrelio;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

class GoogleSignInCallback implements ResultCallback<GoogleSignInResult> {

    final LoginActivity activity;

    GoogleSignInCallback(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(GoogleSignInResult googleSignInResult) {

        activity.handleGoogleSignInResult(googleSignInResult);
    }
}
