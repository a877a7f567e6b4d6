/*
 * Subscribes this device to the given Firebase messaging topic.
 */
package com.belnotia.app.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

public class TopicSubscriber {
    public static void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }
}
