/*
 * Receives the server's answer to the avatar upload started by AccountFragment. On success it
 * shows a toast, asks the host to reload page 106 and marks the user active. On failure it shows
 * the server status or a fallback message, and neither branch acts once the fragment is detached.
 */
package com.norrelio.settings2;

import android.widget.Toast;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.cashback.SimpleCallback;

class AvatarUploadCallback implements SimpleCallback {
    final AccountFragment fragment;

    AvatarUploadCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, String status) {
        if (success) {
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.changeAvatarSuccess), Toast.LENGTH_LONG).show();
                fragment.host.reloadPage(106);
                MyApplication.setUserActive(true);
            }
        } else {
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity().getApplicationContext(), (status != null) ? status : fragment.getString(R.string.changeAvatarError), Toast.LENGTH_LONG).show();
            }
        }
    }
}
