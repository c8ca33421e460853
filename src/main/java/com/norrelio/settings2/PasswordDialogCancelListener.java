/*
 * Cancel-button handler for the change-password dialog; the dialog dismisses itself on a button
 * click, so nothing is done here.
 */
package com.norrelio.settings2;

import android.content.DialogInterface;

class PasswordDialogCancelListener implements DialogInterface.OnClickListener {
    final ChangePasswordClickListener owner;

    PasswordDialogCancelListener(ChangePasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do on cancel
    }
}
