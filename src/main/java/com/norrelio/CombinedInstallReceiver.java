package com.norrelio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any intent it receives is dropped, and no work is started or deferred.
 */
public class CombinedInstallReceiver extends BroadcastReceiver {

    // Intentionally does nothing with the broadcast
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
