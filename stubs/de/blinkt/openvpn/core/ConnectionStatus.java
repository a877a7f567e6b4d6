/* Stand-in for the VPN engine's connection levels, the ones that the app names. */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_STARTING,
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_NONETWORK,
    LEVEL_AUTH_FAILED,
    LEVEL_DISCONNECTING
}
