/*
 * Turns each incoming data message into a new NotificationMessage and hands it to
 * ShowNotificationTask for display. A refreshed device token is only stored in a static field of
 * LoginActivity.
 */
package com.norrelio.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norrelio.LoginActivity;
import com.norrelio.data.NotificationMessage;
import com.norrelio.task.ShowNotificationTask;

import java.util.Map;

/**
 * Receives the app's push messages: each one becomes a notification, and a new device token is
 * what the next login sends.
 */
public class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data payload is read; a key missing from it leaves the matching notification
        // field null.
        Map<String, String> data = message.getData();

        // A new object per message, so no state is shared between messages.
        NotificationMessage notification = new NotificationMessage();
        notification.setIcon(data.get("icon"));
        notification.setSection(data.get("section"));
        notification.setTitle(data.get("title"));
        notification.setDescription(data.get("description"));

        new ShowNotificationTask(getApplicationContext(), notification).execute();
    }

    @Override
    public void onNewToken(String token) {
        LoginActivity.pushToken = token;
    }
}
