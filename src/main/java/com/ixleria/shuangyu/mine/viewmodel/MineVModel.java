/*
 * Loads the profile for the "me" view. With no network it serves the cached profile from
 * TabMineUtils and makes no request. Online, it requests user-info with the stored user id, keeps
 * the result for getMineModel and passes it to the view. Code 9708 shows a message and sends the
 * view to login; other codes and failures go to showError.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.mine.fragment.IMeView;
import com.ixleria.shuangyu.mine.request.MineRequest;
import com.ixleria.shuangyu.mine.util.TabMineUtils;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkUtil;
import net.ixleria.lib.net.callback.NetworkCallback;

public class MineVModel {
    private static final String TAG = "MineVModel";
    /**
     * Set only by a successful online request; the offline path uses a local variable, so this
     * stays null until then.
     */
    private MineModel mineModel;
    private IMeView iMeView;
    private MineRequest mineRequest;

    public MineVModel(IMeView iMeView) {
        this.iMeView = iMeView;
        mineRequest = new MineRequest();
    }

    public MineModel getMineModel() {
        return mineModel;
    }

    public void getUserInfo() {
        // With no network, nothing reaches the view when the cache is empty.
        if (!NetworkUtil.isNetworkAvailable(Global.getContext())) {
            MineModel mineModel = TabMineUtils.getCacheUserInfo();
            if (null != mineModel) {
                iMeView.requestSuccess(mineModel);
            }
            return;
        }
        Map<String, String> data = new HashMap<>();
        // The user id comes from SPUtils and is an empty string when none is stored.
        data.put("userId", SPUtils.getString("user_id", ""));
        mineRequest.getUserInfo("/b2b/reading/app/user-info", data, new NetworkCallback<BaseModel<MineModel>>() {

            @Override
            public void onSuccess(BaseModel<MineModel> mineModelBaseModel) {
                // Stores the profile before notifying the view, so getMineModel already returns it
                // inside requestSuccess.
                if ("0".equals(mineModelBaseModel.code)) {
                    mineModel = mineModelBaseModel.obj;
                    iMeView.requestSuccess(mineModel);

                } else if (Integer.parseInt(mineModelBaseModel.code) == 9708){
                    iMeView.showToast(CommonUtils.getMsgByNetCode(mineModelBaseModel.code, mineModelBaseModel.message));
                    iMeView.toLogin();

                } else {
                    iMeView.showError(CommonUtils.getMsgByNetCode(mineModelBaseModel.code, mineModelBaseModel.message), true);
                }
            }

            @Override
            public void onFailure(net.ixleria.lib.net.CommonException e) {
                // A network failure goes to the same error display as an error code from the
                // server.
                iMeView.showError(e.getMessage(), true);
            }
        });
    }
}
