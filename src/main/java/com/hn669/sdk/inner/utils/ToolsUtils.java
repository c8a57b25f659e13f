package com.hn669.sdk.inner.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hn669.sdk.inner.system.DeviceInfo;

import java.io.File;
import java.util.List;

/**
 * Small static helpers of the SDK: reflection, input checks, permissions and installed apps.
 */
public final class ToolsUtils {

    private static final String TAG = ToolsUtils.class.getSimpleName();

    private ToolsUtils() {
    }

    /**
     * @return a new instance of the named class, or null when the name is empty or the class can't be made
     */
    public static Object createInstance(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. Any failure is logged and gives null.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            WL.e(TAG, "createInstance ---> " + className + ": " + e);
            return null;
        }
    }

    /**
     * True only for digits that fit an int, as the callers parse it with Integer.parseInt.
     */
    public static boolean isNumberType(String text) {
        if (!checkNumber(text)) {
            return false;
        }
        try {
            // Turns down digit strings beyond int range, such as "2147483648".
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Non-empty and all digits.
     */
    public static boolean checkNumber(String text) {
        // null and "" fail, and so do signs, spaces and decimal points.
        return text != null && text.matches("\\d+");
    }

    public static boolean checkCellphone(String phone) {
        // Exactly 11 digits starting with 1. A country code or spaces fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * A 15-digit, or 18-character ID number whose last character may be X.
     */
    public static boolean checkIdentityCardNumber(String number) {
        // Only the format is checked, and only the last of 18 characters may be X or x.
        return number != null && number.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean checkAppSelfPermission(Context context, String permission) {
        try {
            // Any exception counts as not granted.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInstallWeixin(Context context) {
        return DeviceInfo.isInstalledWeChat(context);
    }

    public static boolean isInstallUnionPay(Context context) {
        return DeviceInfo.isInstalledUnionPay(context);
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // A package that isn't installed throws NameNotFoundException, which gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return whether the named activity is on top of this app's task
     */
    public static boolean isActivityForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        // Only the first of this app's tasks is looked at.
        ComponentName top = tasks.get(0).getTaskInfo().topActivity;
        // className must be the full class name to match.
        return top != null && className.equals(top.getClassName());
    }

    /**
     * Opens the WeChat official account through WeChat's own link.
     */
    public static void startWeChatPublicNumber(Context context, String appId, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/officialaccounts?appid=" + appId + "&id=" + id));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app takes the link, the exception is logged and nothing else happens.
            context.startActivity(intent);
        } catch (Exception e) {
            WL.e(TAG, "startWeChatPublicNumber ---> " + e);
        }
    }

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Makes the folders above the file; true when they exist.
     */
    public static boolean checkAndMakeStorageDirectory(File file) {
        File parent = file.getParentFile();
        // A path with no parent gives false. An existing folder passes through isDirectory before
        // mkdirs is tried.
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }

    public static String getAppName(Context context) {
        // loadLabel gives a CharSequence, which valueOf turns into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
