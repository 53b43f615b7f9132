/*
 * Loads activities page by page and passes each page's result list or an error text to an
 * ActiveListCallBack. totalPage is a shared cap that starts at 10 and is replaced by the server's
 * count after every successful page.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.mine.entity.ActiveItemBean;
import com.ixleria.shuangyu.mine.entity.ActiveListModel;
import com.ixleria.shuangyu.mine.request.ActiveListRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ActiveListVModel {

    /**
     * Until the first success this default caps the pages, so getActiveList(11) is refused without
     * any request being made.
     */
    private int totalPage = 10;

    private ActiveListRequest request;
    private ActiveListCallBack callBack;

    public ActiveListVModel(ActiveListCallBack callBack) {
        this.callBack = callBack;
        request = new ActiveListRequest();
    }

    public void getActiveList(int pageNo) {
        // For example, after the server reports totalPage 3, getActiveList(4) reports the fixed
        // no-more-data message without sending a request, while page 3 is still requested.
        if (pageNo > totalPage) {
            callBack.getActiveListError("没有更多数据了");
            return;
        }

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("pageNo", String.valueOf(pageNo));
        mapParams.put("clientType", "15");
        request.getActiveList(mapParams, new NetworkCallback<CommonDataResponse<ActiveListModel>>() {
            @Override
            public void onSuccess(CommonDataResponse<ActiveListModel> model) {
                Logger.i("成功了， status=" + model.getCode());
                if (model.getCode() == 0){
                    callBack.getActiveListSuccess(model.getData().getResultList());
                    // Updated only after the success callback returns, so a next-page request made
                    // from inside that callback is still checked against the previous total.
                    totalPage = model.getData().getTotalPage();
                } else {
                    callBack.getActiveListError(CommonUtils.getMsgByNetCode(String.valueOf(model.getCode()),model.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException exception) {
                callBack.getActiveListError(exception.getMessage());
            }
        });
    }

    //回调方法定义
    public interface ActiveListCallBack{
        void getActiveListSuccess(List<ActiveItemBean> list);

        void getActiveListError(String msg);
    }
}
