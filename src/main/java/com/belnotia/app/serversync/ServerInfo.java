/*
 * Startup configuration from the server, mapped by Gson and cached in DataStore under one fixed
 * key. build loads the cached copy and update writes the current instance back, so changes persist
 * only after update is called.
 */
package com.belnotia.app.serversync;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belnotia.app.storage.DataStore;

public class ServerInfo {

    private static String KEY_SERVER_INFO = "key_server_info200";

    /**
     * A fresh default instance is used only when reading throws; if the store returns null without
     * throwing, null is returned.
     */
    public static ServerInfo build() {
        ServerInfo info = null;

        try {
            info = (ServerInfo) DataStore.getInstance().getObject(KEY_SERVER_INFO, ServerInfo.class);
        }catch (Exception e){
            info = new ServerInfo();
        }


        return info;
    }

    @SerializedName("app_info")
    public StartupAppInfo appInfo = new StartupAppInfo();

    @SerializedName("message")
    public StartupMessage message = new StartupMessage();

    @SerializedName("admob")
    public StartupAdmob admob = new StartupAdmob();

    @SerializedName("rating_interval")
    public int ratingInterval = 5;

    @SerializedName("updated")
    public String lastUpdated = "0";

    @SerializedName("enable_lightning")
    public boolean enableLightning = false;

    @SerializedName("startup_ad")
    public boolean startup_ad = false;

    /** Stores this info in the data store */
    public void update() {
        DataStore.getInstance().putObject(KEY_SERVER_INFO, this);
    }

    /** True while no update time has been received */
    public boolean isEmpty() {
        // lastUpdated starts as "0", so an instance never filled from a server response reports
        // empty.
        if (TextUtils.equals(lastUpdated, "0"))
            return true;

        return false;
    }
}
