/*
 * Wraps a single Handler on the main looper, so runnables posted from any thread run on the UI
 * thread, either at once or after a delay, and can be cancelled.
 */
package com.ixleria.shuangyu.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler：延时在主线程执行、取消
 */
public class UIHandler {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post2UI(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelay2UI(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeRunnale(Runnable runnable) {
        if (runnable != null) {
            // Cancels only pending posts of this same Runnable instance, so callers must keep the
            // reference they posted.
            sHandler.removeCallbacks(runnable);
        }
    }
}
