/*
 * Builds the change-password dialog opened from AccountFragment's button. A single-line, masked
 * EditText capped at 32 characters sits in the dialog with dp-based padding. Confirm hands that
 * field to PasswordDialogConfirmListener, which checks and sends it, and cancel just closes.
 */
package com.norrelio.settings2;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.norrelio.R;
import com.norrelio.cashback.AppUtils;

class ChangePasswordClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    ChangePasswordClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity(), R.style.DialogeTheme);
        alert.setTitle(R.string.change_password);
        alert.setMessage(R.string.change_password_text);

        final EditText passwordInput = new EditText(fragment.getActivity());
        passwordInput.setSingleLine();
        // Characters beyond 32 are rejected as they are typed, so this dialog never submits a
        // longer password.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Padding of 20, 5, 20 and 10 dp for left, top, right and bottom, converted to pixels for
        // the screen density.
        alert.setView(passwordInput, AppUtils.dpToPx(fragment.getActivity(), 20), AppUtils.dpToPx(fragment.getActivity(), 5),
                AppUtils.dpToPx(fragment.getActivity(), 20), AppUtils.dpToPx(fragment.getActivity(), 10));
        alert.setPositiveButton(R.string.button_confirm, new PasswordDialogConfirmListener(this, passwordInput));
        alert.setNegativeButton(R.string.button_cancel, new PasswordDialogCancelListener(this));
        alert.show();

    }
}
