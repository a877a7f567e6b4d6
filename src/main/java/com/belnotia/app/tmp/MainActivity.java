/*
 * Screen for choosing a server in a cover-flow pager and connecting to it. Servers come from
 * DataStore. After the first layout, the pager is built to the measured width, and the current
 * page drives the flag, the country and the connect button. A broadcast receiver maps VPN status
 * changes to button state, and a broadcast callback shows the uptime. The OpenVPN service is bound
 * only between onResume and onPause. Tapping connect launches the VPN profile of the shown server,
 * or opens the disconnect screen when s.d() equals the shown position and s.a() is true.
 */
package com.belnotia.app.tmp;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotia.app.AppConfig;
import com.belnotia.app.R;
import com.belnotia.app.adapter.ServerPagerAdapter;
import com.belnotia.app.callback.BroadcastCallback;
import com.belnotia.app.custom.CustomActivity;
import com.belnotia.app.custom.SubmitButton;
import com.belnotia.app.model.Server;
import com.belnotia.app.timer.TimePrefs;
import com.belnotia.app.storage.DataStore;
import com.belnotia.app.utils.ImageLoader;
import com.belnotia.app.utils.Logger;
import com.belnotia.app.utils.StringUtils;
import com.belnotia.app.view.DisconnectVPN;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.d;
import de.blinkt.openvpn.core.s;

import java.util.ArrayList;

