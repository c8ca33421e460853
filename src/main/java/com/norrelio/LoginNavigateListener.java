/*
 * Ends the tutorial on a click of its view by calling finishTutorial on the login activity.
 */
package com.norrelio;

import android.view.View;

class LoginNavigateListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginNavigateListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finishTutorial();
    }
}
