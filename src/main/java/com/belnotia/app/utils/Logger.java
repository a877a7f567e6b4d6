/*
 * Every logging method has an empty body, so calls through this class have no effect and their
 * arguments are ignored.
 */
package com.belnotia.app.utils;

public class Logger {
    public static void logEvent(String msg) {
    }

    public static void logEventDetail(String event, String detail) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}
