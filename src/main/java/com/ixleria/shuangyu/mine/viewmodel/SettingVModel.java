/*
 * Sends a logout request with no parameters and tells the ISettingView the user has exited,
 * whatever the server replies.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.activity.iview.ISettingView;
import com.ixleria.shuangyu.mine.request.SettingRequest;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class SettingVModel {
    private static final String TAG = "SettingVModel";
    private ISettingView iSettingView;
    private SettingRequest settingRequest;

    public SettingVModel(ISettingView setView) {
        iSettingView = setView;
        settingRequest = new SettingRequest();
    }

    public void logout(){
        // Success and failure both call exitSuccess, so the view goes on with its exit even when
        // the request fails.
        settingRequest.logout("/common/logout", null, new NetworkCallback<BaseModel<Object>>() {
            @Override
            public void onSuccess(BaseModel<Object> objectBaseModel) {
                iSettingView.exitSuccess();
            }

            @Override
            public void onFailure(CommonException e) {
                iSettingView.exitSuccess();
            }
        });
    }

}
