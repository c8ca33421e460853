/*
 * Receives a Google sign-in result asynchronously and passes it unchanged to the overview's
 * handleSignInResult for processing.
 */
package com.norrelio;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

class SignInResultCallback implements ResultCallback<GoogleSignInResult> {

    final OverviewNorreLio owner;

    SignInResultCallback(OverviewNorreLio owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GoogleSignInResult googleSignInResult) {
        owner.handleSignInResult(googleSignInResult);
    }
}
