/*
 * Robolectric tests for the screen that HomeActivity shows once its navigation_notifications item
 * is clicked. Each test goes through settingsTab to store server info, start HomeActivity and
 * switch to that tab. It then clicks one button and checks the dialog, intent or stored flag that
 * the click leaves behind.
 */
package com.belnotia.app.view;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnotia.app.R;
import com.belnotia.app.TestApp;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.storage.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static HomeActivity settingsTab() throws Exception {
        TestApp.storeServers(new ServerInfo());
        HomeActivity home = TestApp.startHome();
        home.findViewById(R.id.navigation_notifications).performClick();
        // Idles so that the tab switch has run before any of the tab's buttons are looked up by
        // id.
        TestApp.idle(100);
        return home;
    }

    @Test
    public void aboutShowsNameAndVersionAndShareSendsTheAppLink() throws Exception {
        HomeActivity home = settingsTab();
        home.findViewById(R.id.buttonAbout).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the one that the
        // About click just opened.
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Belnotia VPN", about.getTitleView().getText().toString());
        assertEquals("Version 2.0.0", about.getContentView().getText().toString());

        // Share is expected to start a chooser whose EXTRA_INTENT wraps the ACTION_SEND intent
        // checked below.
        home.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending is checked, so the link's scheme and host can change without breaking
        // the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.belnotia.app"));
    }

    @Test
    public void rateNowMarksTheAppRatedAndOpensItsStorePage() throws Exception {
        HomeActivity home = settingsTab();
        // The flag must start out false, so that the later assertTrue proves the rating flow set
        // it.
        assertFalse(DataStore.getInstance().getBoolean("key_rated"));
        // Rate only opens a dialog; the flag is set and the store page opened only when that
        // dialog's positive button is pressed.
        home.findViewById(R.id.buttonRate).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(DataStore.getInstance().getBoolean("key_rated"));
        // getNextStartedActivity returns the next activity started and not yet checked, here the
        // store page, whose data URI must end with the package id.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=com.belnotia.app"));
    }
}
