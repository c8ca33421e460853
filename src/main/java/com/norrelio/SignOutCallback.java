/*
 * Receives the status of a Google sign-out for LoginActivity and ignores it, since onResult has an
 * empty body.
 */
package com.norrelio;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignOutCallback implements ResultCallback<Status> {

    final LoginActivity activity;

    SignOutCallback(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
    }
}
