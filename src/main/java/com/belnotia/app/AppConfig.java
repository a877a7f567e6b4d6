/*
 * Both getters read the base URL from resources through VpnApp's static context, so they need
 * VpnApp.onCreate to have run first.
 */
package com.belnotia.app;

/**
 * The API's address comes from the api_base_url setting; flags are served under its flags/ path.
 */
public class AppConfig {

    public static String getBaseUrl() {
        return VpnApp.getContext().getString(R.string.api_base_url);
    }

    public static String getFlagBaseUrl() {
        return getBaseUrl() + "flags/";
    }
}
