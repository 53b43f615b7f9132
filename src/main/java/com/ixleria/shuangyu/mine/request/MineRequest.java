/*
 * Loads the user's info through the base API service, sending the url with the requestParams
 * output and registering the subscription with addRequest keyed by that url.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class MineRequest extends BaseRequestModel {

    public <T> void getUserInfo(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().getUserInfo(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);
    }

}
