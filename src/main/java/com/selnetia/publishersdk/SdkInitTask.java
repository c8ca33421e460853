/*
 * Init variant of the refresh task. It always requests a timer restart and, before the shared
 * handling runs, sets AyetSdk.initFailed from the answer.
 */
package com.selnetia.publishersdk;

import android.content.Context;

import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.messages.SdkUserData;

/**
 * The first user data fetch after init. A refused key or user marks the init as failed; the
 * callback then starts the refresh timers.
 */
class SdkInitTask extends SdkRefreshTask {

    SdkInitTask(Context context, SdkTaskCallback callback) {
        super(context, callback, true);
    }

    @Override
    protected void onPostExecute(SdkUserData userData) {
        // This is set before super.onPostExecute, so the callback already sees the flag.
        AyetSdk.initFailed = userData == null || !"success".equals(userData.getStatus());
        super.onPostExecute(userData);
    }
}
