/*
 * As a Runnable it can be posted to the UI thread. When run, it reads the LoginTask's activity and
 * shows a long toast with the server_comunication_error text from the application context.
 */
package com.norrelio.task;

import android.widget.Toast;

import com.norrelio.R;

/**
 * Shows a server communication error toast
 */
class ErrorToastRunnable implements Runnable {
    final LoginTask loginTask;

    ErrorToastRunnable(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        Toast.makeText(
                loginTask.activity.getApplicationContext(),
                loginTask.activity.getApplicationContext().getString(
                        R.string.server_comunication_error), Toast.LENGTH_LONG).show();
    }

}
