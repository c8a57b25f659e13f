/*
 * Static device helpers: a main-process check, the ANDROID_ID and the screen size in pixels.
 */
package com.belbetor.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.List;

public final class BelbeTorGUtils {

    private BelbeTorGUtils() {
    }

    /**
     * True when this process is the app's main one (its name is the package name).
     */
    public static boolean isCurrentAppMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        // An unavailable process list, or one without this pid, counts as the main process.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only this pid's entry decides; e.g. a process named "com.game:push" of package
                // "com.game" gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /**
     * The device's ANDROID_ID, or "" when there is none.
     */
    public static String getDeviceID(Context context) {
        // ANDROID_ID can be null, which is turned into "" so callers get no null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * The screen as "width*height".
     */
    public static String getScreenDpi(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width and height in pixels, e.g. 1080 wide and 2340 high gives "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
