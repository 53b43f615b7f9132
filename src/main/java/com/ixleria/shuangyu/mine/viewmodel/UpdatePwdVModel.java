/*
 * Changes the user's password through UpdatePwdRequest and reports the outcome to the
 * IUpdatePwdView given at construction. On success the view gets a confirmation message through
 * showError and then updateSuccess. On a non-zero code or a network failure it gets only the error
 * text.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.activity.iview.IUpdatePwdView;
import com.ixleria.shuangyu.mine.request.UpdatePwdRequest;
import com.ixleria.shuangyu.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.utils.Base64;

public class UpdatePwdVModel {
    private IUpdatePwdView iUpdatePwdView;
    private UpdatePwdRequest updatePwdRequest;

    public UpdatePwdVModel(IUpdatePwdView iUpdatePwdView) {
        this.iUpdatePwdView = iUpdatePwdView;
        updatePwdRequest = new UpdatePwdRequest();
    }

    /**
     * Both arguments must be non-null, because getBytes is called on each of them before any
     * request is made.
     */
    public void updatePwd(String oldPwd, String newPwd) {
        Map<String, String> map = new HashMap<String, String>();
        // Each password's bytes, in the platform default charset, are Base64-encoded and sent as
        // old_pwd and new_pwd.
        map.put("old_pwd", Base64.encode(oldPwd.getBytes()));
        map.put("new_pwd", Base64.encode(newPwd.getBytes()));
        updatePwdRequest.updatePwd("/common/basechange_pwd", map, new NetworkCallback<BaseModel<Object>>() {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // The success text goes through showError before updateSuccess, so the message is
                // queued before the view reacts to the change.
                if (model.code.equals("0")) {
                    iUpdatePwdView.showError("修改密码成功", true);
                    iUpdatePwdView.updateSuccess();
                } else {
                    iUpdatePwdView.showError(CommonUtils.getMsgByNetCode(model.code, model.message), true);
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Failures show the exception message in the same way as server errors.
                iUpdatePwdView.showError(e.getMessage(), true);
            }
        });
    }
}
