/*
 * Requests the activity list from a fixed path through MineRequestApiService and returns the
 * Disposable to the caller, who is responsible for disposing it to cancel.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.request.apiservice.MineRequestApiService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ActiveListRequest {

    /**
     * Must stay declared before apiService, because field initializers run top to bottom and
     * apiService is created from this manager.
     */
    private NetworkManager networkManager = ShuangYuApplication.getInstance().getRetrofitManager();
    private MineRequestApiService apiService = networkManager.create(MineRequestApiService.class);

    public <T> Disposable getActiveList(Map<String, String> param, NetworkCallback<T> networkCallback) {
        Observable<?> observable = apiService.getActiveList("/b2b/common/app/find-active-list", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }
}
