/*
 * Hosts the three bottom-navigation tabs and the VPN service binding that the tabs read from.
 * onCreate sets the layout, wires the navigation listener, selects the first tab so the home
 * fragment is shown, and runs the update check. Each onResume binds OpenVPNService and each
 * onPause unbinds it, so vpnService is set only between a connection callback and the next
 * disconnect. getRemainingTime asks that service and falls back to TimePrefs, and fragments call
 * selectTab to switch tabs.
 */
package com.belnotia.app.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.belnotia.app.R;
import com.belnotia.app.custom.CustomActivity;
import com.belnotia.app.timer.TimePrefs;
import com.belnotia.app.update.UpdateChecker;
import com.belnotia.app.view.fragment.HomeFragment;
import com.belnotia.app.view.fragment.RewardFragment;
import com.belnotia.app.view.fragment.SettingFragment;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.d;

public class HomeActivity extends CustomActivity {

    protected BottomNavigationView bottomNavigation;

    public static Intent newIntent(Context context, boolean limit) {
        Intent intent = new Intent(context, HomeActivity.class);
        // With NEW_TASK, CLEAR_TASK removes every activity already in the task, so HomeActivity
        // starts as the only one and back leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("limit", limit);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Without the extra, limit keeps its false default.
        if (getIntent().hasExtra("limit")) {
            limit = getIntent().getBooleanExtra("limit", false);
        }
        setupNavigation();
        checkUpdate();
        handler.postDelayed(delayedTask, 500);
    }

    Handler handler = new Handler();

    Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    private void checkUpdate() {
        new UpdateChecker(this).check();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if it is not running; onPause releases this
        // binding, so each resume is paired with one unbind.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // The first resume only clears firstResume; each later resume clears wasStopped, which
        // onStop sets back to true.
        if (firstResume) {
            firstResume = false;
        } else {
            wasStopped = false;
        }
    }

    @Override
    protected void onPause() {

        unbindService(serviceConnection);
        super.onPause();
    }

    @Override
    protected void onStop() {
        wasStopped = true;
        super.onStop();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Keeps the handle built from the binder for getRemainingTime until
            // onServiceDisconnected clears it.
            vpnService = d.a_2.a(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            vpnService = null;
        }
    };
    private d vpnService;
    private boolean firstResume = true;
    private boolean wasStopped = true;
    private boolean limit = false;

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each known item builds a fresh fragment with this activity; returning true makes the
            // bar show the tapped item as selected, while an unknown id returns false and the
            // previous item stays highlighted.
            boolean selected = true;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showFragment(HomeFragment.newInstance(HomeActivity.this));
                    break;
                case R.id.navigation_dashboard:
                    showFragment(RewardFragment.newInstance(HomeActivity.this));
                    break;
                case R.id.navigation_notifications:
                    showFragment(SettingFragment.newInstance(HomeActivity.this));
                    break;

                default:
                    selected = false;
                    break;

            }
            return selected;
        }
    };


    protected void setupNavigation() {
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // setSelectedItemId runs navigationListener, so selecting tab 0 here is what first shows
        // HomeFragment.
        selectTab(0);
    }

    public void selectTab(int position) {
        // Only positions 0 and 1 are handled; any other value leaves the current tab, so the
        // settings tab cannot be chosen this way.
        if (position == 0) {
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
        } else if (position == 1) {
            bottomNavigation.setSelectedItemId(R.id.navigation_dashboard);
        }
    }

    // Asks the VPN service first and falls back to the stored value when it is unavailable.
    public long getRemainingTime() {
        try {
            // While vpnService is null this throws a NullPointerException, which the catch absorbs
            // like any service error, so the stored time is returned instead.
            return vpnService.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimePrefs.getTime(activity);
    }
}
