/*
 * Reads the name/value items of an asset XML file into a static map on the first parseConfigValue
 * call, then serves them through typed getters. Getters read the map directly, so any getter
 * called before parsing, or when the file could not be read, gets its default. Flag getters treat
 * only a "true" value as true.
 */
package com.hn669.sdk.inner.utils;

import android.content.Context;
import android.util.Xml;

import com.belbetor.sdk.utils.IoUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings, read once from assets/hnssn_config.xml: {@code <config><item name="..">value</item></config>}.
 * Every getter gives a default when the file is missing or was never read.
 */
public final class XmlUtils {

    private static final String TAG = XmlUtils.class.getSimpleName();
    private static final String CONFIG_FILE = "hnssn_config.xml";

    /**
     * Filled only by parseConfigValue. A later item with the same name replaces an earlier one,
     * and an item with no name attribute is stored under the null key, which HashMap accepts.
     */
    private static final Map<String, String> values = new HashMap<String, String>();
    /**
     * Set once parsing has been tried, whether it succeeded or not. It is volatile so callers of
     * isInitFinished on other threads see the write.
     */
    private static volatile boolean initFinished;

    private XmlUtils() {
    }

    public static boolean isInitFinished() {
        return initFinished;
    }

    /**
     * Synchronized with the initFinished check, so two concurrent first calls parse the file only
     * once.
     */
    public static synchronized void parseConfigValue(Context context) {
        if (initFinished) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks every pull event up to the end of the document. Only start tags named item are
            // acted on, so the root element and any other tags are passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // nextText reads the element's text and moves to its end tag. For example, an
                    // item holding the text " abc " is stored as "abc". An element nested inside
                    // an item makes nextText throw, which ends parsing through the catch.
                    values.put(name, parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            // A missing asset or malformed XML lands here. Items stored before the failure stay in
            // the map, and the rest are taken from defaults.
            WL.e(TAG, "parseConfigValue ---> " + e.getMessage());
        } finally {
            IoUtils.closeSilently(in);
        }
        // Outside the try, so a failed parse also counts as finished and is never retried.
        initFinished = true;
    }

    /**
     * Only a missing key gives the default. An item present with empty text returns "".
     */
    private static String get(String name, String def) {
        String value = values.get(name);
        return value != null ? value : def;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case. For example, "yes" or "1"
     * both give false.
     */
    private static boolean flag(String name) {
        return Boolean.parseBoolean(get(name, "false"));
    }

    public static String getPlatformPostUrl() {
        return get("platform_post_url", "");
    }

    public static String getPlatformGetUrl() {
        return get("platform_get_url", "");
    }

    public static String getPlatformSecret() {
        return get("platform_secret", "");
    }

    public static String getPlatformCustomKey() {
        return get("platform_custom_key", "");
    }

    public static String getSdkChannelId() {
        return get("sdk_channel_id", "");
    }

    public static String getSdkChannelKey() {
        return get("sdk_channel_key", "");
    }

    public static String getSdkVersionName() {
        return get("sdk_version_name", "");
    }

    public static String getChannelGameVersionCode() {
        return get("game_version_code", "");
    }

    public static String getChannelGameVersionName() {
        return get("game_version_name", "");
    }

    /**
     * Unlike the other string getters, this one and the proxy activity getter default to a full
     * class name rather than "".
     */
    public static String getSdkFactoryClass() {
        return get("sdk_factory_class", "com.hn669.sdk.inner.ui.WanSDKFactory");
    }

    public static String getSdkHNSSNProxyActivityClass() {
        return get("sdk_proxy_activity_class", "com.hn669.sdk.inner.ui.content.HNSSNProxyActivity");
    }

    public static String getAppletOriginalId() {
        return get("applet_original_id", "");
    }

    public static String getPrivateUrl() {
        return get("private_url", "");
    }

    public static boolean isNeedPrivate() {
        return flag("need_private");
    }

    public static boolean isPutInChannel() {
        return flag("put_in_channel");
    }

    public static boolean isRedPackageChannel() {
        return flag("red_package");
    }

    public static boolean showThirdLogin() {
        return flag("third_login");
    }
}
