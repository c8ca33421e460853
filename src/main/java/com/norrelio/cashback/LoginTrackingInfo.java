/*
 * Reads once, at construction, which login tracking identifiers are enabled in default shared
 * preferences, and exposes those flags with their values. Flags are stored as ints where 1 means
 * enabled. The Android ID and advertising ID default to on, and device ID and payload default to
 * off. The advertising ID value and its limited flag load only when that ID is enabled. The
 * Android ID is fetched lazily through AndroidIdHolder.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LoginTrackingInfo {

    private Context context;
    private boolean androidIdEnabled = false;
    private boolean deviceIdEnabled = false;

    private boolean advertisingIdEnabled = false;
    private boolean payloadEnabled = false;


    private String androidId = null;
    /**
     * Stays null when advertising IDs are disabled; when enabled but never stored, it reads as
     * "0".
     */
    private String advertisingId;
    private String fallbackId = null;
    private boolean advertisingIdLimited;

    public LoginTrackingInfo(Context context) {
        this.context = context;
        loadPreferences();
    }

    private void loadPreferences() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        androidIdEnabled = prefs.getInt("tag_login_info_android_id", 1) == 1;
        deviceIdEnabled = prefs.getInt("tag_login_info_device_id", 0) == 1;
        advertisingIdEnabled = prefs.getInt("tag_login_info_advertising_id", 1) == 1;
        payloadEnabled = prefs.getInt("tag_login_info_payload", 0) == 1;

        // advertising id
        if(advertisingIdEnabled){
            advertisingId = prefs.getString("tag_login_info_advertising_id_value", "0");
            advertisingIdLimited = prefs.getBoolean("tag_login_info_advertising_id_limited_value", false);
        }

        if(!androidIdEnabled && !deviceIdEnabled){
        }
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAndroidId() {
        // Returns null whenever disabled; once the holder gives a non-null value, it is cached and
        // not fetched again.
        if(androidIdEnabled && androidId == null) {
            AndroidIdHolder.initAndroidId(context);
            androidId = AndroidIdHolder.getAndroidId();
        }
        return androidId;
    }

    public boolean isAdvertisingIdEnabled() {
        return advertisingIdEnabled;
    }

    public boolean isAdvertisingIdLimited() {
        return advertisingIdLimited;
    }

    public boolean isAndroidIdEnabled() {
        return androidIdEnabled;
    }

    public boolean isPayloadEnabled() {
        return payloadEnabled;
    }

}
