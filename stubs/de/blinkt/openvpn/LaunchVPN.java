/*
 * Stand-in for the VPN engine's launcher (the engine drives a device's tunnel and is not rebuilt
 * here): hands the profile extras to OpenVPNService and finishes.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;

public class LaunchVPN extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips the real launcher's VPN permission request and starts the service directly.
        Intent service = new Intent(this, OpenVPNService.class);
        service.putExtras(getIntent());
        startService(service);
        finish();
    }
}
