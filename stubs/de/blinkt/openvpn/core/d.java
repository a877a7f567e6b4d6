/* Stand-in for the VPN service's binder interface: a() answers the remaining seconds. */
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;

public interface d {

    long a();

    abstract class a_2 extends Binder implements d {
        /** The service's binder as d, or null when the binder is not one. */
        public static d a(IBinder binder) {
            // A remote binder gives null here, whereas AIDL's asInterface would return a proxy.
            return binder instanceof d ? (d) binder : null;
        }
    }
}
