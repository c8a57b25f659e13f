/*
 * Guesses whether the app runs on an x86 Android emulator by reading system properties and Build
 * fields. isAndroidEmulator ORs three checks: the ARM ISA property reporting x86, the native
 * bridge property naming libnb.so, and x86 appearing among the device's ABIs. getString and
 * getStringList read the properties that these checks compare.
 */
package com.belbetor.sdk.utils;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

public final class AndroidEmulatorChecker {

    /**
     * Fallback that getString returns when a property is not set, so comparisons against "x86" or
     * "libnb.so" simply fail.
     */
    public static final String UNKNOWN = "unknown";

    private AndroidEmulatorChecker() {
    }

    private static boolean binarySearch(String[] haystack, String needle) {
        // Sorts a copy before searching, because binary search needs sorted input; the caller's
        // array, such as Build.SUPPORTED_ABIS, keeps its order.
        haystack = haystack.clone();
        java.util.Arrays.sort(haystack);
        // Only an exact "x86" entry matches, so a list such as "x86_64,arm64-v8a" gives false.
        return java.util.Arrays.binarySearch(haystack, needle) >= 0;
    }

    public static String getString(String key) {
        return SystemProperties.get(key, UNKNOWN);
    }

    public static String[] getStringList(String key, String split) {
        String value = SystemProperties.get(key);
        // A blank property gives an empty array rather than an array holding one empty string, so
        // searching it finds nothing.
        if (value.isEmpty()) {
            return new String[0]; //empty
        } else {
            return value.split(split);
        }
    }

    /**
     * 验证是否为安卓模拟器
     */
    public static boolean isAndroidEmulator() {
        // Short-circuits, so the ABI lists are read only when the two single-property checks both
        // fail.
        return isX86Cpu() || isSupportedNativeBridge() || isSupportX86CpuAbi();
    }

    private static boolean isSupportX86CpuAbi() {
        // Before API 21 only the primary and secondary ABI fields exist, so those are compared;
        // from API 21 on, the comma-separated ABI list properties and Build.SUPPORTED_ABIS are
        // searched instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (TextUtils.equals("x86", getString("ro.product.cpu.abi")) ||
                    Build.CPU_ABI.equalsIgnoreCase("x86") ||
                    TextUtils.equals("x86", getString("ro.product.cpu.abi2")) ||
                    Build.CPU_ABI2.equalsIgnoreCase("x86")) {
                return true;
            }

        } else {
            // abilist
            if (binarySearch(getStringList("ro.product.cpu.abilist", ","), "x86") ||
                    binarySearch(Build.SUPPORTED_ABIS, "x86") ||
                    binarySearch(getStringList("ro.product.cpu.abilist32", ","), "x86") ||
                    binarySearch(getStringList("ro.product.cpu.abilist64", ","), "x86")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Support native bridge
     */
    public static boolean isSupportedNativeBridge() {
        return TextUtils.equals("libnb.so", getString("ro.dalvik.vm.native.bridge"));
    }

    /**
     * is X86 Cpu
     */
    private static boolean isX86Cpu() {
        return TextUtils.equals("x86", getString("ro.dalvik.vm.isa.arm"));
    }
}
