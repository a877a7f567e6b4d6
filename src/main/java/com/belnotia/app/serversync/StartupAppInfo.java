/*
 * App version and update details from startup configuration; when a key is absent the defaults
 * stay, such as version 200 and file size -1.
 */
package com.belnotia.app.serversync;

import com.google.gson.annotations.SerializedName;

public class StartupAppInfo {

    @SerializedName("package_name")
    public String packageName = "com.belnotia.app";

    @SerializedName("app_version")
    public int appVersion = 200;

    @SerializedName("update_message")
    public String updateMessage = "";

    @SerializedName("update_url")
    public String updateUrl = "";

    @SerializedName("file_size")
    public int fileSize = -1;

    @SerializedName("update_type")
    public int updateType = 0;
}
