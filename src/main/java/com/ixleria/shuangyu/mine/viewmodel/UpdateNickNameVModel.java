/*
 * Sends a nickname change to the user-modify endpoint and reports the result to the INickNameView
 * passed in at construction. Success calls updateInfo. A non-zero code or a network failure goes
 * to showError, with the server code converted to text by CommonUtils.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.activity.iview.INickNameView;
import com.ixleria.shuangyu.mine.request.UpdateNickNameRequest;
import com.ixleria.shuangyu.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class UpdateNickNameVModel {

    private INickNameView iNickNameView;
    private UpdateNickNameRequest updateNickNameRequest;

    public UpdateNickNameVModel(INickNameView iNickNameView) {
        this.iNickNameView = iNickNameView;
        updateNickNameRequest = new UpdateNickNameRequest();
    }

    public void updateNickName(String nickName, String userId, String bookSign) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("nickName", nickName);
        // Only the nickName entry goes into the request map.
        updateNickNameRequest.updateUserInfo("/b2b/reading/app/modify", map, new NetworkCallback<BaseModel<Object>>() {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // The code is compared as the string "0", not as a number. Any other value is
                // mapped by getMsgByNetCode together with the server message.
                if (model.code.equals("0")) {
                    iNickNameView.updateInfo();
                } else {
                    // 服务器异常
                    iNickNameView.showError(CommonUtils.getMsgByNetCode(model.code, model.message), true);
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Network or parse failures show the exception message, with the same flag as
                // server errors.
                iNickNameView.showError(e.getMessage(), true);
            }
        });
    }

}
