/*
 * Requests for the login screen, covering user login and library checking. Each one builds its
 * call from the URL and wrapped parameters, runs it with the callback, and registers it through
 * addRequest under the URL.
 */
package com.ixleria.shuangyu.guide.request;

import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class LoginRequest extends BaseRequestModel {
    public <T> void loginOpt(String url, Map hashMap, NetworkCallback<T> callback) {
        // The callback's type T is not checked here; it must match what login returns.
        Observable observable = networkManager.getBaseApiService().login(url, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), url);
    }

    public <T> void varifyLibrary(String url, Map hashMap, NetworkCallback<T> callback) {
        Observable observable = networkManager.getBaseApiService().varifyLibrary(url, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), url);
    }
}
