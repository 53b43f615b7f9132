/*
 * Callback that receives a chosen photo as a file path or Bitmap, and a boolean start flag.
 */
package com.ixleria.shuangyu.mine.util;

import android.graphics.Bitmap;

public interface IChange {
    void getPhoto(String path);

    void getPhoto(Bitmap bitmap);

    void change(boolean start);
}
