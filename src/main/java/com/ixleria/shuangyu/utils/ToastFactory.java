/*
 * Keeps one shared Toast. Each call cancels the previous toast and shows a fresh short one, so
 * rapid messages replace each other; null contexts and empty messages are ignored.
 */
package com.ixleria.shuangyu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 共用一个 Toast，连续提示时替换文字而不堆叠
 */
public class ToastFactory {

    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static field from holding an activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
