/*
 * Each method passes the tag and message to the android.util.Log method of the same level.
 * String.valueOf turns a null message into the text "null", so Log never receives null.
 */
package com.hn669.sdk.inner.utils;

import android.util.Log;

/**
 * The SDK's log: two-string calls on android.util.Log.
 */
public final class WL {

    private WL() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
