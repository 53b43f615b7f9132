/*
 * Requests for password recovery, covering sending a verification code and checking a code. Each
 * one wraps the parameter map, runs the request with the callback, and hands it to addRequest
 * under its path.
 */
package com.ixleria.shuangyu.guide.request;

import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class ForgetPwdRequest extends BaseRequestModel {
    public <T> void requestSendValicode(String url, Map hashMap, NetworkCallback<T> callback) {
        // Uses the same registerSendValicode service call as registration, so both flows send
        // codes the same way.
        Observable observable = networkManager.getBaseApiService().registerSendValicode(url, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), url);
    }

    public <T> void valifyCode(String path, Map hashMap, NetworkCallback<T> callback) {
        Observable observable = networkManager.getBaseApiService().valifyCode(path, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), path);
    }
}
