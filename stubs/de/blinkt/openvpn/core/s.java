/*
 * Stand-in for the VPN engine's state: a() whether the VPN is connected (kept by OpenVPNService),
 * a(int) and d() the position of the connected server (kept by the app, -1 for none).
 */
package de.blinkt.openvpn.core;

public class s {

    static boolean connected;

    private static int position = -1;

    public static boolean a() {
        return connected;
    }

    public static void a(int position) {
        s.position = position;
    }

    public static int d() {
        return position;
    }
}
