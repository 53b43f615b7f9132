/*
 * Wraps android.util.Log with a shared default tag and a single switch, DEBUG, that silences all
 * four levels at once; each one-argument method delegates to its tagged form.
 */
package com.ixleria.shuangyu.utils;

import android.util.Log;

/**
 * 日志输出，统一 TAG；DEBUG 为 false 时不输出。
 */
public class Logger {

    public static final String TAG = "ShuangYu";

    /**
     * Public and mutable, so any code can turn logging off at run time.
     */
    public static boolean DEBUG = true;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
