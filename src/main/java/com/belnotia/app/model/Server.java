/*
 * Server record that Gson parses from a JSON string through build, with a getter for each field.
 * getData is the only getter that changes its value before returning it.
 */
package com.belnotia.app.model;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class Server implements Serializable{

    private static Server instance = null;

    private int id;
    private String country;
    private String short_country;
    private String data;
    private String name;
    private String ip;
    private double lat;
    private double lng;
    private int type;
    private String totalUsers;
    private String city;
    private String flag;

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    /**
     * Removes every "200" from data first, then every occurrence of the package name with its dots
     * stripped; for example "a.b.c" would become "abc". A null data field throws
     * NullPointerException here.
     */
    public String getData() {

        String poss = String.valueOf(200);
        String cp = "com.belnotia.app".replace(".", "");

        String newData = data.replace(poss, "");

        return newData.replace(cp, "");
    }

    public String getCountry() {
        return country;
    }

    public String getShort_country() {
        return short_country;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTotalUsers() {
        return totalUsers;
    }

    public String getFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }

    /**
     * Gson returns null for a null or empty input string, so callers can receive null.
     */
    public static Server build(String server) {
        return new GsonBuilder().create().fromJson(server, Server.class);
    }
}
