/*
 * Shares one lazily created Gson across threads through double-checked locking; volatile ensures
 * other threads see the fully built instance.
 */
package com.ixleria.shuangyu.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例
 */
public class GsonUtils {

    private static volatile Gson gson;

    public static Gson getInstance() {
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
