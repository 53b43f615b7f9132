/*
 * Runs quick login by mobile number and verification code, and registers the number first when the
 * server reports it as new. checkValicode asks the server about the number, stores the returned
 * use value in register_use_type, and on success chains straight into requestSendValicode to send
 * the code. loginByPhone later reads that field to pick between the quick_register and quick_login
 * endpoints. Both endpoints save sid, user_mobile and user_id and then call registerSuccess, so
 * the two calls have to happen in that order on the same instance.
 */
package com.ixleria.shuangyu.guide.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.guide.activity.IRegisterView;
import com.ixleria.shuangyu.guide.entity.model.RegisterCheckModel;
import com.ixleria.shuangyu.guide.entity.model.RegisterQuickModel;
import com.ixleria.shuangyu.guide.request.RegisterRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class PhoneLoginVModel {

    /**
     * Public and mutable, so callers can read or overwrite it. It starts empty, is replaced only
     * by a successful checkValicode, and is sent as the use value in both the code request and the
     * login requests.
     */
    public String register_use_type = "";
    private IRegisterView iRegisterView;
    private RegisterRequest registerRequest;

    public PhoneLoginVModel(IRegisterView IRegisterView) {
        this.iRegisterView = IRegisterView;
        registerRequest = new RegisterRequest();
    }


    /**
     * changeValicodeState runs before the send request is made, so the view is already in its sent
     * state; if that second request fails, its own callback resets the view. A failed check resets
     * the view before showing the error.
     */
    public void checkValicode(final String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        registerRequest.sendRequest("/b2b/reading/app/register-send-vcode",
                map, new NetworkCallback<BaseModel<RegisterCheckModel>>() {
                    @Override
                    public void onSuccess(BaseModel<RegisterCheckModel> model) {
                        if (model.code.equals("0")) {

                            register_use_type = model.obj.use;
                            iRegisterView.changeValicodeState();
                            requestSendValicode(mobile, register_use_type);
                        } else {
                            iRegisterView.resetValicode();
                            iRegisterView.showError(CommonUtils.getMsgByNetCode(model.code, model.message), true);
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iRegisterView.showError(commonException.getMessage(), true);
                        iRegisterView.resetValicode();
                    }
                });
    }

    /**
     * Reports problems as a toast rather than through showError. It does nothing on a zero code
     * because the caller has already changed the view state.
     */
    public void requestSendValicode(String mobile, String use) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("use", use);
        registerRequest.requestSendValicode("/common/send_vcode",
                map, new NetworkCallback<BaseModel<Object>>() {
                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if (!"0".equals(model.code)) {
                            iRegisterView.showToast(CommonUtils.getMsgByNetCode(model.code, model.message));
                            iRegisterView.resetValicode();
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iRegisterView.showToast(commonException.getMessage());
                        iRegisterView.resetValicode();
                    }
                });
    }

    /**
     * Until checkValicode succeeds, the field keeps its initial value, which is not "4", so
     * loginQuick is chosen.
     */
    public void loginByPhone(final String mobile, String valicode) {
        if (register_use_type.equals("4")) {//4:用户不存在->快捷登录注册
            registerQuick(mobile, valicode);
        } else {
            loginQuick(mobile, valicode);
        }

    }

    /**
     * Both quick methods post the same keys through registerRequest.registerQuick and differ only
     * in endpoint. The reply supplies binding_mobile, which is stored as user_mobile in place of
     * the mobile that was typed.
     */
    public void loginQuick(final String mobile, String valicode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("use", register_use_type);
        map.put("verifyCode", valicode);
        registerRequest.registerQuick("/b2b/common/app/quick_login",
                map, new NetworkCallback<BaseModel<RegisterQuickModel>>() {
                    @Override
                    public void onSuccess(BaseModel<RegisterQuickModel> model) {
                        if ("0".equals(model.code)) {
                            SPUtils.putString("sid",model.obj.sid);
                            SPUtils.putString("user_mobile",model.obj.binding_mobile);
                            SPUtils.putString("user_id",model.obj.user_id);
                            iRegisterView.registerSuccess();
                        } else {
                            iRegisterView.showError(CommonUtils.getMsgByNetCode(model.code, model.message), true);
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iRegisterView.showError(commonException.getMessage(), true);
                    }
                });
    }

    /**
     * Uses the same request and result handling as loginQuick, against the quick_register
     * endpoint, so any change to the stored session keys must be made in both methods.
     */
    public void registerQuick(final String mobile, String valicode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("use", register_use_type);
        map.put("verifyCode", valicode);
        registerRequest.registerQuick("/b2b/common/app/quick_register",
                map, new NetworkCallback<BaseModel<RegisterQuickModel>>() {
                    @Override
                    public void onSuccess(BaseModel<RegisterQuickModel> model) {
                        if ("0".equals(model.code)) {
                            SPUtils.putString("sid",model.obj.sid);
                            SPUtils.putString("user_mobile",model.obj.binding_mobile);
                            SPUtils.putString("user_id",model.obj.user_id);
                            iRegisterView.registerSuccess();
                        } else {
                            iRegisterView.showError(CommonUtils.getMsgByNetCode(model.code, model.message), true);
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iRegisterView.showError(commonException.getMessage(), true);
                    }
                });
    }


}
