/*
 * Copies the first e-mail field's text into RedeemRewardDialog.email after each edit, so the
 * dialog always holds the field's current value.
 */
package com.norrelio.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's e-mail in step with the first e-mail field.
 */
class EmailTextWatcher implements TextWatcher {

    final RedeemRewardDialog dialog;

    EmailTextWatcher(RedeemRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, so an emptied field leaves an empty string, not null.
        dialog.email = s.toString();
    }
}
