/*
 * Gathers device and app facts from the context, Build constants and the package manager, returned
 * as strings and ints. Lookups that can fail are caught, logged under TAG and replaced by a fixed
 * fallback such as "" or "0", so callers get a value instead of an exception. The two network
 * checks just forward to NetworkUtil.
 */
package net.ixleria.lib.net.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.HashMap;

import net.ixleria.lib.net.NetworkUtil;

/**
 * 设备、应用信息（公共请求头、日志文件名等用）
 */
public class CommonUtil {

    /**
     * Log tag passed with each caught error.
     */
    private static final String TAG = "CommonUtil";

    /** 网络协议版本，随请求头 protocol_version 发送 */
    private static final int HTTP_VERSION = 1;

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            // A null label becomes "", the same result as a failed lookup.
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "getAppName -->" + e.getMessage());
            return "";
        }
    }

    /** 应用的 versionName */
    public static String getCurVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "getCurVersion -->" + e.getMessage());
            return "";
        }
    }

    /**
     * Ignores the context and returns the fixed HTTP_VERSION, 1.
     */
    public static int getHttpVersion(Context context) {
        return HTTP_VERSION;
    }

    /** 设备标识（ANDROID_ID），取不到时为 15 个 0 */
    public static String getDeviceID(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtil.e(TAG, "getDeviceID -->" + e.getMessage());
        }
        // TextUtil.isEmpty treats a failed read (id still null) and an empty id alike.
        return TextUtil.isEmpty(id) ? "000000000000000" : id;
    }

    public static String getMacAddress(Context context) {
        try {
            // A missing Wi-Fi service, no connection info or no address each end in ""; any
            // exception on the way gives "" too.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            LogUtil.e(TAG, "getMacAddress -->" + e.getMessage());
            return "";
        }
    }

    public static String getDeviceType(Context context) {
        return "android";
    }

    public static int getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    /** 机型 */
    public static String getUserAgent(Context context) {
        return Build.MODEL;
    }

    /** 品牌 */
    public static String getVendor(Context context) {
        return Build.BRAND;
    }

    /** 渠道号：清单 meta-data UMENG_CHANNEL，未配置时为 "0" */
    public static String getChannelByInt(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both the metaData bundle and the key must exist; otherwise, and on any exception,
            // the method falls through to "0".
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf renders whatever type the manifest value was parsed as, e.g. an
                // integer 5 becomes "5".
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getChannelByInt -->" + e.getMessage());
        }
        return "0";
    }

    /** 屏幕宽高（像素），以传入的 key 存放 */
    public static HashMap<String, Integer> initScreenSize(Context context, String widthKey, String heightKey) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // If widthKey equals heightKey, the height overwrites the width and the map holds one
        // entry.
        map.put(widthKey, dm.widthPixels);
        map.put(heightKey, dm.heightPixels);
        return map;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkTypeWifi(Context context) {
        return NetworkUtil.isWifi(context);
    }
}
