/*
 * Drives the first step of a password reset: asking the server to send a verification code to a
 * mobile number, then checking the code the user typed before the view moves on. Both calls send a
 * form map through the same ForgetPwdRequest and report back only through IForgetPwdView, so the
 * view decides when each one is made. No state is kept between the two calls.
 */
package com.ixleria.shuangyu.guide.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.guide.activity.IForgetPwdView;
import com.ixleria.shuangyu.guide.request.ForgetPwdRequest;
import com.ixleria.shuangyu.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ForgetPwdVModel {
    private IForgetPwdView iForgetPwdView;
    private ForgetPwdRequest forgetPwdRequest;

    public ForgetPwdVModel(IForgetPwdView iForgetPwdView) {
        this.iForgetPwdView = iForgetPwdView;
        forgetPwdRequest = new ForgetPwdRequest();
    }

    /**
     * The code button state changes only on a zero result code. Any other code, or a transport
     * failure, shows an error and calls resetValicode so the view can offer sending again.
     */
    public void requestSendValicode(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("use", "1");
        forgetPwdRequest.requestSendValicode("/common/send_vcode",
                map, new NetworkCallback<BaseModel<Object>>() {
                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if("0".equals(model.code)){
                            iForgetPwdView.changeValicodeState();
                        }else{
                            iForgetPwdView.showError(CommonUtils.getMsgByNetCode(model.code,model.message), true);
                            iForgetPwdView.resetValicode();
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iForgetPwdView.showError(commonException.getMessage(), true);
                        iForgetPwdView.resetValicode();
                    }
                });
    }

    /**
     * Sends the same mobile and use value as requestSendValicode plus the typed code. Only a zero
     * result code calls gotoNext; every other outcome shows an error and leaves the view where it
     * is.
     */
    public void valifyCode(String mobile, String valicode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("use", "1");
        map.put("verify_code", valicode);
        forgetPwdRequest.valifyCode("/common/verify_code",
                map, new NetworkCallback<BaseModel<Object>>() {
                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if (model.code.equals("0")) {
                            iForgetPwdView.gotoNext();
                        } else {
                            iForgetPwdView.showError(CommonUtils.getMsgByNetCode(model.code,model.message), true);
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iForgetPwdView.showError(commonException.getMessage(), true);
                    }
                });
    }
}
