/*
 * Mirrors the second e-mail field into RedeemRewardDialog.repeatEmail, so the dialog can compare
 * both e-mails without reading its views.
 */
package com.norrelio.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's repeated e-mail in step with the second e-mail field.
 */
class RepeatEmailTextWatcher implements TextWatcher {

    final RedeemRewardDialog dialog;

    RepeatEmailTextWatcher(RedeemRewardDialog dialog) {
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
        dialog.repeatEmail = s.toString();
    }
}
