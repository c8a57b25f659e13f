/*
 * Static helpers read device details for the SDK: installed app labels, memory, the CPU name and
 * frequencies, a Wi-Fi MAC address and whether given packages are present. CPU frequencies come
 * from sysfs files read through readFileContent, which runs cat in a child process. getMacAddress
 * tries four lookups in turn and returns the first non-empty result, with a fixed address as the
 * last resort. Most failures are logged and turned into placeholder strings instead of being
 * thrown.
 */
package com.hn669.sdk.inner.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.hn669.sdk.inner.utils.WL;
import com.belbetor.sdk.utils.IoUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * 设备相关信息工具类
 */
public final class DeviceInfo {

  private final static String TAG = DeviceInfo.class.getSimpleName();

  private DeviceInfo() {
  }

  /**
   * Joins the labels of non-system packages with commas and strips the final comma, so two apps
   * give "A,B"; with none, it returns the literal string "null".
   */
  public static String getAllApp(Context context) {
    StringBuilder sb = new StringBuilder();
    List<PackageInfo> appInfoList = context.getPackageManager().getInstalledPackages(0);
    if (appInfoList != null) {
      for (PackageInfo pack : appInfoList) {
        if ((pack.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
          // Only non-system apps
          String appname = pack.applicationInfo.loadLabel(context.getPackageManager()).toString();
          sb.append(appname).append(",");
        }
      }
    }

    String appList = sb.toString();
    if (TextUtils.isEmpty(appList)) {
      return "null";
    } else {
      int length = appList.length();
      return appList.substring(0, Math.max(length - 1, 0));
    }
  }

  public static String getAvailMemory(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(memoryInfo);
    // availMem is in bytes; Formatter turns it into a readable size for the context's locale.
    return Formatter.formatFileSize(context, memoryInfo.availMem);
  }

  /**
   * Reads only the first line of /proc/cpuinfo. A line like "Processor : X rev 4" splits at the
   * colon and the whitespace after it, and the second part, "X rev 4", is returned.
   */
  public static String getCpuName() {
    FileInputStream fis = null;
    InputStreamReader ir = null;
    BufferedReader br = null;
    final String unknown = "unkown";
    String text;

    try {
      String fileName = "/proc/cpuinfo";
      int line = 1;
      fis = new FileInputStream(fileName);
      ir = new InputStreamReader(fis, "utf-8");
      br = new BufferedReader(ir);
      text = br.readLine();
      // A limit of 2 keeps any later colons inside the returned value. With no colon followed by
      // whitespace, the array has one element and "unkown" is returned.
      String[] array = text != null ? text.split(":\\s+", line + 1) : new String[0];
      text = array.length > line ? array[line] : unknown;
    } catch (UnsupportedEncodingException e) {
      WL.e(TAG, "getCpuName ---> UnsupportedEncodingException");
      text = unknown;
    } catch (FileNotFoundException e) {
      WL.e(TAG, "getCpuName ---> FileNotFoundException");
      text = unknown;
    } catch (IOException e) {
      WL.e(TAG, "getCpuName ---> IOException");
      text = unknown;
    } finally {
      // 关闭所有流
      IoUtils.closeSilently(br);
      IoUtils.closeSilently(ir);
      IoUtils.closeSilently(fis);
    }
    return text;
  }

  /**
   * cpu当前运行频率
   */
  public static String getCurCpuFreq() {
    // "Hz" is appended to whatever readFileContent returns, so a read failure yields "N/AHz".
    String result = readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    return result + "Hz";
  }

  /**
   * Returns the first address that is not loopback and contains no ':', which skips IPv6
   * addresses, or null when none exists.
   */
  private static InetAddress getLocalInetAddress() {
    InetAddress ip = null;
    try {
      // 列举
      Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
      while (en_netInterface.hasMoreElements()) {// 是否还有元素
        NetworkInterface ni = en_netInterface.nextElement();// 得到下一个元素
        Enumeration<InetAddress> en_ip = ni.getInetAddresses();// 得到一个ip地址的列举
        while (en_ip.hasMoreElements()) {
          ip = en_ip.nextElement();
          // ip is reset to null after each rejected address so the outer loop can tell whether
          // this interface produced a match.
          if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
            break;
          else
            ip = null;
        }
        if (ip != null) {
          break;
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    return ip;
  }

  private static String getMacFromWifiInfo(Context context) {
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifi.getConnectionInfo();
    String mac = null;
    if (info != null) {
      // The fixed value 02:00:00:00:00:00 is treated as no address and becomes an empty string,
      // which lets getMacAddress move on to the next lookup.
      mac = "02:00:00:00:00:00".equals(info.getMacAddress()) ? "" : info.getMacAddress();
    }
    return mac;
  }

  /**
   * Runs cat on the wlan0 address file and keeps its first line, trimmed; an IOException leaves
   * null.
   */
  public static String getMacFromSysFile() {
    Process pp;
    String str = "";
    String macAddress = null;
    try {
      pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
      InputStreamReader ir = new InputStreamReader(pp.getInputStream());
      LineNumberReader input = new LineNumberReader(ir);
      for (; null != str; ) {
        str = input.readLine();
        if (str != null) {
          macAddress = str.trim();// 去空格
          break;
        }
      }
      input.close();
      pp.destroy();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    macAddress = "02:00:00:00:00:00".equals(macAddress) ? "" : macAddress;
    return macAddress;
  }

  public static String getMacFromLocalAddress() {
    String macAddress = null;
    StringBuffer buf = new StringBuffer();
    NetworkInterface networkInterface = null;
    try {
      // If no local address was found, the lookup or getHardwareAddress fails, the exception is
      // caught, and the method returns null.
      networkInterface = NetworkInterface.getByInetAddress(getLocalInetAddress());
      byte[] addr = networkInterface.getHardwareAddress();
      for (int i = 0; i < addr.length; i++) {
        if (i != 0) {
          buf.append(':');
        }
        // Masking with 255 gives the unsigned byte value, and single digits are padded, so bytes
        // 10 and 171 print as "0A:AB" after upper-casing.
        String hex = Integer.toHexString(addr[i] & 255);
        buf.append(hex.length() == 1 ? "0" + hex : hex);
      }
      macAddress = buf.toString().toUpperCase();
    } catch (Exception e) {
      Log.e("DemoSdk", "error" + e.getMessage());
      e.printStackTrace();
    }
    macAddress = "02:00:00:00:00:00".equals(macAddress) ? "" : macAddress;
    return macAddress;
  }

  /**
   * Formats the wlan0 hardware address as uppercase hex pairs. "%02X:" adds a colon after each
   * byte and the last one is deleted, so two bytes give "0A:1B". Returns null when the interface
   * is missing or has no hardware address.
   */
  public static String getMacFromWlanInterface() {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all) {
        if (nif.getName().equalsIgnoreCase("wlan0")) {
          byte[] macBytes = nif.getHardwareAddress();
          if (macBytes == null) {
            return null;
          }

          StringBuilder mac = new StringBuilder();
          for (byte b : macBytes) {
            mac.append(String.format("%02X:", b));
          }

          if (mac.length() > 0) {
            mac.deleteCharAt(mac.length() - 1);
          }
          return mac.toString();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 获取手机wifi的mac地址
   */
  public static String getMacAddress(Context context) {
    // The lookups run in a fixed order: the WifiManager value first, then the sysfs file, then the
    // interface of the local IPv4 address, then wlan0 by name. Null and empty results both fall
    // through to the next lookup.
    String result = getMacFromWifiInfo(context);
    if (!TextUtils.isEmpty(result)) {
      return result;
    }
    result = getMacFromSysFile();
    if (!TextUtils.isEmpty(result)) {
      return result;
    }
    result = getMacFromLocalAddress();
    if (!TextUtils.isEmpty(result)) {
      return result;
    }
    result = getMacFromWlanInterface();
    if (!TextUtils.isEmpty(result)) {
      return result;
    }
    return "02:00:00:00:00:00";
  }

  public static String getMaxCpuFreq() {
    String result = readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    return result + "Hz";
  }

  public static String getMinCpuFreq() {
    String result = readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    return result + "Hz";
  }

  public static String getTotalMemory(Context context) {
    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    mActivityManager.getMemoryInfo(mi);
    // totalMem is in bytes and is formatted the same way as getAvailMemory.
    return Formatter.formatFileSize(context, mi.totalMem);
  }

  /**
   * Scans non-system packages and returns true on the first one whose package name or process name
   * equals the target package, or whose lowercased label equals a fixed label string. System apps
   * are never checked.
   */
  public static boolean isInstalledUnionPay(Context context) {
    WL.d(TAG, "isInstalledUnionPay ------->");
    PackageManager lPackageManager = context.getPackageManager();
    List<PackageInfo> lPackInfo = lPackageManager.getInstalledPackages(0);
    PackageInfo lPackageInfo;
    String packageName;
    Iterator<PackageInfo> it = lPackInfo.iterator();
    while (it.hasNext()) {
      lPackageInfo = it.next();
      if ((lPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        packageName = lPackageInfo.applicationInfo.packageName;
        if (TextUtils.equals("com.unionpay", packageName)) {
          return true;
        }

        packageName = lPackageInfo.applicationInfo.processName;
        if (TextUtils.equals("com.unionpay", packageName)) {
          return true;
        }

        // 应用名
        packageName = lPackageInfo.applicationInfo.loadLabel(lPackageManager).toString().toLowerCase();
        if (TextUtils.equals(packageName, "\u4e91\u95ea\u4ed8")) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Uses the same three checks as the method above, with one package name and two accepted labels;
   * break ends the scan at the first match.
   */
  public static boolean isInstalledWeChat(Context context) {
    WL.d(TAG, "isInstalledWeChat ------->");
    boolean isInstalled = false;
    PackageManager lPackageManager = context.getPackageManager();
    List<PackageInfo> lPackInfo = lPackageManager.getInstalledPackages(0);
    PackageInfo lPackageInfo;
    String packageName;
    Iterator<PackageInfo> it = lPackInfo.iterator();
    while (it.hasNext()) {
      lPackageInfo = it.next();
      if ((lPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        packageName = lPackageInfo.applicationInfo.packageName;
        if (TextUtils.equals("com.tencent.mm", packageName)) {
          isInstalled = true;
          break;
        }

        packageName = lPackageInfo.applicationInfo.processName;
        if (TextUtils.equals("com.tencent.mm", packageName)) {
          isInstalled = true;
          break;
        }

        // 应用名
        packageName = lPackageInfo.applicationInfo.loadLabel(lPackageManager).toString().toLowerCase();
        if (TextUtils.equals(packageName, "wechat")
            || TextUtils.equals(packageName, "\u5fae\u4fe1")) {
          isInstalled = true;
          break;
        }
      }
    }
    return isInstalled;
  }

  /**
   * Runs /system/bin/cat on the path and reads its output in 24-character chunks until the end of
   * the stream. On an encoding or I/O error, the collected text is replaced by "N/A". The result
   * is trimmed, so "1800000\n" becomes "1800000".
   */
  private static final String readFileContent(String fileName) {
    StringBuilder contents = new StringBuilder();
    InputStreamReader streamReader = null;
    InputStream inputStream = null;

    try {
      char[] buf = new char[24];
      String[] args = {"/system/bin/cat", fileName};
      ProcessBuilder cmd = new ProcessBuilder(args);

      Process process = cmd.start();
      inputStream = process.getInputStream();
      streamReader = new InputStreamReader(inputStream, "utf-8");

      int len = 0;
      while ((len = streamReader.read(buf)) != -1) {
        contents.append(buf, 0, len);
      }
    } catch (UnsupportedEncodingException e) {
      WL.e(TAG, "getMaxCpuFreq ---> UnsupportedEncodingException");
      contents.delete(0, contents.length());
      contents.append("N/A");
    } catch (IOException e) {
      WL.e(TAG, "getMaxCpuFreq ---> IOException");
      contents.delete(0, contents.length());
      contents.append("N/A");
    } finally {
      IoUtils.closeSilently(streamReader);
      IoUtils.closeSilently(inputStream);
    }

    return contents.toString().trim();
  }
}
