package com.belnotia.app.serversync;

import com.google.gson.annotations.SerializedName;

/**
 * Field initializers are the defaults used when the server omits a key.
 */
public class StartupMessage {

    @SerializedName("interval")
    public int interval = 1;

    @SerializedName("image")
    public String image = "";

    @SerializedName("package_name")
    public String packageName = "";
}
