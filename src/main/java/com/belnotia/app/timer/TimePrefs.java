/*
 * Stores one long value in its own private SharedPreferences file and reads it back with a default
 * of 1800 when nothing was saved.
 */
package com.belnotia.app.timer;

import android.content.Context;
import android.content.SharedPreferences;

public class TimePrefs {
    /**
     * The literals are joined without a separator, so the file name is com.belnotia.apptime_prefs.
     */
    private static String PREFS_NAME = "com.belnotia.app" + "time_prefs";
    private static String TIME_KEY = "com.belnotia.app" + "pref_time";

    public static long getTime(Context context){
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(TIME_KEY, 1800);
    }

    public static void setTime(Context context, long time){
        // Negative input is clamped, so setTime(-5) stores 0. apply writes asynchronously.
        if (time < 0){
            time = 0;
        }
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(TIME_KEY, time);
        editor.apply();
    }
}
