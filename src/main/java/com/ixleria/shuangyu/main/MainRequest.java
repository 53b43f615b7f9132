/*
 * Issues the main-screen requests through the inherited networkManager's base API service. Each
 * method takes the endpoint url and a raw parameter map and wraps the map with requestParams. It
 * then runs the Observable via requestByRxJava with the caller's callback and registers the
 * returned Disposable through addRequest under that url.
 */
package com.ixleria.shuangyu.main;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.guide.entity.model.LibraryModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdBean;
import com.ixleria.shuangyu.mine.entity.ActiveStartedBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

/**
 * networkManager and addRequest come from BaseRequestModel; MainVModel creates one instance in its
 * constructor and reuses it for each call.
 */
public class MainRequest extends BaseRequestModel {

    /**
     * 上传在线时间
     * @param map
     * @param mCallback
     * @param <T>
     */
    public <T> void offlineTime(String url,Map map,NetworkCallback<T> mCallback){
        // The raw Map is unchecked, so any key and value types pass, and the callback's type T is
        // not checked against BaseModel<Object>.
        Observable<BaseModel<Object>> observable = networkManager.getBaseApiService().offlineTime(url, networkManager.requestParams(map));
       // Because url is the key passed to addRequest, two in-flight calls to the same endpoint are
       // registered under the same key.
       addRequest(networkManager.requestByRxJava(observable, mCallback),url);
    }

    /**
     * 校验图书馆
     * @param url
     * @param map
     * @param mCallback
     * @param <T>
     */
    public <T> void varifyLibrary(String url, Map map, NetworkCallback<T> mCallback){
        Observable<BaseModel<LibraryModel>> observable = networkManager.getBaseApiService().varifyLibrary(url, networkManager.requestParams(map));
        addRequest(networkManager.requestByRxJava(observable, mCallback),url);
    }


    /**
     * 获取浮动通知
     * @param url
     * @param map
     * @param mCallback
     * @param <T>
     */
    public <T> void activeStartedNotice(String url, Map map, NetworkCallback<T> mCallback){
        // These two notice calls return CommonDataResponse, whose code is an integer, unlike the
        // string code in the BaseModel used by offlineTime and varifyLibrary.
        Observable<CommonDataResponse<List<ActiveStartedBean>>> observable = networkManager.getBaseApiService().activeStartedNotice(url, networkManager.requestParams(map));
        addRequest(networkManager.requestByRxJava(observable, mCallback),url);
    }


    /**
     * 获取浮动pap
     * @param url
     * @param map
     * @param mCallback
     * @param <T>
     */
    public <T> void activeAdNotice(String url,Map map,NetworkCallback<T> mCallback){
        Observable<CommonDataResponse<ActiveAdBean>> observable = networkManager.getBaseApiService().activeAdNotice(url, networkManager.requestParams(map));
        addRequest(networkManager.requestByRxJava(observable, mCallback),url);
    }


    /**
     * 上传数据收集到服务器
     * @param map
     * @param mCallback
     * @param <T>
     */
    public <T> void uploadDataCollection(String url,Map map,NetworkCallback<T> mCallback){
        Observable<CommonDataResponse<String>> observable = networkManager.getBaseApiService().uploadDataCollection(url, networkManager.requestParams(map));
        addRequest(networkManager.requestByRxJava(observable, mCallback),url);
    }



}
