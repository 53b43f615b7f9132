/*
 * Sends a form POST to any path through the application's shared network manager. The Retrofit
 * observable becomes a disposable subscription that reports to a callback.
 */
package com.ixleria.shuangyu.base.request;

import com.ixleria.shuangyu.app.ShuangYuApplication;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class CommonRequestModel {

    private NetworkManager mNetworkManager;
    private CommonApiService apiService;

    public CommonRequestModel() {
        mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        apiService = mNetworkManager.create(CommonApiService.class);
    }

    public Disposable commonPost(Map<String, String> map, String path, NetworkCallback<String> callback) {
        // The caller's map goes through the manager's requestParams before it is sent as form
        // fields.
        Observable<String> observable = apiService.commonPost(path, mNetworkManager.requestParams(map));
        // The returned Disposable lets callers cancel the request, for example through
        // BaseRequestModel-style tag tracking.
        return mNetworkManager.requestByRxJava(observable, callback);
    }

}
