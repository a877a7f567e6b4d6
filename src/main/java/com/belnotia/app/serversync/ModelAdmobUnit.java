/*
 * Gson model of one ad unit id with a visibility flag defaulting to true.
 */
package com.belnotia.app.serversync;

import com.google.gson.annotations.SerializedName;

public class ModelAdmobUnit {
    @SerializedName("id")
    public String unitId = "";

    @SerializedName("visibility")
    public boolean visibility = true;
}
