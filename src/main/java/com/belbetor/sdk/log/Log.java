/*
 * Passes the tag through unchanged, and String.valueOf logs a null message as the text "null".
 */
package com.belbetor.sdk.log;

/**
 * The aggregation SDK's log, on android.util.Log.
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
