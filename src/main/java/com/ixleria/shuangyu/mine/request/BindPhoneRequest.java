/*
 * Sends the verification-code request and the bind-phone request through the base API service;
 * each passes the url as the call target and as the addRequest key, with parameters run through
 * requestParams first.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class BindPhoneRequest extends BaseRequestModel {

    /**
     * Calls registerSendValicode, so the caller's url alone decides which endpoint receives the
     * code request.
     */
    public <T> void requestSendValicode(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().registerSendValicode(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }

    public <T> void bindPhone(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().bindPhone(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }
}
