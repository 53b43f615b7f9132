/*
 * Sends the forgot-password confirmation by building the request through the base API service,
 * running it with the callback, and registering it by its path.
 */
package com.ixleria.shuangyu.guide.request;

import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class ForgetConfirmRequest extends BaseRequestModel {
    public <T> void forgetPwd(String path, Map hashMap, NetworkCallback<T> callback) {
        Observable observable = networkManager.getBaseApiService().forgetPwd(path, networkManager.requestParams(hashMap));
        addRequest(networkManager.requestByRxJava(observable, callback), path);
    }
}
