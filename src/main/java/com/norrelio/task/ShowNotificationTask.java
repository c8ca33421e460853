/*
 * Builds and shows a system notification for one NotificationMessage. doInBackground picks the
 * large icon: either the launcher icon, or a bitmap downloaded from the message's icon URL.
 * onPostExecute receives that bitmap on the main thread. It then posts a notification whose tap
 * opens LoginActivity with the message in the extras.
 */
package com.norrelio.task;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.norrelio.LoginActivity;
import com.norrelio.R;
import com.norrelio.data.NotificationMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowNotificationTask extends AsyncTask<String, Void, Bitmap> {

    private Context context;
    private NotificationMessage notification;

    public ShowNotificationTask(Context context, NotificationMessage notification) {
        this.context = context;
        this.notification = notification;
    }

    @Override
    protected Bitmap doInBackground(String... params) {

        // Without an icon URL the app launcher icon is used as large icon
        if (notification.getIcon() == null || notification.getIcon().length() < 1) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }

        // Stays null if the connection or the decoding fails, so the notification is then built
        // without a large icon.
        Bitmap bitmap = null;
        try {
            URL url = new URL(notification.getIcon());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // Reads the whole response body. BitmapFactory returns null when the bytes are not a
            // decodable image.
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        try {
            Intent intent = new Intent(context, LoginActivity.class);
            // CLEAR_TOP means that if LoginActivity already runs in the task, the activities above
            // it are closed instead of another copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The section and the message are nested in one bundle under notify_extra, so the
            // receiver reads both from there. putParcelable requires NotificationMessage to be
            // Parcelable.
            Bundle extras = new Bundle();
            extras.putString("notify_extra_section", notification.getSection());
            extras.putParcelable("notify_extra_message", notification);
            intent.putExtra("notify_extra", extras);

            // Every call uses request code 0. FLAG_ONE_SHOT lets the intent fire only once, and
            // FLAG_UPDATE_CURRENT puts this message's extras into a pending intent still unused.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // setAutoCancel removes the notification once the user taps it and the content intent
            // fires.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.navigation_new_new_new)
                    .setLargeIcon(result)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getDescription())
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Every message uses id 0, so a new notification replaces the one shown before rather
            // than adding a second.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception e) {
            // A failure while building or posting is only logged, and no notification appears.
            e.printStackTrace();
        }
    }
}
