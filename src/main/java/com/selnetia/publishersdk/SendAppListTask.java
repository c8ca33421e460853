/*
 * AsyncTask that sends the prepared app list string to S2s/sdk_neo/apps through InternalTracking,
 * off the main thread. The list is sent as given.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.AsyncTask;

import unnamed.InternalTracking;

/**
 * Sends the installed application list built by AyetSdk.sendInstalledApplicationList.
 */
class SendAppListTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final String apps;

    SendAppListTask(Context context, String apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return InternalTracking.send(context, "S2s/sdk_neo/apps", apps);
    }
}
