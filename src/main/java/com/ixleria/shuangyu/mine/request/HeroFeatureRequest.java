/*
 * Fetches hero feature data through the base API service, passing the tag as the call's first
 * argument and as the key the resulting Disposable is registered under with addRequest.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class HeroFeatureRequest extends BaseRequestModel {

    public <T> void getHeroFeature(String tag, Map param, NetworkCallback<T> networkCallback) {
        networkManager.getBaseApiService();
        Observable<BaseModel<T>> observable =  networkManager.getBaseApiService().getHeroFeature(tag, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), tag);
    }

}
