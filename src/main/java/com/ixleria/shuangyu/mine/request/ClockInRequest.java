/*
 * Wraps the check-in features: today's checked-in users, a month's check-in days, checking in,
 * battle check-in, the share poster and vocabulary, each posted to a fixed path through
 * MineRequestApiService. Every method runs its map through requestParams, starts the call with
 * requestByRxJava and returns the Disposable; nothing is registered with addRequest, so the caller
 * must dispose it to cancel.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.request.apiservice.MineRequestApiService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ClockInRequest {


    /**
     * Declared before apiService on purpose: field initializers run in order, and apiService is
     * created from this manager.
     */
    private NetworkManager networkManager = ShuangYuApplication.getInstance().getRetrofitManager();
    private MineRequestApiService apiService = networkManager.create(MineRequestApiService.class);

    public <T> Disposable getClockedUsers(NetworkCallback<T> networkCallback) {
        // An empty map is still passed to requestParams, so this request carries only what
        // requestParams puts into it.
        Map<String, String> param = new HashMap<>();
        Observable<?> observable = apiService.getClockedUsers("/b2b/reading/app/today-check-in", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }


    /**
     * This and the methods below differ only in path and interface method; the caller supplies
     * every request field in the map.
     */
    public <T> Disposable getClockInDays(Map<String, String> param, NetworkCallback<T> networkCallback) {
        Observable<?> observable = apiService.getClockInDays("/b2b/reading/app/month-check-in", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }


    public <T> Disposable clockIn(Map<String, String> param, NetworkCallback<T> networkCallback) {
        Observable<?> observable = apiService.clockIn("/b2b/reading/app/check-in", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }

    public <T> Disposable battleUsers(Map<String, String> param, NetworkCallback<T> networkCallback) {
        Observable<?> observable = apiService.battleUsers("/b2b/reading/app/battle-checkin", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }


    public <T> Disposable getSharePic(Map<String, String> param, NetworkCallback<T> networkCallback) {
        Observable<?> observable = apiService.getSharePic("/b2b/reading/app/get-poster", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }


    public <T> Disposable getVocabulary(Map<String, String> param, NetworkCallback<T> networkCallback) {
        Observable<?> observable = apiService.getVocabulary("/b2b/reading/app/get-vocabulary", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }
}
