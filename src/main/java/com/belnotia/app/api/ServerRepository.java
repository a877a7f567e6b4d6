/*
 * Runs the two server requests asynchronously and routes each outcome to an app callback. Each
 * request stamps the current time, Base64-encodes it as the expire field and sends its signature
 * as the type field. A non-2xx reply becomes onError with the message parsed by ApiError. A
 * transport failure shows a toast and reports the fixed text "Network error.".
 */
package com.belnotia.app.api;

import android.widget.Toast;

import com.belnotia.app.R;
import com.belnotia.app.VpnApp;
import com.belnotia.app.callback.ServerInfoCallback;
import com.belnotia.app.callback.ServersCallback;
import com.belnotia.app.utils.StringUtils;
import com.belnotia.app.model.Server;
import com.belnotia.app.serversync.ServerInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerRepository {

    public static void fetchServers(final ServersCallback callback) {
        // Base64.DEFAULT ends its output with a newline, and sign hashes that same encoded text,
        // so expire and type must both come from this one string.
        String expireDate = StringUtils.encodeBase64(String.valueOf(System.currentTimeMillis()));
        String signature = StringUtils.sign(expireDate);
        ApiClient.getService().getServers(expireDate, signature).enqueue(new Callback<ArrayList<Server>>() {
            @Override
            public void onResponse(Call<ArrayList<Server>> call, Response<ArrayList<Server>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    ApiError apiError = ApiError.fromResponse(response);
                    callback.onError(apiError.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Server>> call, Throwable t) {
                // Retrofit calls onFailure for I/O errors and for body-conversion errors alike, so
                // both show the localized network-error toast before the callback runs.
                showToast(VpnApp.getContext().getString(R.string.error_network));
                callback.onError("Network error.");
            }
        });
    }

    /**
     * Uses the same signing scheme as fetchServers, with lastUpdated as an extra field.
     */
    public static void syncServerInfo(String lastUpdated, final ServerInfoCallback callback) {
        String expireDate = StringUtils.encodeBase64(String.valueOf(System.currentTimeMillis()));
        String signature = StringUtils.sign(expireDate);
        ApiClient.getService().syncServer(lastUpdated, expireDate, signature).enqueue(new Callback<ServerInfo>() {
            @Override
            public void onResponse(Call<ServerInfo> call, Response<ServerInfo> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    ApiError apiError = ApiError.fromResponse(response);
                    callback.onError(apiError.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ServerInfo> call, Throwable t) {
                showToast(VpnApp.getContext().getString(R.string.error_network));
                callback.onError("Network error.");
            }
        });
    }

    /**
     * Uses the application context from VpnApp, so no Activity is needed. Retrofit delivers
     * Android callbacks on the main thread, where the toast is shown.
     */
    private static void showToast(String message) {
        Toast.makeText(VpnApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
