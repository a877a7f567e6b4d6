/*
 * Acts on two flags cached in AppDataCache. When an update is flagged, it shows a dialog that
 * cannot be cancelled, with the server's update text or a fixed default; its positive button opens
 * either the Play Store or a URL, depending on the update type. When a startup message is cached,
 * it launches MessageActivity with it. The Activity given to the constructor hosts the dialog, the
 * message screen and navigation.
 */
package com.belnotia.app.update;

import android.app.Activity;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnotia.app.b.AppDataCache;
import com.belnotia.app.utils.AppNavigator;
import com.belnotia.app.serversync.StartupAppInfo;
import com.belnotia.app.serversync.StartupMessage;

public class UpdateChecker {

    Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        if (AppDataCache.hasAppUpdate()) {
            final StartupAppInfo appInfo = AppDataCache.getData().appInfo;

            // Default text, replaced whenever the server sends an update message;
            // TextUtils.isEmpty treats null and "" alike, so both keep the default.
            String message = "New version of app has been released on Google Play Store.\nPlease update app now.";
            if (!TextUtils.isEmpty(appInfo.updateMessage)) {
                message = appInfo.updateMessage;
            }

            new MaterialDialog.Builder(activity)
                    .title("Update")
                    .content(message)
                    .positiveText("Update Now").negativeText("Thanks, later")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            String url = appInfo.updateUrl;
                            // For type 0 the package name replaces updateUrl: type 0 with package
                            // "x.y" opens the store page of "x.y", while type 1 passes updateUrl
                            // unchanged.
                            if (appInfo.updateType == 0) {
                                url = appInfo.packageName;
                            }
                            openUpdate(appInfo.updateType, url, appInfo.fileSize);
                        }
                    }).show();
        }
        // Not an else, so a cached message is shown even when the update dialog was opened in the
        // same call.
        if (AppDataCache.hasMessage()) {
            StartupMessage startupMessage = AppDataCache.getData().message;
            MessageActivity.start(activity, startupMessage);
        }
    }

    // Type 0 opens the Play Store page of a package, type 1 opens a URL.
    private void openUpdate(int action, String data, int extra) {
        // Any action value other than 0 or 1 does nothing.
        if (action == 0) {
            AppNavigator.openPlayStore(activity, data);
        } else if (action == 1) {
            AppNavigator.openUrl(activity, data);
        }
    }
}
