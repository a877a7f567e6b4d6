/*
 * Drives the VPN flow end to end under Robolectric. Home's connect button starts LaunchVPN with
 * the selected server's profile, and launch plays the system's part by building LaunchVPN and then
 * OpenVPNService from the service intent it started. Broadcasts on the com.belnotia.appbroadcast
 * actions carry time and traffic figures to Home's text views. The tests follow the button from
 * Connect to Connected and back, check that the disconnect dialog stops the service, and check
 * that the remaining time moves between TimePrefs and the running service.
 */
package com.belnotia.app.view;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belnotia.app.R;
import com.belnotia.app.TestApp;
import com.belnotia.app.custom.SubmitButton;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.timer.TimePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * The Robolectric application, whose shadow records started and stopped services and bound
     * service stubs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** What the system does with LaunchVPN's intent: the activity runs and starts the service. */
    private ServiceController<OpenVPNService> launch(Intent launchIntent) {
        // Clears earlier starts so that getNextStartedService returns the one LaunchVPN makes now.
        shadowOf(app).clearStartedServices();
        // In these tests create alone is enough for LaunchVPN to start the service.
        Robolectric.buildActivity(LaunchVPN.class, launchIntent).create();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(OpenVPNService.class, serviceIntent).create().startCommand(0, 1);
    }

    @Test
    public void connectHandsTheServerToTheVpnAndDisconnectStopsIt() throws Exception {
        TestApp.storeServers(new ServerInfo());
        HomeActivity home = TestApp.startHome();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        SubmitButton connect = (SubmitButton) home.findViewById(R.id.buttonConnect);

        connect.performClick();
        Intent launchIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launchIntent.getComponent().getClassName());
        // Extras keyed under the de.blinkt.openvpn prefix carry the server's name, its config text
        // and its address.
        assertEquals("Germany", launchIntent.getStringExtra("de.blinkt.openvpn.profileName"));
        assertEquals("client\ndev tun\nproto udp\nremote 127.0.0.12 1194\n", launchIntent.getStringExtra("de.blinkt.openvpn.profileData"));
        assertEquals("127.0.0.12", launchIntent.getStringExtra("de.blinkt.openvpn.profileIP"));

        ServiceController<OpenVPNService> vpn = launch(launchIntent);
        TestApp.idle(100);
        // Once the service has started and the looper has run, the button is in the SUCCEEDED
        // state.
        assertTrue(connect.isSucceeded());
        assertEquals("Connected", connect.getText().toString());
        assertEquals(1, s.d());

        Intent speed = new Intent("com.belnotia.appbroadcast.speed");
        speed.putExtra("downSize", "3.5 MB");
        // A download size sent before disconnecting, so the reset to 0.0 MB after disconnect can
        // be seen.
        LocalBroadcastManager.getInstance(home).sendBroadcast(speed);
        // Tapping while connected opens DisconnectVPN instead of starting LaunchVPN again.
        connect.performClick();
        Intent disconnectIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(DisconnectVPN.class.getName(), disconnectIntent.getComponent().getClassName());

        DisconnectVPN disconnect = Robolectric.buildActivity(DisconnectVPN.class, disconnectIntent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals(OpenVPNService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(disconnect.isFinishing());

        // Robolectric only records the stop, so the service is destroyed by hand to complete the
        // disconnect.
        vpn.destroy();
        TestApp.idle(100);
        assertTrue(connect.isIdle());
        assertEquals("Connect", connect.getText().toString());
        // The download size is back to 0.0 MB despite the earlier 3.5 MB broadcast.
        assertEquals("0.0 MB", text(home, R.id.textDownloadSize));
        assertEquals(-1, s.d());
    }

    @Test
    public void timeAndSpeedBroadcastsShowTheirFigures() throws Exception {
        TestApp.storeServers(new ServerInfo());
        HomeActivity home = TestApp.startHome();
        Intent time = new Intent("com.belnotia.appbroadcast.time");
        // Times are in seconds: an uptime of 65 shows as 01 : 05 and a remaining time of 3600 as
        // 01 : 00 : 00.
        time.putExtra("uptime", 65L);
        time.putExtra("remainingtime", 3600L);
        Intent speed = new Intent("com.belnotia.appbroadcast.speed");
        speed.putExtra("downSize", "3.5 MB");
        speed.putExtra("downSpeed", "1.2 Mbit/s");
        speed.putExtra("upSize", "0.8 MB");
        speed.putExtra("upSpeed", "0.3 Mbit/s");
        LocalBroadcastManager.getInstance(home).sendBroadcast(time);
        LocalBroadcastManager.getInstance(home).sendBroadcast(speed);
        // LocalBroadcastManager delivers through a main-thread handler, so the looper must run
        // before the views are read.
        TestApp.idle(100);

        assertEquals("01 : 05", text(home, R.id.textTime));
        assertEquals("01 : 00 : 00", text(home, R.id.textRemainedTime));
        // Size and speed extras are shown exactly as they were sent.
        assertEquals("3.5 MB", text(home, R.id.textDownloadSize));
        assertEquals("1.2 Mbit/s", text(home, R.id.textDownloadSpeed));
        assertEquals("0.8 MB", text(home, R.id.textUploadSize));
        assertEquals("0.3 Mbit/s", text(home, R.id.textUploadSpeed));
    }

    @Test
    public void remainingTimeComesFromTheVpnServiceElseFromTimePrefs() throws Exception {
        TestApp.storeServers(new ServerInfo());
        // Saves 1200 seconds in TimePrefs while no VPN service is running.
        TimePrefs.setTime(app, 1200);
        HomeActivity home = TestApp.startHome();
        // With no service running, Home takes the remaining time from TimePrefs.
        assertEquals(1200, home.getRemainingTime());
        home.findViewById(R.id.navigation_dashboard).performClick();
        TestApp.idle(500);
        // The dashboard tab shows the 1200 seconds as 20 : 00.
        assertEquals("20 : 00", text(home, R.id.textTime));

        // This minimal profile data is enough to start the service here.
        Intent launchIntent = new Intent(app, LaunchVPN.class).putExtra("de.blinkt.openvpn.profileData", "client");
        ServiceController<OpenVPNService> vpn = launch(launchIntent);
        // Binding to OpenVPNService now returns the running service's binder, so Home can ask the
        // service for the time.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                vpn.get().onBind(new Intent("de.blinkt.openvpn.START_SERVICE")));
        home = TestApp.startHome();
        // The service counts down from 1200 while the looper runs, and Home shows the service's
        // figure rather than the TimePrefs value.
        assertEquals(1199, home.getRemainingTime()); // 1.5 s after the start

        vpn.destroy();
        // Destroying the service writes its remaining 1199 seconds back to TimePrefs.
        assertEquals(1199, TimePrefs.getTime(app));
    }
}
