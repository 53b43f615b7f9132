/*
 * Handles two ways of finishing a login and stores the resulting session values in SPUtils before
 * notifying ILoginView. loginOpt posts a username with a Base64-encoded password and saves sid,
 * user_id and user_mobile from the reply. varifyLibrary posts an existing sid and saves it with
 * the library id and name returned for it. Both end in loginFinish on a zero code, so the view
 * cannot tell which path succeeded, and both show the mapped error otherwise.
 */
package com.ixleria.shuangyu.guide.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.guide.activity.ILoginView;
import com.ixleria.shuangyu.guide.entity.model.LibraryModel;
import com.ixleria.shuangyu.guide.entity.model.LoginModel;
import com.ixleria.shuangyu.guide.request.LoginRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.utils.Base64;

public class LoginVModel {

    private static final String TAG = "LoginVModel";
    private ILoginView iLoginView;
    private LoginRequest loginRequest;

    public LoginVModel(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        loginRequest = new LoginRequest();
    }

    /**
     * The mobile argument is sent under the username key, and the password as Base64 of its
     * default-charset bytes. All three preferences are written before loginFinish, so the next
     * screen can read them.
     */
    public void loginOpt(String mobile, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", Base64.encode(password.getBytes()));
        loginRequest.loginOpt("/b2b/common/app/baselogin",
                map, new NetworkCallback<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel model) {
                        // Only the exact string "0" counts as success; every other code goes
                        // through CommonUtils.getMsgByNetCode together with the server message.
                        if (model.code.equals("0")) {
                            SPUtils.putString("sid", model.sid);
                            SPUtils.putString("user_id", model.userId);
                            SPUtils.putString("user_mobile", model.mobile_number);
                            iLoginView.loginFinish();
                        } else {
                            iLoginView.showError(CommonUtils.getMsgByNetCode(model.code,model.message), true);
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iLoginView.showError(commonException.getMessage(), true);
                    }
                });
    }

    /**
     * sid is final because the success callback stores this argument itself rather than taking one
     * from the reply. libraryId and library_name come from model.obj, whose clientName and
     * showName are logged first.
     */
    public void varifyLibrary(final String sid) {
        Map<String, String> map = new HashMap<>();
        map.put("sid", sid);
        loginRequest.varifyLibrary("/b2b/reading/app/verify-library",
                map, new NetworkCallback<BaseModel<LibraryModel>>() {
                    @Override
                    public void onSuccess(BaseModel<LibraryModel> model) {
                        if (model.code.equals("0")) {
                            Logger.i("登录返回数据="+model.obj.clientName+"-------"+model.obj.showName);
                            SPUtils.putString("sid",sid);
                            SPUtils.putString("libraryId",model.obj.id);
                            SPUtils.putString("library_name", model.obj.clientName);
                            iLoginView.loginFinish();
                        } else {
                            iLoginView.showError(CommonUtils.getMsgByNetCode(model.code,model.message), true);
                        }
                    }

                    @Override
                    public void onFailure(CommonException commonException) {
                        iLoginView.showError(commonException.getMessage(), true);
                    }
                });
    }
}
