/*
 * Backs the read-along completion screen with network calls. Each public method packs its
 * arguments into a string map, starts a request through a model or request object, and passes the
 * result to the one ReadRepeatCompleteCallBack given at construction. Two of the calls,
 * activeDateComplete and shareWorkScore, ignore their result. Every request's Disposable goes into
 * one RxJavaRecycler, so onDestroy should be called when the screen goes away to unsubscribe
 * whatever was started.
 */
package com.ixleria.shuangyu.find.viewmodel;

import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.DubbingEntity;
import com.ixleria.shuangyu.find.model.CategoryCompletionModel;
import com.ixleria.shuangyu.find.model.LookRecordModel;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.mine.request.MyWorkRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ReadRepeatCompleteVModel implements IViewModel {

    /**
     * Handles the score and activity requests; it is created once in the constructor and reused
     * for every call.
     */
    private CategoryCompletionModel model;
    /**
     * Collects the Disposable of every request started here, so onDestroy can unsubscribe them
     * together.
     */
    private RxJavaRecycler mRxJavaRecycler;
    /**
     * Receives every result. Each handler calls it directly, so the constructor argument must be
     * non-null.
     */
    private ReadRepeatCompleteCallBack callBack;
    /**
     * Handles the recording lookups used by getDubbingUrl and getRecordUrlList.
     */
    private LookRecordModel mLookRecordModel;


    /**
     * 跟读完成回调
     */
    public interface ReadRepeatCompleteCallBack {

        void recordBattleUsersSuccess(String result);

        void recordBattleUsersError(String message);

        void getRecordUrlSuccess(DubbingEntity dubbingEntity);

        /**
         * Shared by getDubbingUrl and getRecordUrlList, so the message alone does not say which
         * request failed.
         */
        void getRecordUrlError(String message);

        /**
         * Called only with a non-null, non-empty list; an empty result goes to getRecordUrlError
         * instead.
         */
        void getRecordUrlListSuccess(List<String> list);
    }

    /**
     * 构造方法
     *
     * @param callBack
     */
    public ReadRepeatCompleteVModel(ReadRepeatCompleteCallBack callBack) {
        model = new CategoryCompletionModel();
        mLookRecordModel = new LookRecordModel();
        // The recycler is built before any request can be started, so every Disposable has a place
        // to go.
        mRxJavaRecycler = RxJavaRecycler.build();
        this.callBack = callBack;
    }


    /**
     * 匹配上传分数
     *
     * @param productId   产品编号
     * @param score       分数
     * @param planDetailId 题目id
     */
    public void recordBattleUsers(String productId, String score, String planDetailId) {
        // All three values go to the server as strings under these keys; HashMap accepts a null
        // argument as a null value.
        Map<String, String> maps=new HashMap<>();
        maps.put("productId", productId);
        maps.put("score", score);
        maps.put("planDetailId", planDetailId);
        Disposable disposable = model.recordBattleUsers(maps, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
                Logger.i("返回数据， code=" + response.getCode() + "\n message=" + response.getMessage());
                // Code 0 is the only success. Any other code is turned into a readable message by
                // CommonUtils.getMsgByNetCode, which is given both the code and the server
                // message.
                if(response.getCode()==0){
                    callBack.recordBattleUsersSuccess(response.getData());
                }else{
                    callBack.recordBattleUsersError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Transport-level failures pass the exception message through unchanged.
                callBack.recordBattleUsersError(e.getMessage());
            }
        });

        mRxJavaRecycler.add(disposable);
    }

    /**
     * 活跃度增加
     *
     * @param advertId
     * @param date     日期
     */
    public void activeDateComplete(String advertId, long date) {
        Map<String, String> common = new HashMap<>();
        common.put("advertId", advertId);
        // The epoch-millisecond timestamp is reduced to a day string in yyyy-MM-dd form, so two
        // timestamps on the same day send the same planDate.
        common.put("planDate", DateUtil.date2Str(new Date(date), "yyyy-MM-dd"));
        common.put("clientType", "15");


        // Both handlers are empty, so neither success nor failure reaches the callback.
        Disposable disposable = model.activeDateComplete(common, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
            }

            @Override
            public void onFailure(CommonException e) {
            }
        });

        mRxJavaRecycler.add(disposable);
    }

    /**
     * 获取单条配音数据
     *
     * @param planDetailTd
     */
    public void getDubbingUrl(int productID, String planDetailTd) {
        Map<String, String> common = new HashMap<>();
        common.put("planDetailId", planDetailTd);
        Disposable disposable = this.mLookRecordModel.getDubbingUrl(productID, common, new NetworkCallback<DubbingEntity>() {
            @Override
            public void onSuccess(DubbingEntity response) {
                // A null body is reported as audio still being synthesised, through the same error
                // callback that a failed request uses.
                if (response != null) {
                    callBack.getRecordUrlSuccess(response);
                } else {
                    callBack.getRecordUrlError("音频合成中，请稍后再试");
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.getRecordUrlError(e.getMessage());
                Logger.d("getDubbingUrl==>onFailure..." +
                        "err: " + e.getMessage());
            }
        });

        mRxJavaRecycler.add(disposable);
    }

    /**
     * 得到多条录音url
     *
     * @param planDetailTd
     */
    public void getRecordUrlList(int productId, String planDetailTd) {

        Map<String, String> map = new HashMap<>();
        map.put("planDetailId", planDetailTd);
        map.put("productId", String.valueOf(productId));
        Disposable disposable = this.mLookRecordModel.getRecordUrlList(map, new NetworkCallback<CommonDataResponse<List<String>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<String>> response) {
                // Success needs code 0 and at least one URL. Code 0 with a null or empty list is
                // reported as no recording data through getRecordUrlError, the same path as a
                // non-zero code.
                if(response.getCode()==0){
                    if (response.getData() != null && response.getData().size() > 0) {
                        callBack.getRecordUrlListSuccess(response.getData());
                    } else {
                        callBack.getRecordUrlError("未获取到录音数据");
                    }
                }else{
                    callBack.getRecordUrlError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                }

            }

            @Override
            public void onFailure(CommonException e) {
                callBack.getRecordUrlError(e.getMessage());
            }
        });

        mRxJavaRecycler.add(disposable);
    }

    /**
     * 保存分享得分
     *
     * @param productId
     */
    public void shareWorkScore(String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        MyWorkRequest request = new MyWorkRequest();
        // A new MyWorkRequest is made for each call, and its outcome is ignored, as in
        // activeDateComplete.
        Disposable disposable = request.shareWorkScore(map, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
            }

            @Override
            public void onFailure(CommonException e) {
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the requests collected by the recycler from every method above.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Both bus hooks are empty; this class subscribes to no events.
     */
    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }

}
