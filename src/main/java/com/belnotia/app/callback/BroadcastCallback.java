/*
 * Hands a local broadcast's Intent to code registered through CustomActivity or BaseFragment.
 */
package com.belnotia.app.callback;

import android.content.Intent;

public interface BroadcastCallback {
    void onReceive(Intent intent);
}
