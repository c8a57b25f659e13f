// STAND-IN for QuickSDK (outside SDK, not served by any registry): init checks the product code and
// key against the config, then hands init, exit and the activity lifecycle to the channel adapter.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.utility.AppConfig;

public final class Sdk {

    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        AppConfig config = AppConfig.getInstance();
        if (!config.getConfigValue("product_code").equals(productCode) || !config.getConfigValue("product_key").equals(productKey)) {
            if (QuickSDK.getInstance().getInitNotifier() != null) {
                QuickSDK.getInstance().getInitNotifier().onFailed("product code or key is wrong", "");
            }
            return;
        }
        ChannelAdapters.sdk().init(activity);
    }

    public void exit(Activity activity) {
        ChannelAdapters.sdk().exit(activity);
    }

    public void onCreate(Activity activity) {
        ChannelAdapters.activity().onCreate(activity);
    }

    public void onStart(Activity activity) {
        ChannelAdapters.activity().onStart(activity);
    }

    public void onRestart(Activity activity) {
        ChannelAdapters.activity().onRestart(activity);
    }

    public void onResume(Activity activity) {
        ChannelAdapters.activity().onResume(activity);
    }

    public void onPause(Activity activity) {
        ChannelAdapters.activity().onPause(activity);
    }

    public void onStop(Activity activity) {
        ChannelAdapters.activity().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ChannelAdapters.activity().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        ChannelAdapters.activity().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelAdapters.activity().onActivityResult(activity, requestCode, resultCode, data);
    }
}
