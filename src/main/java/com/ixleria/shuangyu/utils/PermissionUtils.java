/*
 * Checks one runtime permission at a time through the support library. The callback fires only
 * when the permission is already held; a request just shows the system prompt, and a grant given
 * there never reaches the callback.
 */
package com.ixleria.shuangyu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已有权限时直接回调，否则向系统申请（结果在 onRequestPermissionsResult 里用
 * isPermissionRequestSuccess 判断）。
 */
public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        /**
         * 已经拥有该权限
         */
        void onHasPermission();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkAndRequestPermission(Context context, String permission, int requestCode,
                                                 PermissionRequestSuccessCallBack callBack) {
        if (hasPermission(context, permission)) {
            if (callBack != null) {
                callBack.onHasPermission();
            }
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }

    /**
     * 申请结果是否全部授权（空结果视为未授权）
     */
    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        // An empty array, which the system passes when a request is cancelled, counts as denied,
        // as does any single denial.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
