/*
 * Copies the first phone field's text into MobileRechargeDialog.phone after each edit, so the
 * dialog always holds the field's current value.
 */
package com.norrelio.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's phone number in step with the first phone field.
 */
class PhoneTextWatcher implements TextWatcher {

    final MobileRechargeDialog dialog;

    PhoneTextWatcher(MobileRechargeDialog dialog) {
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
        // Runs after every change, so a cleared field leaves an empty string, not null.
        dialog.phone = s.toString();
    }
}
