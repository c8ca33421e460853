// Stand-in for the AppsFlyer SDK (an ad-attribution service, not rebuilt): it writes each event to
// the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyerLib", context.getPackageName() + ": " + eventName + (eventValues == null ? "" : " " + eventValues));
    }
}
