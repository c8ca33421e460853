/*
 * Reads the device's advertising ID and its limit-ad-tracking flag off the main thread, stores
 * both in default shared preferences, then moves the login screen on. doInBackground fills the two
 * fields and returns whether the lookup worked. onPostExecute runs on the UI thread and writes
 * either the real values or the fallback "0" and false. It then shows the referral code dialog or
 * opens the main screen. The activity must implement LoginScreen, or nothing is saved and the
 * screen does not move on.
 */
package com.norrelio.task;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.callbacks.LoginScreen;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Written by doInBackground and read by onPostExecute only when the result is true; it stays
     * null if the lookup fails.
     */
    String advertisingId = null;
    boolean limitAdTracking = false;

    AppCompatActivity activity;
    private LoginScreen callback;

    public AdvertisingIdTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        AdvertisingIdClient.Info adInfo = null;

        try {
            // This call can block while it talks to Play services, so it runs on the background
            // thread; each caught failure returns false and leads to the fallback values.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        try {
            advertisingId = adInfo.getId();
            limitAdTracking = adInfo.isLimitAdTrackingEnabled();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        try {
            // A ClassCastException here ends the method before anything is saved or any screen is
            // opened.
            callback = (LoginScreen) activity;
        } catch (Exception e) {
            return;
        }

        // When the activity is gone or closing, the method saves nothing and does not navigate.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        boolean limit_ad_tracking = false;
        // Fallback values stored when the lookup failed, so later readers still find both keys.
        String aId = "0";

        if (result) {
            aId = advertisingId;
            limit_ad_tracking = limitAdTracking;
        }

        editor.putString("tag_login_info_advertising_id_value", aId);
        editor.putBoolean("tag_login_info_advertising_id_limited_value", limit_ad_tracking);
        editor.apply();

        if (callback != null && callback.canSetReferralCode()) {
            callback.showReferralCodeDialog();
        } else if (callback != null) {
            callback.openMainScreen();
        }
    }
}
