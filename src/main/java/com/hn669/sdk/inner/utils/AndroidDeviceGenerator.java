/*
 * Gathers device identifiers from three sources: a random id kept in private preferences, the
 * Settings.Secure Android id, and TelephonyManager values. Null results become empty strings, and
 * the telephony getters also turn any exception into an empty string, so callers can concatenate
 * the results without checks. generateAndroidDeviceUUID hashes the ids into a name-based UUID.
 */
package com.hn669.sdk.inner.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identifiers sent with the SDK's requests. None of them is ever null.
 */
public final class AndroidDeviceGenerator {

    /**
     * Clearing the app's data removes this file, after which getDeviceID makes a new random id.
     */
    private static final String PREFS = "hnssn_device";

    private AndroidDeviceGenerator() {
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public static synchronized String getDeviceID(Context context) {
        // synchronized stops two first calls from each making and storing a different id.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            // Dropping the dashes turns the 36-character UUID text into 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getAndroidDeviceId(Context context) {
        try {
            // A null result and a SecurityException without phone-state permission both end as an
            // empty string.
            return nonNull(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A UUID from the Android id and the device id, the same on every call on one device.
     */
    public static String generateAndroidDeviceUUID(Context context) {
        // The seed also takes the persisted random id; nameUUIDFromBytes gives equal UUIDs for
        // equal seeds, so the result stays fixed while that preference survives.
        String seed = getAndroidId(context) + getAndroidDeviceId(context) + getDeviceID(context);
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context) {
        try {
            return nonNull(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimOperatorName(Context context) {
        // If getSystemService gives no TelephonyManager, the NullPointerException from the call is
        // caught here too.
        try {
            return nonNull(telephony(context).getSimOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLine1Number(Context context) {
        try {
            return nonNull(telephony(context).getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }
}
