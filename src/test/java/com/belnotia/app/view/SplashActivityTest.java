/*
 * Robolectric tests of the splash start-up that TestApp.startSplash runs, against a local
 * ApiServer that listens on the port of AppConfig's base URL. There are three cases: the server
 * answers from the test data, the server refuses every request, and no server is running. In every
 * case the splash must still hand on to HomeActivity. The cases differ in what ends up cached,
 * stored or shown. A server is started per test and stopped after it, so a test that never starts
 * one meets a closed port.
 */
package com.belnotia.app.view;

import android.content.Intent;
import android.net.Uri;

import com.belnotia.app.AppConfig;
import com.belnotia.app.R;
import com.belnotia.app.TestApp;
import com.belnotia.app.api.ServerRepository;
import com.belnotia.app.b.AppDataCache;
import com.belnotia.app.callback.ServersCallback;
import com.belnotia.app.model.Server;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.storage.DataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Stays null in a test that never calls startApi.
     */
    private ApiServer server;

    private void startApi(String dataFolder) throws Exception {
        // Using the base URL's port makes the app's requests reach this server, and the folder
        // decides which files it can answer from.
        server = new ApiServer(Uri.parse(AppConfig.getBaseUrl()).getPort(), new File(dataFolder));
        server.start();
    }

    @After
    public void stopApi() {
        // Skipped when the test did not start a server.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void syncStoresInfoAndServersThenOpensHome() throws Exception {
        startApi(TestApp.API_DATA);

        // The returned intent is checked by its component to learn which screen the splash opened
        // next.
        Intent next = TestApp.startSplash();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The expected values come from the files under TestApp.API_DATA: the sync answer's
        // lastUpdated and lightning flag, and three servers with Germany second.
        assertEquals("1765700000", AppDataCache.getData().lastUpdated);
        assertTrue(ServerInfo.build().enableLightning);
        ArrayList<Server> servers = DataStore.getInstance().getServers();
        assertEquals(3, servers.size());
        assertEquals("Germany", servers.get(1).getCountry());
    }

    @Test
    public void refusedRequestsHandTheServersMessageOnAndStillOpenHome() throws Exception {
        // The folder is empty, so ApiServer finds no sync.json or servers.json and answers every
        // signed POST with a 404 and the body {"a": "No data for <path>."}.
        startApi(Files.createTempDirectory("no-data").toString());
        final String[] message = new String[1];
        // Fetching directly records the text handed to onError, so the test can check that the
        // server's refusal reason reaches the caller.
        ServerRepository.fetchServers(new ServersCallback() {
            @Override
            public void onSuccess(ArrayList<Server> servers) {
            }

            @Override
            public void onError(String error) {
                message[0] = error;
            }
        });

        Intent next = TestApp.startSplash();

        // The message is exactly the reason that ApiServer put in its refusal for the getData
        // path.
        assertEquals("No data for /server/getData.", message[0]);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A failed fetch leaves the stored server list empty.
        assertTrue(DataStore.getInstance().getServers().isEmpty());

        // Home opens with no server to show, and Connect has none to launch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idles so that the home screen's start-up work has finished before Connect is clicked.
        TestApp.idle(1500);
        home.findViewById(R.id.buttonConnect).performClick();
        // A null here means the click started no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorAndStillOpensHome() throws Exception {
        // No server is started in this test, so the request meets a closed port and the splash
        // shows error_network as a toast.
        Intent next = TestApp.startSplash();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
