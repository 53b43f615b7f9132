/*
 * Sends a verification code and binds a new phone number for the user, reporting results to the
 * IBindPhoneView given at construction. After a successful bind the new number is saved under
 * "user_mobile" in SPUtils, and the view is told through showError and then bindSuccess.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.activity.iview.IBindPhoneView;
import com.ixleria.shuangyu.mine.request.BindPhoneRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class BindPhoneVModel {
    private IBindPhoneView iBindPhoneView;
    private BindPhoneRequest bindPhoneRequest;

    public BindPhoneVModel(IBindPhoneView iBindPhoneView) {
        this.iBindPhoneView = iBindPhoneView;
        bindPhoneRequest = new BindPhoneRequest();
    }

    public void requestSendValicode(String mobile){
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("mobile", mobile);
        mapParams.put("use", "3");
        bindPhoneRequest.requestSendValicode("/common/send_vcode", mapParams, new NetworkCallback<BaseModel<Object>>() {
            @Override
            public void onFailure(CommonException exception) {
               iBindPhoneView.showToast(exception.getMessage());
               iBindPhoneView.resetValicode();
            }
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Success with code "0" produces no view call here. A failure or any other code
                // shows a message and calls resetValicode on the view.
                if (!"0".equals(model.code)){
                    iBindPhoneView.showToast(CommonUtils.getMsgByNetCode(model.code,model.message));
                   iBindPhoneView.resetValicode();
                }
            }
        });
    }

    /**
     * mobile is final because the anonymous callback reads it to store the new number after
     * success.
     */
    public void bindPhone(final String mobile, String oldMobile, String verify_code){
        Map<String,String> mapParams=new HashMap<>();
        mapParams.put("mobile",mobile);
        mapParams.put("oldMobile",oldMobile);
        mapParams.put("verify_code",verify_code);
        bindPhoneRequest.bindPhone("/common/updateBindMobile", mapParams, new NetworkCallback<BaseModel<Object>>() {
            @Override
            public void onFailure(CommonException exception) {
                iBindPhoneView.showError(exception.getMessage(), true);
            }
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if ("0".equals(model.code)){
                    // The number is saved before the view is notified, so by the time bindSuccess
                    // runs, "user_mobile" already holds the new value.
                    SPUtils.putString("user_mobile",mobile);
                    iBindPhoneView.showError("绑定成功", true);
                    iBindPhoneView.bindSuccess();
                }else {
                    iBindPhoneView.showError(CommonUtils.getMsgByNetCode(model.code,model.message),true);
                }
            }
        });
    }
}
