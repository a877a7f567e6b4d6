/*
 * Shows a two-button rating prompt. Only the positive button has a handler: it records in
 * DataStore that the user rated, then opens the store through AppNavigator. No action is attached
 * to the negative button.
 */
package com.belnotia.app.utils;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnotia.app.storage.DataStore;

public class RateDialog {

    public static void show(final Context context) {
        new MaterialDialog.Builder(context)
                .title("Rate this app")
                .content(
                        "Hi, take a minute to rate this app and help support to improve more new features.")
                .positiveText("Rate now.").negativeText("No, thanks.")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The flag is set before navigating, so it is recorded even if openStore
                        // throws.
                        DataStore.setRated(true);
                        AppNavigator.openStore(context);
                    }
                }).show();
    }
}
