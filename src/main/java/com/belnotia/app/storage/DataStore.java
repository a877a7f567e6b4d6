/*
 * Wraps Preferences with keys for the server list, the selected page and a rated flag. Servers are
 * read back from JSON with Gson into an ArrayList<Server>, and they are written by
 * setServers(...).commit(), which stores them through putObject. getInstance builds a new object
 * on every call, so a list passed to setServers lives only in that instance until commit runs.
 */
package com.belnotia.app.storage;

import com.belnotia.app.VpnApp;
import com.belnotia.app.model.Server;
import com.belnotia.app.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's stored data, kept in the default shared preferences.
 */
public class DataStore extends Preferences {

    private static final String KEY_SERVERS = "key_servers";
    private static final String KEY_SELECTED_POSITION = "key_selected_position";
    private static final String KEY_RATED = "key_rated";

    private ArrayList<Server> servers;

    private DataStore() {
        super(VpnApp.getContext());
    }

    public static DataStore getInstance() {
        return new DataStore();
    }

    /** The stored servers, or an empty list when none are stored. */
    public ArrayList<Server> getServers() {
        ArrayList<Server> stored = new Gson().fromJson(getString(KEY_SERVERS), new TypeToken<ArrayList<Server>>() {
        }.getType());
        // A null result from Gson becomes an empty list, so callers never receive null.
        return stored == null ? new ArrayList<Server>() : stored;
    }

    /** Takes the servers that commit stores. */
    public DataStore setServers(ArrayList<Server> servers) {
        this.servers = servers;
        return this;
    }

    public void commit() {
        // Stores whatever list setServers put on this instance; on an instance where setServers
        // was never called, that list is null.
        putObject(KEY_SERVERS, servers);
    }

    public int getSelectedPosition() {
        return getInt(KEY_SELECTED_POSITION);
    }

    public void setSelectedPosition(int position) {
        putInt(KEY_SELECTED_POSITION, position);
    }

    public static void setRated(boolean rated) {
        // Writes through a new instance, since this key needs no servers list.
        getInstance().putBoolean(KEY_RATED, rated);
    }
}
