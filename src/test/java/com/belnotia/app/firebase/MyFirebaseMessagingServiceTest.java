/*
 * Tests the messaging service by starting it with a plain Intent that carries title and body
 * extras, then reading the NotificationManager's shadow. A message with both extras posts a
 * notification under id 10000001 whose content intent opens SplashActivity. A message without a
 * title posts nothing at all.
 */
package com.belnotia.app.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belnotia.app.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Delivers a data message the way the system does, and answers what was posted. */
    private static NotificationManager deliver(Intent message) {
        // create followed by startCommand mirrors the system starting the service with the message
        // Intent, using flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // This is the same application-wide manager the service posts to, so its shadow records
        // what was posted.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dataMessagePostsANotificationThatOpensSplash() {
        NotificationManager manager = deliver(new Intent().putExtra("title", "News").putExtra("body", "Faster servers"));

        Notification notification = shadowOf(manager).getNotification(10000001);
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Faster servers", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the Intent that the PendingIntent wraps, so its target component
        // can be checked.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void messageWithoutTitlePostsNone() {
        NotificationManager manager = deliver(new Intent().putExtra("body", "Faster servers"));

        // A body alone is not enough to post a notification.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
