/*
 * Logs the user out in one asynchronous call whose result arrives only through the supplied
 * NetworkCallback; nothing is returned to the caller.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

/**
 * Calls the logout endpoint and registers the request with addRequest under the url.
 */
public class LogoutRequest extends BaseRequestModel {

    /**
     * The raw Map type means any key and value types reach requestParams without a compile-time
     * check.
     */
    public <T> void logout(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().logout(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }
}
