/*
 * Startup message settings: a display interval defaulting to 1, and an image and a package name
 * that are both empty by default.
 */
package com.belnotia.app.serversync;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartupMessage implements Serializable {

    @SerializedName("interval")
    public int interval = 1;

    @SerializedName("image")
    public String image = "";

    @SerializedName("package_name")
    public String packageName = "";
}