public class MainActivity extends CustomActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    protected ViewPager viewPager;
    protected BottomNavigationView bottomNavigation;
    protected SubmitButton connectButton;
    protected ImageView flagImage;
    protected TextView countryText;
    protected TextView timeText;
    protected TextView remainingTimeText;
    protected Button getMoreButton;

    private ArrayList<Server> servers;

    /**
     * Index of the page shown in the pager; it is 0 at first and updated by onPageSelected.
     */
    private int currentPosition;
    /**
     * Captured when connect is tapped, so a later swipe does not change the index passed to s.a
     * once the connection reports connected.
     */
    private int connectPosition;

    /**
     * Set in onServiceConnected; null before binding and after an unexpected disconnect.
     */
    private d vpnService;

    private BroadcastReceiver statusReceiver;

    /**
     * Latest uptime value, seeded from TimePrefs on resume and replaced by each time broadcast.
     */
    private long uptime;

    /**
     * True from the STARTING status until CONNECTED or DISCONNECTING arrives; while true,
     * updateServerView leaves the button state alone.
     */
    private boolean connecting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final View layoutContainer = findViewById(R.id.layoutContainer);
        final ViewTreeObserver vto = layoutContainer.getViewTreeObserver();
        // Loaded before the layout listener runs, because setupViewPager and updateServerView read
        // this list; an empty list makes updateServerView throw on get(0).
        servers = DataStore.getInstance().getServers();

        // The pager geometry depends on the container's measured width, which is known only after
        // the first layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so that setup runs a single time rather than on every later
                // layout.
                layoutContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = layoutContainer.getMeasuredWidth();

                setupViewPager(width);
                updateServerView();

                // After a 500 ms delay the pager moves to the index s.d() returns, but only when
                // that index is not negative.
                if (s.d() > -1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(s.d());
                        }
                    }, 500);
                }
            }
        });

        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleStatus(context, intent);
            }
        };

        registerBroadcastReceiver("com.belnotia.appbroadcast.action", statusReceiver);
        registerBroadcastCallback("com.belnotia.appbroadcast.time", new BroadcastCallback() {
            @Override
            public void onReceive(Intent intent) {
                // A missing extra reads as 0.
                uptime = intent.getLongExtra("uptime", 0);
                timeText.setText(StringUtils.formatDuration(uptime));
            }
        });
    }

    /**
     * Expects a "status" extra naming a ConnectionStatus constant; valueOf throws for a null or
     * unknown name.
     */
    private void handleStatus(Context context, Intent intent) {
        String status = intent.getStringExtra("status");
        ConnectionStatus connectionStatus = ConnectionStatus.valueOf(status);

        // This chain sets connecting and calls s.a: -1 while disconnecting or starting,
        // connectPosition once connected. Other statuses leave both unchanged.
        if (connectionStatus == ConnectionStatus.LEVEL_DISCONNECTING) {
            connecting = false;

            s.a(-1);
            connectButton.reset();

        } else if (connectionStatus == ConnectionStatus.LEVEL_STARTING) {
            connecting = true;

            s.a(-1);
            connectButton.startSubmit();

        } else if (connectionStatus == ConnectionStatus.LEVEL_CONNECTED) {
            connectButton.showResult(true);
            connecting = false;

            s.a(connectPosition);
        }

        // Only when s.a() is true does this log the status and show success for CONNECTED or
        // failure for no network or failed auth; any other status passes through the switch with
        // no effect.
        if (s.a()) {
            Logger.logEvent("status " + connectionStatus);
            switch (connectionStatus) {
                case LEVEL_CONNECTED:
                    connectButton.showResult(true);
                    break;
                case LEVEL_NONETWORK:
                    connectButton.showResult(false);
                    break;
                case LEVEL_AUTH_FAILED:
                    connectButton.showResult(false);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE creates the service if needed; the matching unbind is in onPause, so
        // each resume pairs with one pause.
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Reloaded on every resume; the time text changes only when the next time broadcast
        // arrives.
        uptime = TimePrefs.getTime(this);
    }

    @Override
    protected void onPause() {
        // Unbinding here keeps bind and unbind balanced across resume cycles, since unbinding a
        // connection that is not bound throws.
        unbindService(serviceConnection);
        super.onPause();
    }

    protected void setupViewPager(int width) {
        viewPager = findViewById(R.id.viewPager);
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        viewPager.setAdapter(new ServerPagerAdapter(this, servers));
        viewPager.setClipChildren(false);
        // Up to 15 pages on each side stay alive, and setClipChildren(false) lets neighbouring
        // pages draw outside the pager bounds.
        viewPager.setOffscreenPageLimit(15);
        viewPager.addOnPageChangeListener(this);

        // Example: a container width of 1080 px and a page width of 600 px give pageMargin 300 and
        // pageOffset (1080 - 600) / 2 + 300 = 540, so -540 is passed to the builder's b call.
        int pageWidth = getResources().getDimensionPixelSize(R.dimen.detail_top_image_width);
        int pageMargin = pageWidth / 2;
        int pageOffset = (width - pageWidth) / 2 + pageMargin;

        new me.crosswall.lib.coverflow.a_2.a_3()
                .a(viewPager)
                .a(0.3f)
                .b(-pageOffset)
                .c(0.0f)
                .a();

        // On first creation currentPosition is 0, so the first server is shown.
        viewPager.setCurrentItem(currentPosition);

        // These views are assigned only here, after the first layout pass, and are null before it.
        connectButton = findViewById(R.id.buttonConnect);
        connectButton.setOnClickListener(this);

        flagImage = findViewById(R.id.imageFlag);
        countryText = findViewById(R.id.textCountry);
        timeText = findViewById(R.id.textTime);
        remainingTimeText = findViewById(R.id.textRemainedTime);

        getMoreButton = findViewById(R.id.buttonGetMore);
        getMoreButton.setOnClickListener(this);
    }

    /**
     * Shows the flag and country for currentPosition. Unless a connection is starting, it marks
     * the button done when this position equals s.d() and resets it otherwise.
     */
    private void updateServerView() {

        Server server = servers.get(currentPosition);
        ImageLoader.loadImage(AppConfig.getFlagBaseUrl() + server.getFlag(), flagImage);
        countryText.setText(server.getCountry());

        if (!connecting) {
            if (currentPosition == s.d()) {
                connectButton.showResult(true);
            } else {
                connectButton.reset();
            }
        }
    }

    /**
     * The three known items are accepted as selected with no other effect; any other id is
     * rejected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                case R.id.navigation_dashboard:
                case R.id.navigation_notifications:
                    return true;
            }
            return false;
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            vpnService = d.a_2.a(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // onServiceDisconnected runs when the connection is lost, not on unbindService, so the
            // field can stay set after onPause.
            vpnService = null;
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each selection updates the index and redraws the server details and button.
        currentPosition = position;
        updateServerView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonConnect) {

            // Pinning the position here fixes which index handleStatus passes to s.a once
            // CONNECTED arrives.
            connectPosition = currentPosition;

            // Tapping the page whose index equals s.d() goes through toggleConnection; any other
            // page starts a new connection directly.
            if (s.d() == currentPosition) {
                toggleConnection();
            } else {
                connect();
            }
        } else if (v.getId() == R.id.buttonGetMore) {
        }
    }

    /**
     * When s.a() is true the disconnect screen opens; otherwise the same server is connected
     * again.
     */
    private void toggleConnection() {
        if (s.a()) {
            startActivity(new Intent(this, DisconnectVPN.class));
        } else {
            connect();
        }
    }

    private void connect() {

        // Profile name, config and IP come from the server shown now; the config text passes
        // through Server.getData, which removes its fixed substrings first.
        Server server = servers.get(currentPosition);

        Intent intent = new Intent(this, LaunchVPN.class);
        intent.putExtra("de.blinkt.openvpn.profileName", server.getCountry());
        intent.putExtra("de.blinkt.openvpn.profileData", server.getData());
        intent.putExtra("de.blinkt.openvpn.profileIP", server.getIp());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }
}
