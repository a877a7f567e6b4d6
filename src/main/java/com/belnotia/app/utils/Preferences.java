/*
 * Wraps the default SharedPreferences with typed getters and setters, and stores objects as Gson
 * JSON strings. Missing keys read as 0, an empty string or false. Writes reject a null key, and
 * putString also rejects a null value, by throwing NullPointerException. apply saves
 * asynchronously.
 */
package com.belnotia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class Preferences {

    private SharedPreferences prefs;
    private String defaultValue = "";

    public Preferences(Context context) {
        // With a null context the exception is only printed and prefs stays null. Later reads and
        // writes then throw, except getInt, which catches it and returns 0.
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public int getInt(String key) {
        int value = 0;
        try {
            value = prefs.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getString(String key) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * When Gson yields null, for example for stored JSON null, this throws NullPointerException
     * instead of returning. The caller casts the result to classOfT.
     */
    public Object getObject(String key, Class<?> classOfT) {
        String json = getString(key);
        Object value = new Gson().fromJson(json, classOfT);
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public void putInt(String key, int value) {
        requireKey(key);
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        requireKey(key);
        requireValue(value);
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        requireKey(key);
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Gson serializes a null value as the text null. putObject(key, null) therefore stores it, and
     * a later getObject on that key throws.
     */
    public void putObject(String key, Object value) {
        requireKey(key);
        String json = new Gson().toJson(value);
        putString(key, json);
    }

    public void requireKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void requireValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
