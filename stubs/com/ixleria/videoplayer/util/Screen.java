// Stand-in for the maker's video player library (com.ixleria.videoplayer), which no package
// registry serves. Written from the app's calls only.
package com.ixleria.videoplayer.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Screen {

    public static int getScreenWidth(WindowManager windowManager) {
        return metrics(windowManager).widthPixels;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        return metrics(windowManager).heightPixels;
    }

    private static DisplayMetrics metrics(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
