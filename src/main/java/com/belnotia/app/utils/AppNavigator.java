/*
 * Static helpers that leave the app through intents: store pages built from a fixed store address
 * plus a package name, any URL opened with ACTION_VIEW, a plain-text share chooser, and an About
 * dialog filled from the package manager. Each helper needs a Context that can start activities;
 * only getAppLink uses VpnApp's context instead.
 */
package com.belnotia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belnotia.app.R;
import com.belnotia.app.VpnApp;

public class AppNavigator {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void openPlayStore(Context context, String packageName) {
        // For example, package org.example.other gives a store address ending in
        // id=org.example.other.
        openUrl(context, STORE_PAGE + packageName);
    }

    public static void openUrl(Context context, String url) {
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Shows the app's name and version. */
    public static void openAbout(Context context) {
        // Stays empty if the lookup fails, so the dialog then shows the word Version with no
        // number after it.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content("Version " + version)
                .positiveText("OK")
                .show();
    }

    public static String getAppLink() {
        return STORE_PAGE + VpnApp.getContext().getPackageName();
    }

    public static void shareApp(Context context, String title, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser's title reuses the subject.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void openStore(Context context) {
        openPlayStore(context, context.getPackageName());
    }
}
