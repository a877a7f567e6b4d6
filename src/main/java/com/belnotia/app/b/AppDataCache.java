/*
 * Holds one ServerInfo in a static field. getData builds it lazily through ServerInfo.build, and
 * setServerInfo replaces it and then calls update on the new value. Both checks read whichever
 * value getData returns at the time.
 */
package com.belnotia.app.b;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belnotia.app.VpnApp;
import com.belnotia.app.serversync.ServerInfo;
import com.belnotia.app.utils.PackageUtils;

/**
 * Keeps the synced server info in memory, read from the data store on first use.
 */
public class AppDataCache {

    private static ServerInfo data;

    public static ServerInfo getData() {
        if (data == null) {
            data = ServerInfo.build();
        }
        return data;
    }

    public static void setServerInfo(ServerInfo serverInfo) {
        data = serverInfo;
        // The field is replaced before update runs; a null argument sets data to null and then
        // throws here, so the next getData builds the value again.
        serverInfo.update();
    }

    /** True when the synced app version is above the installed version code. */
    public static boolean hasAppUpdate() {
        Context context = VpnApp.getContext();
        try {
            // versionCode is the installed build number: a synced appVersion of 201 against an
            // installed 200 returns true, and 200 against 200 returns false.
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return getData().appInfo.appVersion > versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup counts as no update.
            return false;
        }
    }

    /** True when the startup message names a package that is not installed. */
    public static boolean hasMessage() {
        return !PackageUtils.isAppEnabled(getData().message.packageName);
    }
}
