/*
 * Runs with a LoginTask whose login response is already set and picks a toast from its status.
 * Only "incorrect_login_data" with a non-empty server message shows that message and calls
 * onIncorrectLoginData on the callback. A null or empty message, or any other status, falls back
 * to the generic communication error without notifying the callback.
 */
package com.norrelio.task;

import android.widget.Toast;

import com.norrelio.R;

/**
 * Shows the server message for incorrect login data, otherwise a communication error
 */
class LoginErrorRunnable implements Runnable {
    final LoginTask loginTask;

    LoginErrorRunnable(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        // The status must be non-null, because equals is called on it.
        if (loginTask.loginResponse.getStatus().equals("incorrect_login_data")) {
            if (loginTask.loginResponse.getMessage() != null && loginTask.loginResponse.getMessage().length() > 0) {
                Toast.makeText(loginTask.activity.getApplicationContext(),
                        loginTask.loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                if (loginTask.callback != null) {
                    loginTask.callback.onIncorrectLoginData();
                }
            } else {
                Toast.makeText(
                        loginTask.activity.getApplicationContext(),
                        loginTask.activity.getApplicationContext().getString(
                                R.string.server_comunication_error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(
                    loginTask.activity.getApplicationContext(),
                    loginTask.activity.getApplicationContext().getString(
                            R.string.server_comunication_error), Toast.LENGTH_LONG).show();
        }
    }

}
