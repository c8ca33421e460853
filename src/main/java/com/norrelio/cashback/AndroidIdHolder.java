/*
 * Keeps the device's Settings.Secure ANDROID_ID in a static field. initAndroidId must run before
 * getAndroidId, which returns the value passed through HashUtil.hash.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdHolder {

    private static String androidId;

    public static String getAndroidId(){
        return HashUtil.hash(AndroidIdHolder.androidId);
    }

    public static void initAndroidId(Context con){
        AndroidIdHolder.androidId = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
