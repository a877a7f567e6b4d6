/*
 * Two outcomes for a request that yields a ServerInfo: the value, or an error message.
 */
package com.belnotia.app.callback;

import com.belnotia.app.serversync.ServerInfo;

public interface ServerInfoCallback {
    void onSuccess(ServerInfo serverInfo);

    void onError(String message);
}
