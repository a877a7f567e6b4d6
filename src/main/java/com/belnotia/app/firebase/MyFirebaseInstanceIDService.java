/*
 * Reacts to Firebase token refreshes by fetching the current registration token, whose returned
 * value is then discarded.
 */
package com.belnotia.app.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        FirebaseInstanceId.getInstance().getToken();
    }
}
