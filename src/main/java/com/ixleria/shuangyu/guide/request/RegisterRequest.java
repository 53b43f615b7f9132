/*
 * Requests for the registration flow: a registration check, sending a verification code, quick
 * registration and binding a library. Every method follows the same steps. It gets the service
 * call for the path with the parameter map wrapped by requestParams, runs it through
 * requestByRxJava with the callback, and passes the result to addRequest under the same path
 * string.
 */
package com.ixleria.shuangyu.guide.request;

import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class RegisterRequest extends BaseRequestModel {
    public <T> void sendRequest(String url, Map hashMap, NetworkCallback<T> callback) {
        Observable observable = networkManager.getBaseApiService().registerCheck(url, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), url);
    }

    public <T> void requestSendValicode(String url, Map hashMap, NetworkCallback<T> callback) {
        Observable observable = networkManager.getBaseApiService().registerSendValicode(url, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), url);
    }

    public <T> void registerQuick(String url, Map hashMap, NetworkCallback<T> callback) {
        Observable observable = networkManager.getBaseApiService().registerQuick(url, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), url);
    }

    /**
     * Unlike the others, this one takes a path argument, but it is used in exactly the same way as
     * the url arguments.
     */
    public <T> void bindLibrary(String path, Map hashMap, NetworkCallback<T> callback) {
        Observable observable = networkManager.getBaseApiService().bindLibrary(path, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), path);
    }
}
