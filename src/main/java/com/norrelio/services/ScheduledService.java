/*
 * Cancels, each time it handles an intent, any alarm set with a PendingIntent that starts this
 * same service with request code 0. AlarmManager matches that PendingIntent by target intent and
 * request code.
 */
package com.norrelio.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ScheduledService extends IntentService {

    private String serviceName = "ScheduledService";

    public ScheduledService() {
        super("ScheduledService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent scheduledIntent = new Intent(this, ScheduledService.class);
        PendingIntent pending = PendingIntent.getService(this, 0, scheduledIntent, 0);
        mgr.cancel(pending);
    }
}
