/*
 * A screen with no layout of its own that shows a confirm dialog and acts as the listener for both
 * buttons and for dismissal. onClick only acts on the positive button. Either button then
 * dismisses the dialog, and onDismiss finishes the activity, so every path closes the screen.
 */
package com.belnotia.app.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.belnotia.app.custom.CustomActivity;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Asks whether to disconnect; Disconnect stops the VPN service. Either answer finishes.
 */
public class DisconnectVPN extends CustomActivity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("Disconnect")
                .setMessage("Do you want to stop the VPN connection?")
                .setPositiveButton("Disconnect", this)
                .setNegativeButton("Cancel", this)
                .setOnDismissListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Stopping OpenVPNService is the disconnect; Cancel leads only to dismissal.
            stopService(new Intent(this, OpenVPNService.class));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
