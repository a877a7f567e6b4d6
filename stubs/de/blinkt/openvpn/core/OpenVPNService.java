/*
 * Stand-in for the VPN engine's service (a device's tunnel is not rebuilt here). Started with a
 * profile it reports starting, then connected, and every second the uptime and the remaining time,
 * counted by the app's ElapsedTimer from the time kept in TimePrefs. It disconnects when no time is
 * left or when it is stopped, keeping what is left in TimePrefs. Bound, it answers the remaining
 * seconds through d.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.belnotia.app.timer.ElapsedTimer;
import com.belnotia.app.timer.TimePrefs;

public class OpenVPNService extends Service implements ElapsedTimer.TickListener {

    private final ElapsedTimer timer = new ElapsedTimer(1);
    private long timeAtStart = -1;

    private final d.a_2 binder = new d.a_2() {
        @Override
        public long a() {
            return remainingTime();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This stub goes straight from starting to connected with no tunnel and no server reply,
        // and it extends plain Service. The engine's service is a VpnService that reports
        // connected only once its server answers.
        if (timeAtStart < 0 && intent != null && intent.hasExtra("de.blinkt.openvpn.profileData")) {
            sendStatus(ConnectionStatus.LEVEL_STARTING);
            timeAtStart = TimePrefs.getTime(this);
            timer.setListener(this);
            timer.start();
            s.connected = true;
            sendStatus(ConnectionStatus.LEVEL_CONNECTED);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTick(Long tick) {
        Intent intent = new Intent("com.belnotia.appbroadcast.time");
        intent.putExtra("uptime", tick);
        intent.putExtra("remainingtime", remainingTime());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (remainingTime() <= 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (timeAtStart >= 0) {
            TimePrefs.setTime(this, remainingTime());
            timer.stop();
            timeAtStart = -1;
            s.connected = false;
            sendStatus(ConnectionStatus.LEVEL_DISCONNECTING);
        }
        super.onDestroy();
    }

    private long remainingTime() {
        return timeAtStart < 0 ? TimePrefs.getTime(this) : timeAtStart - timer.elapsedSeconds();
    }

    private void sendStatus(ConnectionStatus status) {
        Intent intent = new Intent("com.belnotia.appbroadcast.action");
        intent.putExtra("status", status.name());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
