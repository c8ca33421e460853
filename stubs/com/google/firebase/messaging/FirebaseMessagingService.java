// Stand-in for Firebase Cloud Messaging's service base class (the push service is not rebuilt):
// a bound-less Service whose subclass gets each received message and each new device token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /**
     * Never called here, unlike Firebase, which delivers each received push to it.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
