/*
 * Stand-in for Firebase's instance id (no push server here): the token is a random id made on
 * this device and kept while the process lives.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /**
     * A new random id in each process, unlike Firebase's server-issued token, which persists.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
