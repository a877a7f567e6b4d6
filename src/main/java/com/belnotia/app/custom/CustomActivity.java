/*
 * Activities extend this to start other activities by class, to swap fragments in
 * R.id.fragmentContainer and to keep local broadcast receivers until onDestroy. toReceiver and
 * unregister are package-level helpers that BaseFragment also uses. In both classes a receiver is
 * registered on LocalBroadcastManager, recorded in a list, and later removed and cleared together
 * with the rest of the list.
 */
package com.belnotia.app.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.belnotia.app.R;
import com.belnotia.app.callback.BroadcastCallback;

import java.util.ArrayList;

/**
 * Base of the app's screens: opens activities, shows fragments in the layout's fragmentContainer
 * and keeps local broadcast receivers until the screen is destroyed.
 */
public class CustomActivity extends AppCompatActivity {

    /**
     * Refers to this activity in code where this would mean an inner object.
     */
    protected CustomActivity activity = this;

    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void showFragment(Fragment fragment) {
        // replace drops whatever fragment the container held. commit is asynchronous, so the new
        // fragment can only be found after the main looper has run.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    public void registerBroadcastReceiver(String action, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(action));
        // Every registration is recorded so onDestroy can undo it; registering the same receiver
        // twice records it twice.
        receivers.add(receiver);
    }

    public void registerBroadcastCallback(String action, BroadcastCallback callback) {
        registerBroadcastReceiver(action, toReceiver(callback));
    }

    static BroadcastReceiver toReceiver(final BroadcastCallback callback) {
        // Wraps the callback and drops the Context argument, so callbacks see only the Intent.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callback.onReceive(intent);
            }
        };
    }

    static void unregister(Context context, ArrayList<BroadcastReceiver> receivers) {
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        // Clearing lets the list be reused and keeps receivers that were already removed from
        // being unregistered again.
        receivers.clear();
    }

    @Override
    protected void onDestroy() {
        unregister(this, receivers);
        super.onDestroy();
    }
}
