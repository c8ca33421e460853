/*
 * When the dialog's negative button is pressed, it reaches the LoginTask through the
 * AlertDialogRunnable that built the dialog and reports the close as true. A null callback means
 * nothing is reported.
 */
package com.norrelio.task;

import android.content.DialogInterface;

/**
 * Notifies the login callback when the login alert is cancelled
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AlertDialogRunnable dialogRunnable;

    CancelClickListener(AlertDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialogRunnable.loginTask.callback != null) {
            dialogRunnable.loginTask.callback.onLoginDialogClosed(true);
        }
    }

}
