/*
 * Supplies the application object as a process-wide context for code that has none of its own.
 */
package com.ixleria.shuangyu.utils;

import android.content.Context;

import com.ixleria.shuangyu.app.ShuangYuApplication;

/**
 * 全局上下文：应用对象（ShuangYuApplication 在 onCreate 里设好实例）。
 */
public class Global {

    public static Context getContext() {
        return ShuangYuApplication.getInstance();
    }
}
