/*
 * Sends whatever fields the caller's map holds to the base API service's updateUserInfo, using the
 * url both as the call target and as the addRequest key.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class UpdateNickNameRequest extends BaseRequestModel {

    public <T> void updateUserInfo(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().updateUserInfo(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }
}
