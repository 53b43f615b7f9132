/*
 * Reads and edits the current user's profile on the server and forwards each result to the
 * IUserInfoView passed in at construction. getUserInfo reports errors with showError, while the
 * upload and field edits report them with showToast. updateSex and updateBirth each build a
 * one-entry map and reuse updateUserInfo. addHeadScore sends its request and ignores the reply.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.activity.iview.IUserInfoView;
import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.mine.request.UserInfoRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class UserInfoVModel {
    private IUserInfoView iUserInfoView;
    private UserInfoRequest userInfoRequest;

    public UserInfoVModel(IUserInfoView iUserInfoView) {
        this.iUserInfoView = iUserInfoView;
        userInfoRequest = new UserInfoRequest();
    }

    public void getUserInfo() {
        Map<String, String> map = new HashMap<String, String>();
        // The user id comes from SPUtils; when none is stored, an empty string is sent.
        map.put("userId", SPUtils.getString("user_id", ""));
        userInfoRequest.getUserInfo("/b2b/reading/app/user-info", map, new NetworkCallback<BaseModel<MineModel>>() {
            @Override
            public void onSuccess(BaseModel<MineModel> model) {
                // On code "0", the nested userInfo is read from model.obj, so a success reply must
                // carry obj.
                if (model.code.equals("0")) {
                    iUserInfoView.initData(model.obj.userInfo);
                } else {
                    iUserInfoView.showError(CommonUtils.getMsgByNetCode(model.code, model.message), true);
                    // 服务器异常
                }
            }

            @Override
            public void onFailure(CommonException e) {
                iUserInfoView.showError(e.getMessage(), true);
            }
        });
    }

    public void uploadUserHead(File file) {
        // No extra parameters, only the file. On success the view gets the same updateUserInfo
        // notice as a field edit.
        userInfoRequest.uploadUserHead("/sns/saveheadimg", null, file, new NetworkCallback<BaseModel<Object>>() {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.code.equals("0")) {
                    iUserInfoView.updateUserInfo();
                } else {
                    iUserInfoView.showToast(CommonUtils.getMsgByNetCode(model.code, model.message));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                iUserInfoView.showToast(e.getMessage());
            }
        });
    }

    //添加头像积分
    public void addHeadScore() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; both callbacks are empty, so neither success nor failure
        // reaches the view.
        userInfoRequest.addHeadScore("/b2b/reading/app/tjtx", params, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(CommonException e) {

            }
        });
    }

    /**
     * The value is sent as given under "sex"; it is not checked here.
     */
    public void updateSex(String sex) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sex", sex);
        updateUserInfo(map);
    }

    /**
     * The birthday string is sent unchanged; any format rule belongs to the caller or the server.
     */
    public void updateBirth(String birth) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("birthday", birth);
        updateUserInfo(map);
    }

    /**
     * Uses the same modify endpoint as UpdateNickNameVModel. Any map of field names to values can
     * be sent, and code "0" calls the view's updateUserInfo.
     */
    public void updateUserInfo(Map<String, String> map) {
        userInfoRequest.updateUserInfo("/b2b/reading/app/modify", map, new NetworkCallback<BaseModel<Object>>() {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.code.equals("0")) {
                    iUserInfoView.updateUserInfo();
                } else {
                    iUserInfoView.showToast(CommonUtils.getMsgByNetCode(model.code, model.message));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Failures show a toast, not an error screen, matching how non-zero codes are
                // handled above.
                iUserInfoView.showToast(e.getMessage());
            }
        });
    }
}
