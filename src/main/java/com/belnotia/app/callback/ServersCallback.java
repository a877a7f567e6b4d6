/*
 * Two outcomes for a request that yields servers: the list, or an error message.
 */
package com.belnotia.app.callback;

import com.belnotia.app.model.Server;

import java.util.ArrayList;

public interface ServersCallback {
    void onSuccess(ArrayList<Server> servers);

    void onError(String message);
}
