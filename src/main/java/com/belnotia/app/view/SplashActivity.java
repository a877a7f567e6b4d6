/*
 * Runs at launch. It shows a full-screen splash, subscribes to the "message" topic, then syncs
 * server info and the server list before opening HomeActivity. fetchServerInfo sends the cached
 * lastUpdated value. On success it caches the new info and fetches the server list again; on error
 * it fetches the list only if none is stored. Every branch of checkServers ends in proceed, so
 * even a network failure reaches HomeActivity one second later.
 */
package com.belnotia.app.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.belnotia.app.R;
import com.belnotia.app.b.AppDataCache;
import com.belnotia.app.callback.ServerInfoCallback;
import com.belnotia.app.callback.ServersCallback;
import com.belnotia.app.custom.CustomActivity;
import com.belnotia.app.api.ServerRepository;
import com.belnotia.app.utils.EmptyUtils;
import com.belnotia.app.firebase.TopicSubscriber;
import com.belnotia.app.model.Server;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.storage.DataStore;

import java.util.ArrayList;

public class SplashActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as in MessageActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_splash);
        TopicSubscriber.subscribeToTopic("message");
        fetchServerInfo();
    }

    private void emptyStep() {

    }

    private void proceed() {
        emptyStep();
        launchHomeDelayed();
    }

    private void launchHomeDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish removes the splash, so back from HomeActivity does not return to it.
                openActivity(HomeActivity.class);
                finish();
            }
        }, 1000);
    }

    // Reloads the server list when forced or when no servers are stored yet.
    private void checkServers(final boolean forceFetch) {
        // Example: after an info-sync error with servers already stored, forceFetch is false and
        // the list is not empty, so no request is made and proceed runs at once.
        if (forceFetch || EmptyUtils.isEmpty(DataStore.getInstance().getServers())) {
            ServerRepository.fetchServers(new ServersCallback() {
                @Override
                public void onSuccess(ArrayList<Server> servers) {
                    // The list is stored and committed before proceed, so HomeActivity opens only
                    // after the new list has been saved.
                    DataStore.getInstance().setServers(servers).commit();
                    proceed();
                }

                @Override
                public void onError(String message) {
                    // A failed fetch keeps whatever list was stored and still moves on.
                    proceed();
                }
            });
        } else {
            proceed();
        }
    }

    private void fetchServerInfo() {
        ServerRepository.syncServerInfo(AppDataCache.getData().lastUpdated, new ServerInfoCallback() {
            @Override
            public void onSuccess(ServerInfo serverInfo) {

                AppDataCache.setServerInfo(serverInfo);
                checkServers(true);
            }

            @Override
            public void onError(String message) {

                checkServers(false);
            }
        });
    }
}
