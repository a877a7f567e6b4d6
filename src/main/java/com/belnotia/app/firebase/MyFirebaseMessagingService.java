/*
 * Turns incoming Firebase data messages into a system notification that opens the splash screen
 * when tapped. onMessageReceived reads the title and body from the data payload and passes them,
 * with a launch intent, to showNotification. showNotification builds the notification with the
 * platform builder after creating a channel on Android O and later, and with the support-library
 * builder before that. Every notification is posted under the same fixed id, so a new message
 * replaces the one already shown rather than adding another.
 */
package com.belnotia.app.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belnotia.app.R;
import com.belnotia.app.view.SplashActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a data payload are skipped, so nothing is shown for them.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            JSONObject object = new JSONObject(data);
            try {
                // getString throws JSONException when a key is missing, so a payload lacking
                // either title or body produces no notification; the exception is only printed.
                String body = object.getString("body");
                String title = object.getString("title");

                Context context = getApplicationContext();
                Intent intent = new Intent(context, SplashActivity.class);
                // CLEAR_TOP brings an existing splash instance forward by removing activities
                // above it, and NEW_TASK is required because the start comes from outside an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                showNotification(intent, 10000001, title, body);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void showNotification(Intent intent, int identity, String title, String content) {
        try {
            // The request code comes from the current time truncated to int, so calls made at
            // different times get distinct PendingIntents; FLAG_ONE_SHOT lets each one fire only
            // once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Channels exist only from Android O on. Creating a channel whose id already exists on
            // a later message keeps the existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = "com.belnotia.app";        // The id of the channel.
                NotificationChannel channel = new NotificationChannel(id, "Channel One", NotificationManager.IMPORTANCE_HIGH);

                // Configure the notification channel.
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);

                Notification notification = new Notification.Builder(getApplicationContext(), id).setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(content))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .build();
                manager.notify(identity, notification);
            } else {
                // Before O there are no channels, so the single-argument support builder is used.
                // The sound set on the builder applies directly here, whereas on O and later the
                // channel's settings govern sound.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(content))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                Notification notification = builder.build();
                manager.notify(identity, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
