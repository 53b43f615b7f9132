/*
 * Fetches an activity's detail through the base API service, passing the tag as getActiveDetail's
 * first argument and also as the key under which the resulting Disposable is handed to addRequest.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class ActiveDetailRequest extends BaseRequestModel {

    public <T> void getActiveDetail(String tag, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().getActiveDetail(tag, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), tag);
    }

}
