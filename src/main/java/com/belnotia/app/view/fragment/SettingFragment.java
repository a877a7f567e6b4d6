/*
 * Lists three rows, about, share and rate, and onClick hands each to AppNavigator or RateDialog
 * with the host activity. The share text is built from the app_name string and the link from
 * AppNavigator.getAppLink. newInstance stores the HomeActivity in a static field, like the other
 * tabs.
 */
package com.belnotia.app.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnotia.app.R;
import com.belnotia.app.custom.BaseFragment;
import com.belnotia.app.utils.AppNavigator;
import com.belnotia.app.utils.RateDialog;
import com.belnotia.app.view.HomeActivity;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private static HomeActivity homeActivity;

    public static Fragment newInstance(HomeActivity homeActivity) {
        SettingFragment fragment = new SettingFragment();
        SettingFragment.homeActivity = homeActivity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, R.layout.fragment_settings);
        bindViews();
        return getRootView();
    }

    protected LinearLayout aboutButton, shareButton, rateButton;

    private void bindViews() {
        aboutButton = (LinearLayout) findView(R.id.buttonAbout);
        aboutButton.setOnClickListener(this);
        shareButton = (LinearLayout) findView(R.id.buttonShare);
        shareButton.setOnClickListener(this);
        rateButton = (LinearLayout) findView(R.id.buttonRate);
        rateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonAbout) {
            AppNavigator.openAbout(activity);
        } else if (view.getId() == R.id.buttonShare) {
            // The app name appears inside the message and is also passed separately as the second
            // argument to shareApp.
            String message = "Please install " + getString(R.string.app_name) + ". It's the best VPN app to enjoy. Bellow is the app link. Thanks. " + AppNavigator.getAppLink();
            AppNavigator.shareApp(activity, getString(R.string.app_name), message);
        } else if (view.getId() == R.id.buttonRate) {
            RateDialog.show(activity);
        }
    }
}
