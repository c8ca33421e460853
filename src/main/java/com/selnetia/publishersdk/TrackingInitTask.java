/*
 * AsyncTask that sends a session_start event to S2s/sdk_neo/event off the main thread.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import unnamed.InternalTracking;

/**
 * Tracks the session start, with the install referrer InstallTrackingTask stored (if any).
 */
class TrackingInitTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;

    TrackingInitTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A missing referrer reads as empty, so the body is just the event name. A stored referrer
        // is appended as is, so it must begin with its own separator.
        String referrer = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString("ayet_install_receiver", "");
        return InternalTracking.send(context, "S2s/sdk_neo/event", "&event_name=session_start" + referrer);
    }
}
