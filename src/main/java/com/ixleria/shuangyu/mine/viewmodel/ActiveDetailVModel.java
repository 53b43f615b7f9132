/*
 * Fetches one activity's detail and hands its content to an IActiveDetailView. The view is given
 * at construction, and every result reaches it either as loadContent or as showError with true as
 * the second argument.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.activity.iview.IActiveDetailView;
import com.ixleria.shuangyu.mine.entity.model.ActiveModel;
import com.ixleria.shuangyu.mine.request.ActiveDetailRequest;
import com.ixleria.shuangyu.utils.CommonUtils;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ActiveDetailVModel {
    private ActiveDetailRequest activeDetailRequest;
    private IActiveDetailView iActiveDetailView;

    public ActiveDetailVModel(IActiveDetailView iActiveDetailView) {
        this.iActiveDetailView = iActiveDetailView;
        activeDetailRequest = new ActiveDetailRequest();
    }

    public void getActiveDetail(String activeId) {
        // The activity id is appended to the request path, and no query parameters are sent.
        activeDetailRequest.getActiveDetail("/b2b/reading/app/activity/detail/"+activeId, null, new NetworkCallback<BaseModel<ActiveModel>>() {
            @Override
            public void onSuccess(BaseModel<ActiveModel> model) {
                // The code is compared as the string "0"; any other code goes through
                // getMsgByNetCode together with the server message.
                if (model.code.equals("0")){
                    iActiveDetailView.loadContent(model.obj.content);
                }else {
                    iActiveDetailView.showError(CommonUtils.getMsgByNetCode(model.code,model.message), true);
                }
            }
            @Override
            public void onFailure(CommonException exception) {
                iActiveDetailView.showError(exception.getMessage(), true);
            }
        });
    }
}
