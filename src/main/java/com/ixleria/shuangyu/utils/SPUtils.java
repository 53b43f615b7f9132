/*
 * Reads and writes typed values in one private SharedPreferences file named by FILE_NAME, fetched
 * through the application context on each call. Every write goes through apply, so memory is
 * updated at once and the disk write happens in the background. A later read in the same process
 * already sees the new value.
 */
package com.ixleria.shuangyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（SharedPreferences）读写：会话 sid、用户、图书馆、设置等键值。
 * 退出登录或会话失效时 clearSharedPreferences 清空全部。
 */
public class SPUtils {

    // 配置文件名
    public static final String FILE_NAME = "shuangyu_config";

    private static SharedPreferences getSp() {
        return Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    /**
     * 清除全部配置（退出登录、会话失效）
     */
    public static void clearSharedPreferences() {
        // Removes every key in this file at once, not only the session keys.
        getSp().edit().clear().apply();
    }
}
