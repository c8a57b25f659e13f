// STAND-IN for QuickSDK (outside SDK, not served by any registry): its settings.
package com.quicksdk.utility;

import android.app.ActivityThread;
import android.app.Application;

import java.io.InputStream;
import java.util.Properties;

/**
 * STAND-IN for QuickSDK (outside SDK, not served by any registry): its settings, read from the app's
 * assets/quicksdk.properties (channel adapter, channel type, product code and key, have_Protocol,
 * extras such as appid and channelid); values added at run time are kept beside them.
 */
public final class AppConfig {

    private static AppConfig instance;
    private final Properties values = new Properties();

    private AppConfig() {
        Application app = ActivityThread.currentApplication();
        try (InputStream in = app.getAssets().open("quicksdk.properties")) {
            values.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("QuickSDK config missing: assets/quicksdk.properties", e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }

    public void addConfigValue(String key, String value) {
        values.setProperty(key, value);
    }
}
