/*
 * Handles the server's reply to the password change sent by PasswordDialogConfirmListener,
 * reaching the fragment through owner.owner.fragment. On success it shows a toast, writes the new
 * password to default shared preferences through PasswordStore and updates ApiClient so later
 * requests use it. On failure it shows the server status or a network-error message.
 */
package com.norrelio.settings2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.norrelio.R;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.PasswordStore;
import com.norrelio.cashback.SimpleCallback;

class PasswordChangeCallback implements SimpleCallback {
    final PasswordDialogConfirmListener owner;
    final String password;

    PasswordChangeCallback(PasswordDialogConfirmListener owner, String password) {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public void onResult(boolean success, String status) {
        if (success) {
            Toast.makeText(owner.owner.fragment.getActivity().getApplicationContext(), owner.owner.fragment.getString(R.string.changePasswordSuccess), Toast.LENGTH_LONG).show();
            // Update password on client side:
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(owner.owner.fragment.getActivity().getApplicationContext());
            SharedPreferences.Editor edit = sharedPref.edit();
            // The stored copy and the ApiClient value change only after the server confirmed,
            // which keeps client and server in step.
            PasswordStore.put(edit, password);
            edit.commit();
            ApiClient.setPassword(password);
        } else {
            Toast.makeText(owner.owner.fragment.getActivity().getApplicationContext(), (status != null) ? status : owner.owner.fragment.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
        }
    }
}
