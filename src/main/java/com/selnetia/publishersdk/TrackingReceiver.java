/*
 * Broadcast receiver that hands every received intent, whatever its action, to a new
 * InstallTrackingTask. startTracking is public and static so the same tracking can be started
 * without a broadcast.
 */
package com.selnetia.publishersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TrackingReceiver extends BroadcastReceiver {
    public static void startTracking(Context context, Intent intent) {
        new InstallTrackingTask(context, intent).execute();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TrackingReceiver", "onReceive: " + intent.getAction() + " " + intent.getDataString());
        startTracking(context, intent);
    }
}
