/*
 * Mirrors the second phone field into MobileRechargeDialog.repeatPhone, so the dialog can compare
 * both numbers without reading its views.
 */
package com.norrelio.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's repeated phone number in step with the second phone field.
 */
class RepeatPhoneTextWatcher implements TextWatcher {

    final MobileRechargeDialog dialog;

    RepeatPhoneTextWatcher(MobileRechargeDialog dialog) {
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
        dialog.repeatPhone = s.toString();
    }
}
