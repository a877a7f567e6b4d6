/*
 * Declares the two form-encoded POST endpoints that Retrofit turns into calls. Both send an expire
 * and a type field, which ServerRepository fills with a Base64 timestamp and its signature.
 */
package com.belnotia.app.api;

import com.belnotia.app.model.Server;
import com.belnotia.app.serversync.ServerInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ServerApi {
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("server/getData")
    Call<ArrayList<Server>> getServers(@Field("expire") String expire, @Field("type") String type);

    /**
     * The caller's lastUpdated string goes out unchanged as the updated field.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("control/sync")
    Call<ServerInfo> syncServer(@Field("updated") String lastUpdate, @Field("expire") String expire, @Field("type") String type);
}
