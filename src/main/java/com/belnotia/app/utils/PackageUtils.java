/*
 * Reports whether a package is enabled according to PackageManager. An empty or null name returns
 * true, and a name that is not installed returns false. Otherwise the ApplicationInfo.enabled flag
 * decides.
 */
package com.belnotia.app.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belnotia.app.VpnApp;

public class PackageUtils {
    public static boolean isAppEnabled(String packageName) {
        boolean appStatus = false;
        if (TextUtils.isEmpty(packageName)) {
            return true;
        }
        PackageManager pm = VpnApp.getContext().getPackageManager();

        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            appStatus = ai.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            appStatus = false;
        }

        return appStatus;
    }
}
