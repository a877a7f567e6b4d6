package com.belnotia.app.utils;

public class Logger {
    public static void logEvent(String msg) {
    }

    public static void logEventDetail(String msg1, String msg2) {
    }

    public static void logError(String _tag, String _message) {
    }

    public static void logWarning(String _tag, String _message) {
    }

    public static void logInfo(String _tag, String _message) {
    }
}
