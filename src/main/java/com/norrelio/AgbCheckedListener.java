/*
 * Saves the terms checkbox state in the default shared preferences on every toggle, and resumes a
 * Facebook login that was held back waiting for the box.
 */
package com.norrelio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class AgbCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    AgbCheckedListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("agb_agree_shared_pref", isChecked);
        editor.commit();

        // FacebookLoginCallback sets termsAccepted when login succeeded with the box unchecked.
        // Clearing it first means ticking the box resumes that login only once.
        if (isChecked && activity.termsAccepted) {

            activity.termsAccepted = false;

            activity.loginWithFacebook();
        }
    }
}
