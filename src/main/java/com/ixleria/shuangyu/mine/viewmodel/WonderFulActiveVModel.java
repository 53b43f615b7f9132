/*
 * Fetches the activity list from the server and hands it to the IWonderfulActiveView given at
 * construction. Code "0" passes the list on. Any other code, or a network failure, goes to
 * showError with a message mapped by CommonUtils.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.activity.iview.IWonderfulActiveView;
import com.ixleria.shuangyu.mine.entity.model.ActiveModel;
import com.ixleria.shuangyu.mine.request.WonderfulActiveRequest;
import com.ixleria.shuangyu.utils.CommonUtils;

import java.util.List;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class WonderFulActiveVModel {
    private IWonderfulActiveView iWonderfulActiveView;
    private WonderfulActiveRequest wonderfulActiveRequest;

    public WonderFulActiveVModel(IWonderfulActiveView iWonderfulActiveView) {
        this.iWonderfulActiveView = iWonderfulActiveView;
        wonderfulActiveRequest = new WonderfulActiveRequest();
    }

    public void getActiveList() {
        // No request parameters are sent; the reply is typed as a BaseModel that wraps a list of
        // ActiveModel.
        wonderfulActiveRequest.getActiveList("/b2b/reading/app/activity-list", null, new NetworkCallback<BaseModel<List<ActiveModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<ActiveModel>> model) {
                if (model.code.equals("0")) {
                    // model.obj is passed on exactly as received, including when it is an empty
                    // list.
                    iWonderfulActiveView.addActiveData(model.obj);
                } else {
                    // 服务器异常
                    iWonderfulActiveView.showError(CommonUtils.getMsgByNetCode(model.code, model.message), true);
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Failures show the exception message, with the same flag as server errors.
                iWonderfulActiveView.showError(e.getMessage(), true);
            }
        });
    }

}
