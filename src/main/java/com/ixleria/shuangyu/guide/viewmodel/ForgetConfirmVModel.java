/*
 * Submits a new password for a mobile number, together with its verification code, and reports the
 * outcome to the IForgetConfirmView held since construction. Each call builds a fresh form map and
 * sends it through the single ForgetConfirmRequest. On a zero result code the mobile number is
 * saved under user_mobile before the view is told to confirm.
 */
package com.ixleria.shuangyu.guide.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.guide.activity.IForgetConfirmView;
import com.ixleria.shuangyu.guide.request.ForgetConfirmRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.utils.Base64;

public class ForgetConfirmVModel {

    private IForgetConfirmView iForgetConfirmView;
    private ForgetConfirmRequest forgetConfirmRequest;

    public ForgetConfirmVModel(IForgetConfirmView iForgetConfirmView) {
        this.iForgetConfirmView = iForgetConfirmView;
        forgetConfirmRequest = new ForgetConfirmRequest();
    }

    /**
     * The password is sent Base64-encoded from its bytes in the platform default charset, while
     * the mobile and code are sent as given. mobile is final because the success callback reads it
     * after this method has returned.
     */
    public void forgetPwd(final String mobile, String password, String varifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", Base64.encode(password.getBytes()));
        map.put("verify_code", varifyCode);
        forgetConfirmRequest.forgetPwd("/ci/user/basemobile",
                map, new NetworkCallback<BaseModel<Object>>() {
                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if (model.code.equals("0")) {
                            SPUtils.putString("user_mobile",mobile);
                            iForgetConfirmView.showToast("密码设定成功");
                            iForgetConfirmView.confirmPwd();
                        } else {
                            iForgetConfirmView.showError(CommonUtils.getMsgByNetCode(model.code,model.message), true);
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iForgetConfirmView.showError(commonException.getMessage(), true);
                    }
                });
    }
}
