// STAND-IN for QuickSDK (outside SDK, not served by any registry): the device id and the channel's
// settings from the config.
package com.quicksdk;

import android.content.Context;
import android.provider.Settings;

import com.quicksdk.utility.AppConfig;

public final class Extend {

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public int getChannelType() {
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }
}
