/*
 * Signs the user up for the activity identified by advertId by posting to the active-apply
 * endpoint. The JSON reply is parsed with Gson and reported to a ResCallBack set through
 * setCallBack. Only code 0 counts as success; other codes are turned into messages by
 * CommonUtils.getMsgByNetCode. The request is tracked in an RxJavaRecycler so onDestroy can cancel
 * it while still pending.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class SevenDayIntorduceVModel{

    private ResCallBack callBack;
    private RxJavaRecycler mRxJavaRecycler;
    private CommonRequestModel requestModel;

    public SevenDayIntorduceVModel() {
        mRxJavaRecycler = RxJavaRecycler.build();
        requestModel = new CommonRequestModel();
    }


    /**
     * 报名七天特训营
     */
    public void activeJoin(String advertId){
        Map<String,String> params = new HashMap<>();
        params.put("advertId",advertId);
        Disposable subscribe = requestModel.commonPost( params, "/b2b/common/app/active-apply", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.d("返回数据："+data);
                Gson gson = new Gson();
                CommonDataResponse<String> response = gson.fromJson(data, new TypeToken<CommonDataResponse<String>>() {}.getType());
                // A null parsed reply, such as from an empty body, reaches neither callback
                // method.
                if(response != null && response.getCode() == 0){
                    callBack.activeJoinSucess();
                }else{
                    if (callBack != null && response != null) {
                        callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });
        // Keeping the Disposable lets onDestroy cancel the request if the screen goes away first.
        mRxJavaRecycler.add(subscribe);
    }



    public void onDestroy() {
        if(mRxJavaRecycler != null){
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * 设置回调
     */
    public void setCallBack(ResCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * onError receives a message ready to show; activeJoinSucess fires only for code 0.
     */
    public interface ResCallBack {
        void onError(String message);
        void activeJoinSucess();
    }


}
