/*
 * Sends the ad-campaign detail and join requests to fixed paths through a MineRequestApiService
 * and returns each call's Disposable, so the caller can cancel it; the class keeps no subscription
 * itself.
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

public class ActiveAdRequest {

    /**
     * Field initializers run in textual order, so this must stay above apiService, which is built
     * from this manager.
     */
    private NetworkManager networkManager = ShuangYuApplication.getInstance().getRetrofitManager();
    private MineRequestApiService apiService = networkManager.create(MineRequestApiService.class);



    public <T> Disposable activeAdDetail(Map<String, String> param, NetworkCallback<T> networkCallback) {
        // The raw param map goes through requestParams before it is sent to this fixed path.
        Observable<?> observable = apiService.activeAdDetail("/b2b/common/app/active-detail", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }

    public <T> Disposable activeJoin(Map<String, String> param, NetworkCallback<T> networkCallback) {
        // Same flow as activeAdDetail, with a different path and interface method.
        Observable<?> observable = apiService.activeJoin("/b2b/common/app/active-apply", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }
}
