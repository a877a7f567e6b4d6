/*
 * Shows the stored servers as a swipeable pager and keeps the country label and connect button in
 * step with the selected page. It also starts or stops the VPN for that page. setupViews waits for
 * the first layout pass to size the pager, then after a second moves to the page from s.d(), or to
 * the saved position if that is negative. Three broadcast listeners feed it: status changes drive
 * the button and the connecting flag, time updates fill the duration labels, and speed updates
 * fill the traffic labels. connectedPosition holds the page whose connect button was last pressed,
 * and s.a(int) gets it once connected, or -1 on starting or disconnecting.
 */
package com.belnotia.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.belnotia.app.R;
import com.belnotia.app.adapter.ServerPagerAdapter;
import com.belnotia.app.b.AppDataCache;
import com.belnotia.app.callback.BroadcastCallback;
import com.belnotia.app.custom.BaseFragment;
import com.belnotia.app.custom.SubmitButton;
import com.belnotia.app.utils.AppNavigator;
import com.belnotia.app.utils.Logger;
import com.belnotia.app.utils.StringUtils;
import com.belnotia.app.model.Server;
import com.belnotia.app.storage.DataStore;
import com.belnotia.app.view.DisconnectVPN;
import com.belnotia.app.view.HomeActivity;
import com.belnotia.app.view.SettingsActivity;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.s;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * Static, so the last activity passed to newInstance serves every instance; setupPager and
     * onClick use it to reach the activity's views and tabs.
     */
    private static HomeActivity homeActivity;

    public static Fragment newInstance(HomeActivity homeActivity) {
        HomeFragment fragment = new HomeFragment();
        HomeFragment.homeActivity = homeActivity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, R.layout.fragment_home);
        setupViews();
        return getRootView();
    }

    protected ViewPager viewPager;
    protected SubmitButton connectButton;
    protected TextView countryText, timeText, remainingTimeText,
            downloadSpeedText, uploadSpeedText,
            downloadSizeText, uploadSizeText;
    protected Button moreButton;


    private void setupViews() {

        // The pager needs the container's measured width, which is only known after layout, so
        // setup waits for the first global layout pass.
        final View container = findView(R.id.layoutContainer);
        ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
        // Loaded before the listener fires, so setupPager and updateSelectedServer both see the
        // stored list.
        servers = DataStore.getInstance().getServers();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed at once so the pager is built a single time, not on every later layout
                // pass.
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);


                int width = container.getMeasuredWidth();
                setupPager(width);
                updateSelectedServer();
                // When s.d() is -1 the saved DataStore position is used instead; in both cases the
                // page changes after 1000 ms, which fires onPageSelected if the page differs.
                if (s.d() > -1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(s.d());
                        }
                    }, 1000);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(DataStore.getInstance().getSelectedPosition());
                        }
                    }, 1000);
                }
            }
        });

        listenBroadcast("com.belnotia.appbroadcast.action", new BroadcastCallback() {
            @Override
            public void onReceive(Intent intent) {
                onVpnStatusChanged(intent);
            }
        });
        listenBroadcast("com.belnotia.appbroadcast.time", new BroadcastCallback() {
            @Override
            public void onReceive(Intent intent) {
                // Both extras default to 0 when missing, so the labels then show a zero duration.
                long uptime = intent.getLongExtra("uptime", 0);
                long remainingTime = intent.getLongExtra("remainingtime", 0);
                timeText.setText(StringUtils.formatDuration(uptime));
                remainingTimeText.setText(StringUtils.formatDuration(remainingTime));
            }
        });
        listenBroadcast("com.belnotia.appbroadcast.speed", new BroadcastCallback() {
            @Override
            public void onReceive(Intent intent) {
                // The sizes and speeds arrive as ready-made strings and are shown unchanged.
                String dataSize = intent.getStringExtra("downSize");
                String downSpeed = intent.getStringExtra("downSpeed");
                String uploadSize = intent.getStringExtra("upSize");
                String upSpeed = intent.getStringExtra("upSpeed");
                downloadSizeText.setText(dataSize);
                downloadSpeedText.setText(downSpeed);
                uploadSizeText.setText(uploadSize);
                uploadSpeedText.setText(upSpeed);
            }
        });
    }

    Handler handler = new Handler();
    private ArrayList<Server> servers;
    /**
     * True from a STARTING status until the next CONNECTED or DISCONNECTING; while set,
     * updateSelectedServer leaves the button alone.
     */
    private boolean connecting = false;

    protected void setupPager(int screenWidth) {
        viewPager = (ViewPager) findView(R.id.viewPager);
        viewPager.setAdapter(new ServerPagerAdapter(activity, servers));
        // Lets neighbouring pages draw outside the pager's own bounds.
        viewPager.setClipChildren(false);
        // Keeps up to 15 pages on each side of the current one alive instead of destroying them
        // while swiping.
        viewPager.setOffscreenPageLimit(15);
        viewPager.addOnPageChangeListener(this);
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.detail_top_image_width);
        // Integer arithmetic: width 1080 and margin 400 give (1080 - 400) / 2 + 400 / 2 = 340 +
        // 200 = 540, about half the width; its negative is passed to b below.
        int leftOffset = (screenWidth - pageMargin) / 2 + pageMargin / 2;

        // Cover-flow effect that keeps the current page centred.
        new me.crosswall.lib.coverflow.a_2.a_3().a(viewPager)
                .a(0.3F)
                .b(-leftOffset).c(0.0F).a();
        // On the first layout, selectedPosition is still 0 unless a page was already selected; the
        // delayed calls in setupViews then move to the real page.
        viewPager.setCurrentItem(selectedPosition);

        connectButton = (SubmitButton) findView(R.id.buttonConnect);
        connectButton.setOnClickListener(this);
        countryText = (TextView) findView(R.id.textCountry);
        timeText = (TextView) findView(R.id.textTime);
        remainingTimeText = (TextView) findView(R.id.textRemainedTime);
        moreButton = (Button) findView(R.id.buttonGetMore);
        moreButton.setOnClickListener(this);
        // These four labels are looked up through the activity rather than the fragment's root
        // view.
        downloadSizeText = homeActivity.findViewById(R.id.textDownloadSize);
        uploadSizeText = homeActivity.findViewById(R.id.textUploadSize);
        downloadSpeedText = homeActivity.findViewById(R.id.textDownloadSpeed);
        uploadSpeedText = homeActivity.findViewById(R.id.textUploadSpeed);
        final View lightningView = findView(R.id.layoutLightning);
        // The card shows only when cached data exists and enables it; otherwise GONE removes it
        // from the layout.
        if (AppDataCache.getData() != null && AppDataCache.getData().enableLightning) {
            lightningView.setVisibility(View.VISIBLE);
            lightningView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openPlayStore(activity, "org.lightning.vpn");
                }
            });
        } else {
            lightningView.setVisibility(View.GONE);
        }
        findView(R.id.buttonSettings).setOnClickListener(this);
    }

    private void onVpnStatusChanged(Intent intent) {
        // valueOf throws if the "status" extra is missing or names no ConnectionStatus constant.
        ConnectionStatus status = ConnectionStatus.valueOf(intent.getStringExtra("status"));

        // Disconnecting zeroes the traffic labels and passes -1 to s.a. Starting sets the
        // connecting flag and starts the button animation. Connected passes connectedPosition,
        // which was captured when connect was tapped.
        if (status == ConnectionStatus.LEVEL_DISCONNECTING) {
            connecting = false;
            s.a(-1);
            connectButton.reset();
            downloadSizeText.setText("0.0 MB");
            downloadSpeedText.setText("0.0 Mbit/s");
            uploadSizeText.setText("0.0 MB");
            uploadSpeedText.setText("0.0 Mbit/s");
        } else if (status == ConnectionStatus.LEVEL_STARTING) {
            connecting = true;
            s.a(-1);
            connectButton.startSubmit();
        } else if (status == ConnectionStatus.LEVEL_CONNECTED) {
            connectButton.showResult(true);
            connecting = false;
            s.a(connectedPosition);
        }

        // A second pass runs only when s.a() is true. Paused shows a failed result, while no
        // network and auth failure reset the button. Other statuses keep what the first block set.
        if (s.a()) {
            Logger.logEvent("status " + status);
            switch (status) {
                case LEVEL_CONNECTED:
                    connectButton.showResult(true);
                    break;
                case LEVEL_VPNPAUSED:
                    connectButton.showResult(false);
                    break;
                case LEVEL_NONETWORK:
                    connectButton.reset();
                    break;
                case LEVEL_AUTH_FAILED:
                    connectButton.reset();
                    break;
            }
        }

    }

    /**
     * selectedPosition follows the visible page and indexes servers; connectedPosition is copied
     * from it on each connect tap.
     */
    private int selectedPosition;
    private int connectedPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records and saves the new page and refreshes the country and the button.
        selectedPosition = position;
        // Saved so the pager returns to this page when s.d() is negative.
        DataStore.getInstance().setSelectedPosition(position);
        updateSelectedServer();
    }

    private void updateSelectedServer() {
        // With no servers stored there is no country to show.
        if (servers.isEmpty()) {
            return;
        }
        Server server = servers.get(selectedPosition);
        countryText.setText(server.getCountry());

        // Example: with s.d() at 2, swiping to page 2 shows success and swiping to page 3 resets
        // the button, unless a connection is in progress.
        if (!connecting) {
            if (selectedPosition == s.d()) {
                if (!connectButton.isSucceeded()) {
                    connectButton.showResult(true);
                }
            } else {
                if (!connectButton.isIdle()) {
                    connectButton.reset();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonConnect) {
            // Recorded now so the later CONNECTED broadcast passes this page, even if another page
            // is on screen by then.
            connectedPosition = selectedPosition;
            // Tapping the page that equals s.d() toggles the connection; any other page starts a
            // new connection for its server.
            if (s.d() == selectedPosition) {
                toggleConnection();
            } else {
                launchVpn();
            }
        } else if (view.getId() == R.id.buttonGetMore) {
            homeActivity.selectTab(1);
        } else if (view.getId() == R.id.buttonSettings) {
            openActivity(SettingsActivity.class);
        }

    }

    private void toggleConnection() {
        // When s.a() is true, DisconnectVPN is opened; otherwise the same page is connected again.
        if (s.a()) {
            Intent intent = new Intent(activity, DisconnectVPN.class);
            startActivity(intent);
        } else {
            launchVpn();
        }
    }

    private void launchVpn() {
        // An empty list leaves no server to connect to, so the tap is ignored.
        if (servers.isEmpty()) {
            return;
        }
        Server server = servers.get(selectedPosition);
        // The selected server's country, data and IP go under the profileName, profileData and
        // profileIP extras, with the action set to ACTION_MAIN.
        Intent intent = new Intent(activity, LaunchVPN.class);
        intent.putExtra("de.blinkt.openvpn.profileName", server.getCountry());
        intent.putExtra("de.blinkt.openvpn.profileData", server.getData());
        intent.putExtra("de.blinkt.openvpn.profileIP", server.getIp());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }
}
