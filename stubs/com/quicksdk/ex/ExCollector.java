// STAND-IN for QuickSDK (outside SDK, not served by any registry): collects the adapters' errors (logs them).
package com.quicksdk.ex;

import android.util.Log;

public final class ExCollector {

    private ExCollector() {
    }

    public static void reportError(Throwable error, ExNode node) {
        Log.e("QuickSDK", "error at " + node, error);
    }
}
