/*
 * Shared Robolectric steps for the tests. storeServers seeds DataStore from servers.json and
 * installs a ServerInfo in AppDataCache. The start methods build activities and then move the main
 * looper's clock forward with idle. Tests call storeServers before starting a screen so the data
 * is in place when that screen is set up.
 */
package com.belnotia.app;

import android.content.Intent;

import com.belnotia.app.b.AppDataCache;
import com.belnotia.app.model.Server;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.storage.DataStore;
import com.belnotia.app.view.HomeActivity;
import com.belnotia.app.view.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The tests' common steps: the API stand-in's servers stored, the Home screen started, time. */
public class TestApp {

    public static final String API_DATA = "stubs/apiserver/data";

    /** Stores the API stand-in's servers and default app info, as a start-up would. */
    public static ArrayList<Server> storeServers(ServerInfo info) throws IOException {
        // The path is relative to the working directory, so tests must run from the directory that
        // holds stubs.
        ArrayList<Server> servers = new Gson().fromJson(new FileReader(API_DATA + "/servers.json"),
                new TypeToken<ArrayList<Server>>() {
                }.getType());
        DataStore.getInstance().setServers(servers).commit();
        // Goes through setServerInfo, so ServerInfo.update runs as well.
        AppDataCache.setServerInfo(info);
        return servers;
    }

    /** Starts the splash screen and waits for the activity that it opens. */
    public static Intent startSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls up to 200 times, each round sleeping 50 ms of real time and idling 100 ms of
        // looper time, which is at most about 10 s of real time; returns null if nothing was
        // started.
        for (int i = 0; i < 200 && next == null; i++) {
            // The real sleep gives work off the main thread time to post back before the looper
            // runs.
            Thread.sleep(50);
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    public static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs 1.5 s of looper time so delayed posts from Home's setup run before a test inspects
        // the screen.
        idle(1500);
        return home;
    }

    public static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due in
        // that span.
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
