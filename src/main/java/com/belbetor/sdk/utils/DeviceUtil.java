/*
 * Gathers device details: memory sizes as formatted strings, the IMEI and a MAC address.
 * getMacAddress is the entry point for the MAC. It returns a value cached in shared preferences,
 * or else tries four sources in turn: Wi-Fi connection info, the wlan0 sysfs file, the interface
 * holding the local IPv4 address, then the wlan0 interface. It caches the first usable result. The
 * sources catch their own exceptions and return null or an empty string on failure, which
 * getMacAddress treats as a miss.
 */
package com.belbetor.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.belbetor.sdk.log.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtil {

    /**
     * 获取可用内存
     */
    public static String getAvailMemory(Context context) {
        // 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Fills mi in place; availMem is a byte count that formatFileSize turns into a
        // human-readable size string.
        am.getMemoryInfo(mi);
        // mi.availMem; 当前系统的可用内存
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    public static String getIMEI(Context context) {
        String id = "";
        try {
            TelephonyManager manage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 21 the getImei method is looked up and called by reflection; older releases
            // use getDeviceId. Any exception, such as a missing method or a denied permission, is
            // printed and leaves id as the empty string.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Class clazz = manage.getClass();
                Method getImei = clazz.getMethod("getImei");
                id = (String) getImei.invoke(manage);
            } else {
                id = manage.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /***
     * 获取IP地址
     */
    private static InetAddress getLocalInetAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddrs = intf
                        .getInetAddresses(); enumIpAddrs.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddrs.nextElement();
                    // Returns the first non-loopback address whose text has no colon, that is the
                    // first IPv4 address, so IPv6 addresses are skipped. Null means none was found
                    // or listing the interfaces failed.
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress.getHostAddress().indexOf(':') == -1) {
                            return inetAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String getMacFromWifiInfo(Context context) {
        String macAddr;
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            // The fixed value 02:00:00:00:00:00 is treated as no address and becomes empty; a null
            // connection info gives null.
            if ("02:00:00:00:00:00".equals(info.getMacAddress())) {
                macAddr = "";
            } else {
                macAddr = info.getMacAddress();
            }
            return macAddr;
        }
        return null;


    }


    public static String getMacFromSysFile() {
        String macSerial = null;
        String str = "";
        final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Takes the first line the process prints, trims it and stops. If there is no output,
            // readLine returns null and macSerial stays null.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex1) {
            ex1.printStackTrace();
        }
        if (DEFAULT_MAC_ADDRESS.equals(macSerial)) {
            macSerial = "";
        }
        return macSerial;
    }

    public static String getMacFromLocalAddress() {
        String macSerial = null;
        try {
            InetAddress ip = getLocalInetAddress();
            byte[] b = NetworkInterface.getByInetAddress(ip)
                    .getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            // Writes each byte as two hex digits, padding a single digit with a leading zero, then
            // upper-cases the whole string, so bytes {0x0A, 0xFF} give "0a:ff" and then "0A:FF".
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                buffer.append(str.length() == 1 ? "0" + str : str);
            }
            macSerial = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        if ("02:00:00:00:00:00".equals(macSerial)) {
            macSerial = "";
        }
        return macSerial;
    }

    public static String getMacFromWlanInterface() {
        String macSerial = null;
        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {

                // Only the interface named wlan0, in any letter case, is used; if there is none
                // the loop ends and null is returned.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // For a Byte, %02X prints negative values as unsigned, so 0xFF gives
                        // "FF:". The trailing colon is removed afterwards, so {0x1A, 0x2B} becomes
                        // "1A:2B".
                        mac.append(String.format("%02X:", b));
                    }

                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }


    // 获取设备的MAC地址
    public static String getMacAddress(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "g_device_id.xml", Context.MODE_PRIVATE);
        // A cached non-empty value skips every lookup, so once a source has succeeded later calls
        // return the same MAC.
        String id = sharedPreferences.getString("device_mac", null);
        Log.e("xyzgames", "id" + id);
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else {
            id = getMacFromWifiInfo(context);
            Log.e("xyzgames", "getMac1" + id);
            // A source's result is accepted only if it is non-empty and not the placeholder. The
            // accepted value is written with commit, which saves synchronously before the method
            // returns.
            if (!TextUtils.isEmpty(id) && !"02:00:00:00:00:00".equals(id)) {
                sharedPreferences.edit().putString("device_mac", id).commit();
                return id;
            }
            id = getMacFromSysFile();
            Log.e("xyzgames", "getMac1" + id);
            if (!TextUtils.isEmpty(id) && !"02:00:00:00:00:00".equals(id)) {
                sharedPreferences.edit().putString("device_mac", id).commit();
                return id;
            }
            id = getMacFromLocalAddress();
            Log.e("xyzgames", "getMac1" + id);
            if (!TextUtils.isEmpty(id) && !"02:00:00:00:00:00".equals(id)) {
                sharedPreferences.edit().putString("device_mac", id).commit();
                return id;
            }
            id = getMacFromWlanInterface();
            Log.e("xyzgames", "getMac1" + id);
            if (!TextUtils.isEmpty(id) && !"02:00:00:00:00:00".equals(id)) {
                sharedPreferences.edit().putString("device_mac", id).commit();
                return id;
            }
            // When all four sources fail, the placeholder is returned but not cached, so the next
            // call tries the sources again.
            return "02:00:00:00:00:00";
        }
    }

    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        // totalMem is the total memory in bytes as reported by the system, formatted the same way
        // as in getAvailMemory.
        return Formatter.formatFileSize(context, memInfo.totalMem);
    }
}
