/*
 * Stand-in for Firebase Cloud Messaging's topics: the push server that keeps subscriptions can't
 * be reached here, so a subscription goes nowhere.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Does nothing here, whereas Firebase sends the subscription to its servers.
     */
    public void subscribeToTopic(String topic) {
    }
}
