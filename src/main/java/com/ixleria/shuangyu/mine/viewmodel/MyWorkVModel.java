/*
 * Loads the current user's dubbing works page by page, changes a work's public state and asks for
 * a share reward, all through MyWorkRequest. Outcomes go to the IWorkView given to the
 * constructor. getMyWork refuses pages beyond total_page, which starts at 10 and is replaced by
 * the server's totalPage after each successful page, so the bound is only current if pages are
 * requested in order. A status or code of "0" counts as success; other values and transport
 * failures become messages for the view's error methods.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import android.text.TextUtils;

import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.mine.activity.iview.IWorkView;
import com.ixleria.shuangyu.mine.entity.model.MyWorkModel;
import com.ixleria.shuangyu.mine.entity.model.WorkIsPublicModel;
import com.ixleria.shuangyu.mine.request.MyWorkRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class MyWorkVModel {
    private IWorkView iWorkView;
    private MyWorkRequest myWorkRequest;
    /**
     * Upper page bound checked before each request; it is 10 until a successful response replaces
     * it.
     */
    private int total_page=10;
    public MyWorkVModel(IWorkView mIWorkView){
        iWorkView = mIWorkView;
        myWorkRequest = new MyWorkRequest();

    }

    public void getMyWork(final int pageNo){
        // Example: with total_page 3, asking for page 4 sends no request and shows the
        // no-more-data message with the flag true, while server and network errors pass false.
        if(pageNo > total_page){
            iWorkView.showError("没有更多数据了", true);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string, so page 2 becomes "2".
        map.put("pageNo",""+pageNo);
        myWorkRequest.getMyWork("/b2b/reading/app/dubbing-json", map, new NetworkCallback<MyWorkModel>() {
            @Override
            public void onSuccess(MyWorkModel myWorkModel) {
                if("0".equals(myWorkModel.status)){
                    // totalPage must be a numeric string here; the new bound applies from the next
                    // call on.
                    total_page = Integer.parseInt(myWorkModel.totalPage);
                    iWorkView.loadData(myWorkModel.data);

                }else{
                    // When status is non-zero, the error is mapped from status, or from code when
                    // code is set.
                    if(TextUtils.isEmpty(myWorkModel.code)){
                        iWorkView.showError(CommonUtils.getMsgByNetCode(myWorkModel.status, myWorkModel.message), false);
                    }else{
                        iWorkView.showError(CommonUtils.getMsgByNetCode(myWorkModel.code, myWorkModel.message), false);
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Transport failures pass the exception message straight to the view, also with
                // the flag false.
                iWorkView.showError(e.getMessage(), false);
            }
        });
    }

    /**
     * Sends the work's productId to the is-public endpoint and reports through the view's
     * workIsPublic methods rather than showError.
     */
    public void workIsPublic(String productId){
        Map<String, String> map = new HashMap<>();
        map.put("productId",productId);
        myWorkRequest.workIsPublic( "/b2b/reading/app/dubbing-ispublic", map, new NetworkCallback<WorkIsPublicModel>() {
            @Override
            public void onSuccess(WorkIsPublicModel myWorkModel) {
                Logger.i("成功了， code="+myWorkModel.getCode());
                // Only code "0" counts as success, and the whole model is handed to the view.
                if("0".equals(myWorkModel.getCode())){
                    iWorkView.workIsPublicSuccess(myWorkModel);
                }else{
                    iWorkView.workIsPublicError(CommonUtils.getMsgByNetCode(myWorkModel.getCode(), myWorkModel.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                Logger.i("失败了");
                iWorkView.workIsPublicError(e.getMessage());
            }
        });
    }

    /**
     * 分享作品送成长值
     */
    public void shareWorkScore(String productId){
        Map<String, String> map = new HashMap<>();
        map.put("productId",productId);
        // Both callbacks are empty, so the view is never told whether the reward request worked.
        myWorkRequest.shareWorkScore(map, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
                //do nothing
            }

            @Override
            public void onFailure(CommonException e) {
                //do nothing
            }
        });
    }

}
