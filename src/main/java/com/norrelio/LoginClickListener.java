package com.norrelio;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // showLoginDialog runs only with the terms box checked; otherwise the terms toast is shown.
        if (!activity.agbCheckBox.isChecked()) {

            activity.showAgreeTermsToast(activity);
        } else {

            activity.showLoginDialog();
        }
    }
}
