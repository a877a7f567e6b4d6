/*
 * Shows the settings layout.
 */
package com.belnotia.app.view;

import android.os.Bundle;

import com.belnotia.app.R;
import com.belnotia.app.custom.CustomActivity;

public class SettingsActivity extends CustomActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
