/*
 * Handles the user's works: listing them, fetching support data, switching a work's public flag
 * and sharing a work score. The first three use the base API service and register their
 * subscriptions with addRequest under the url; shareWorkScore instead posts to a fixed path and
 * hands the Disposable back to the caller.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;
import com.ixleria.shuangyu.mine.request.apiservice.MineRequestApiService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class MyWorkRequest extends BaseRequestModel {


    public <T> void getMyWork(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().getMyWork(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);
    }

    public <T> void getSupprot(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().getSupport(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);
    }

    public <T> void workIsPublic(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().workIsPublic(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);
    }

    public <T> Disposable shareWorkScore(Map<String, String> param, NetworkCallback<T> networkCallback) {
        // A new MineRequestApiService is created from the manager on every call, and the result is
        // not tracked by addRequest, so cancelling is up to the caller.
        Observable<?> observable = networkManager.create(MineRequestApiService.class).shareWorkScore("/b2b/reading/app/share", networkManager.requestParams(param));
        return networkManager.requestByRxJava(observable, networkCallback);
    }

}
