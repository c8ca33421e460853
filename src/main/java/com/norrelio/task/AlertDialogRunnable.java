/*
 * Runs with a LoginTask whose activity and login response must already be set, since it reads both
 * only when run. The dialog's cancel button reports back through a CancelClickListener that holds
 * this runnable.
 */
package com.norrelio.task;

import android.app.AlertDialog;
import android.text.Html;

import com.norrelio.R;

/**
 * Shows the title and message of the login response in an alert dialog
 */
class AlertDialogRunnable implements Runnable {
    final LoginTask loginTask;

    AlertDialogRunnable(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(loginTask.activity);
        builder.setTitle(loginTask.loginResponse.getTitle());
        // The message is parsed as HTML, so markup in the server text is rendered in the dialog.
        builder.setMessage(Html.fromHtml(loginTask.loginResponse.getMessage()));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        builder.show();
    }

}
