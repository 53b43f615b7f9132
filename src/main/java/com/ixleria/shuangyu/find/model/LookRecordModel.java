/*
 * Requests dubbing playback addresses using the shared NetworkManager and a LookRecordService
 * built from it in the constructor. Both methods pass a caller-built parameter map through
 * requestParams and return the Disposable from requestByRxJava.
 */
package com.ixleria.shuangyu.find.model;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.find.requestparam.LookRecordService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class LookRecordModel {
    private NetworkManager mNetworkManager;
    private LookRecordService mLookRecordService;

    public LookRecordModel() {
        mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        mLookRecordService = mNetworkManager.create(LookRecordService.class);
    }

    /**
     * 获取配音地址
     */
    public <T> Disposable getDubbingUrl(int bid, Map<String, String> params, NetworkCallback<T> networkCallback) {
        // bid is handed to the service method as its own argument, not put in the map, and no path
        // string is passed here.
        Observable<?> observable = mLookRecordService.getDubbingUrlByRxJava(bid, mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 获取播放URL
     */
    public <T> Disposable getRecordUrlList(Map<String, String> params, NetworkCallback<T> networkCallback) {
        // The callback's type parameter T is not tied to the Observable's type, so the caller must
        // choose a T that matches what the service returns.
        Observable<?> observable = mLookRecordService.getRecordUrlList("/b2b/reading/app/play-dubbing", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }
}
