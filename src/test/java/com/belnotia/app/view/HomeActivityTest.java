/*
 * Tests Home's navigation and server pages with data seeded through TestApp. Bottom tabs swap the
 * fragment in fragmentContainer, Get More selects RewardFragment, and leaving that tab leaves
 * nothing scheduled on the main looper. The current pager page sets the country text and is saved
 * to DataStore, so a new Home opens on the same page. The lightning row shows only when
 * ServerInfo.enableLightning is set, and tapping it opens a store page.
 */
package com.belnotia.app.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belnotia.app.R;
import com.belnotia.app.TestApp;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.storage.DataStore;
import com.belnotia.app.view.fragment.HomeFragment;
import com.belnotia.app.view.fragment.RewardFragment;
import com.belnotia.app.view.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Fragment shownFragment(HomeActivity home) {
        // Returns whichever fragment the last replace put in the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void tabsShowTheirFragmentsAndGetMoreSelectsReward() throws Exception {
        TestApp.storeServers(new ServerInfo());
        HomeActivity home = TestApp.startHome();
        assertTrue(shownFragment(home) instanceof HomeFragment);

        home.findViewById(R.id.navigation_notifications).performClick();
        // Fragment commits run on the looper, so the tab switch can only be seen after idling.
        TestApp.idle(100);
        assertTrue(shownFragment(home) instanceof SettingFragment);

        home.findViewById(R.id.navigation_home).performClick();
        // The same 1.5 s as startHome, so the home fragment finishes setting up before Get More is
        // pressed.
        TestApp.idle(1500);
        home.findViewById(R.id.buttonGetMore).performClick();
        TestApp.idle(100);
        assertTrue(shownFragment(home) instanceof RewardFragment);

        // Leaving Reward stops its remaining-time ticker with its view.
        home.findViewById(R.id.navigation_notifications).performClick();
        TestApp.idle(1500);
        // A next scheduled task time of Duration.ZERO means the looper has nothing queued.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void selectedPageShowsItsCountryAndIsRestored() throws Exception {
        TestApp.storeServers(new ServerInfo());
        HomeActivity home = TestApp.startHome();
        TextView country = (TextView) home.findViewById(R.id.textCountry);
        // Position 0 is read back from fresh data, and page 0 of servers.json is United States.
        assertEquals("United States", country.getText().toString());

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("Japan", country.getText().toString());
        // Changing the page also stores its position.
        assertEquals(2, DataStore.getInstance().getSelectedPosition());

        // A second Home built over the same stored data restores page 2.
        HomeActivity again = TestApp.startHome();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Japan", ((TextView) again.findViewById(R.id.textCountry)).getText().toString());
    }

    @Test
    public void settingsButtonOpensSettingsAndLightningRowFollowsTheSetting() throws Exception {
        TestApp.storeServers(new ServerInfo());
        HomeActivity home = TestApp.startHome();
        // A default ServerInfo leaves enableLightning false, which hides the row.
        assertEquals(View.GONE, home.findViewById(R.id.layoutLightning).getVisibility());
        home.findViewById(R.id.buttonSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ServerInfo lightning = new ServerInfo();
        lightning.enableLightning = true;
        TestApp.storeServers(lightning);
        home = TestApp.startHome();
        View row = home.findViewById(R.id.layoutLightning);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The lightning row opens the store page for org.lightning.vpn.
        assertTrue(store.getDataString().endsWith("id=org.lightning.vpn"));
    }
}
