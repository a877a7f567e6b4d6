package com.belnotia.app.utils;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnotia.app.data.DataStore;

public class RateDialog {

    public static void show(final Context context) {
        new MaterialDialog.Builder(context)
                .a("Rate this app")
                .b(
                        "Hi, take a minute to rate this app and help support to improve more new features.")
                .c("Rate now.").d("No, thanks.")
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DataStore.setRated(true);
                        AppNavigator.openStore(context);
                    }
                }).c();
    }
}
