/*
 * Starts Home with a ServerInfo seeded through TestApp and checks the update dialog and the
 * startup message screen. updateNow builds an info with appVersion 201, starts Home, presses the
 * positive button of the latest MaterialDialog and returns the intent that was started. The tests
 * check that update type 0 opens this package's store page and type 1 opens the update URL. They
 * also check that a default ServerInfo shows no dialog, and that a message naming another package
 * opens MessageActivity, whose Install button opens that package's store page.
 */
package com.belnotia.app.update;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnotia.app.R;
import com.belnotia.app.TestApp;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /** Starts Home with the given update, taps Update Now and answers what it opened. */
    private static Intent updateNow(int type) throws Exception {
        ServerInfo info = new ServerInfo();
        // Must be above the installed versionCode for AppDataCache.hasAppUpdate to return true and
        // Home to show the dialog.
        info.appInfo.appVersion = 201;
        info.appInfo.updateType = type;
        info.appInfo.updateUrl = "https://example.org/app.apk";
        TestApp.storeServers(info);
        HomeActivity home = TestApp.startHome();
        // ShadowDialog tracks the most recently shown dialog; the cast requires that dialog to be
        // the update dialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void newerVersionOffersTheStorePageOrTheUrl() throws Exception {
        Intent store = updateNow(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With type 0 the store page is for this app's own package, com.belnotia.app.
        assertTrue(store.getDataString().endsWith("id=com.belnotia.app"));

        assertEquals("https://example.org/app.apk", updateNow(1).getDataString());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // A default ServerInfo is expected to carry no newer version, so no dialog is shown.
        TestApp.storeServers(new ServerInfo());
        TestApp.startHome();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startupMessageOpensMessageActivityWhoseInstallOpensTheStore() throws Exception {
        ServerInfo info = new ServerInfo();
        // This package is not installed in the test environment, so AppDataCache.hasMessage
        // returns true and Home opens MessageActivity.
        info.message.packageName = "org.example.other";
        TestApp.storeServers(info);
        HomeActivity home = TestApp.startHome();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());

        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
        // Back must not close the message screen; only Install does.
        message.onBackPressed();
        assertTrue(!message.isFinishing());
        message.findViewById(R.id.buttonInstall).performClick();
        assertTrue(shadowOf(message).getNextStartedActivity().getDataString().endsWith("id=org.example.other"));
        // Install both opens the store page and finishes the screen.
        assertTrue(message.isFinishing());

        // The system recreates the screen from its intent after the process was killed.
        Field started = MessageActivity.class.getDeclaredField("startupMessage");
        started.setAccessible(true);
        // startupMessage is static, so set takes a null instance; after clearing it the second
        // screen has only its intent to go on.
        started.set(null, null);
        message = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
        message.findViewById(R.id.buttonInstall).performClick();
        assertTrue(shadowOf(message).getNextStartedActivity().getDataString().endsWith("id=org.example.other"));
    }
}
