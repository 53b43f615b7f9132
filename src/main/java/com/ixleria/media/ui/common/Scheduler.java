/*
 * Shares one main-looper Handler so any thread can post work onto the UI thread.
 */
package com.ixleria.media.ui.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 调度器
 */

public class Scheduler {

    public static Handler mUIHandler = new Handler(Looper.getMainLooper());

    public static Handler getUIHandler() {
        return mUIHandler;
    }
}
