/*
 * Stores the offer-notification switch as 1 or 0 under "notify_offer_enabled" in the default
 * shared preferences. commit writes synchronously, so the value is saved before the callback
 * returns, and it is kept as an int, not a boolean.
 */
package com.norrelio.settings2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class OfferNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HelpFragment owner;

    OfferNotificationSwitchListener(HelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(owner.getActivity().getApplicationContext());
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt("notify_offer_enabled", isChecked ? 1 : 0);
        edit.commit();
    }
}
