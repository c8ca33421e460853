/*
 * Picks the screen shown after a login confirmation. The tutorial appears only when the call
 * succeeded and the response is "yes" ignoring case; every other case shows the login screen.
 */
package com.norrelio;

import com.norrelio.cashback.SimpleCallback;

class LoginConfirmListener implements SimpleCallback {

    final LoginActivity activity;

    LoginConfirmListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String response) {

        if (result) {
            if (result) {
                // Case is ignored, so "YES" also shows the tutorial.
                if (response.equalsIgnoreCase("yes")) {
                    activity.showTutorial();
                } else {
                    activity.showLoginScreen();
                }
            } else {

                activity.showLoginScreen();
            }
        } else {
            activity.showLoginScreen();
        }
    }
}
