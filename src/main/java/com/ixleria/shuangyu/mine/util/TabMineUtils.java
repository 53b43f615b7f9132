/*
 * Caches the user's MineModel in a file named after the user id and reads it back. Reading relies
 * on the id stored in SPUtils under "user_id", so it finds the cache only when cacheUserInfo ran
 * with the same id.
 */
package com.ixleria.shuangyu.mine.util;

import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import java.io.Serializable;

import net.ixleria.lib.net.utils.TextUtil;

/**
 * 工具类
 *
 */
public class TabMineUtils {

    public static String tag = "TabMineUtils";

    /**
     * 本地文件用户信息前缀
     */
    public static final String filePre = "user_info_";


    /**
     * 将用户个人信息存起来
     */
    public static void cacheUserInfo(MineModel model) {
        // User id 42 gives the file name "user_info_42"; the model must carry its user info, or
        // this line throws.
        String fileName = filePre + model.getUserInfo().getUserId();
        boolean isSave = FileUtils.saveObject(model, fileName);
        if (isSave) {
            System.out.println("save user info success");
        } else {
            System.out.println("save user info fail");
        }
    }

    /**
     * 获取用户个人信息
     */
    public static MineModel getCacheUserInfo() {
        MineModel mineModel = null;
        // A missing or empty stored id skips the file read, and the method returns null.
        String userId = SPUtils.getString("user_id", null);
        if(!TextUtil.isEmpty(userId)){
            String fileName = filePre + userId;
            Serializable userInfo = FileUtils.readObject(fileName);
            // A missing file or an object of another type also leaves the result null.
            if (userInfo != null && userInfo instanceof MineModel) {
                mineModel = (MineModel) userInfo;
            }
        }
        return mineModel;
    }
}
