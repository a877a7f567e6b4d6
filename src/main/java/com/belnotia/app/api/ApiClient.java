/*
 * Lazily builds one shared Retrofit instance and one ServerApi proxy from it, both held in static
 * fields, so every caller reuses the same HTTP client, base URL and Gson converter. getService
 * creates both on its first call. createClient can also be called on its own, as ApiError does,
 * and returns the cached instance once it exists.
 */
package com.belnotia.app.api;

import com.belnotia.app.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    private static ServerApi service = null;

    public static ServerApi getService() {
        if (service == null) {
            retrofit = createClient();
            service = retrofit.create(ServerApi.class);
        }
        return service;
    }

    /**
     * Requests time out after 15 seconds of connecting or of reading, and the logging interceptor
     * is set to NONE so no traffic is logged. AppConfig's base URL is read only at the first build
     * and never again.
     */
    public static Retrofit createClient() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .build();
            String baseUrl = AppConfig.getBaseUrl();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
