/*
 * Mirrors the referral code field into ReferralCodeDialog.code after each edit, so the dialog
 * reads the text as the field's filters left it.
 */
package com.norrelio.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's code in step with the code field, after its length and caps filters.
 */
class ReferralCodeTextWatcher implements TextWatcher {

    final ReferralCodeDialog dialog;

    ReferralCodeTextWatcher(ReferralCodeDialog dialog) {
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
        // Runs once the change is applied, so the stored text is already filtered; an emptied
        // field stores an empty string.
        dialog.code = s.toString();
    }
}
