/*
 * Checks the typed password when the dialog is confirmed. Fewer than four characters shows an
 * error toast and stops. Otherwise the password goes as "newpassword" to the setPassword endpoint
 * with a progress indicator, and PasswordChangeCallback gets the result along with the same
 * password.
 */
package com.norrelio.settings2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;

class PasswordDialogConfirmListener implements DialogInterface.OnClickListener {
    final ChangePasswordClickListener owner;
    final EditText passwordInput;

    PasswordDialogConfirmListener(ChangePasswordClickListener owner, EditText passwordInput) {
        this.owner = owner;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newPassword = passwordInput.getText().toString();
        // Example: "abc" is rejected and "abcd" is sent.
        if (newPassword.length() < 4) {
            Toast.makeText(owner.fragment.getActivity().getApplicationContext(), R.string.error_invalid_password, Toast.LENGTH_LONG).show();
            return;
        }
        ApiClient client = new ApiClient(owner.fragment.getActivity());
        client.addParam("newpassword", newPassword);
        client.requestWithProgress("NorreLio/setPassword", owner.fragment.getActivity(), new PasswordChangeCallback(this, newPassword));

    }
}
