/*
 * Loads product details and records book footprints through a ProductDetailService created once
 * from the application's NetworkManager. Each method turns its inputs into a string map, wraps it
 * with requestParams, and subscribes with requestByRxJava.
 */
package com.ixleria.shuangyu.find.model;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.requestparam.ProductDetailService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ProductDetailModel {

    private NetworkManager mNetworkManager;
    private final ProductDetailService mProductDetailService;

    public ProductDetailModel() {
        mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        mProductDetailService = mNetworkManager.create(ProductDetailService.class);
    }

    //产品详情
    public <T> Disposable reqProductDetail(boolean noData, int productId, NetworkCallback<T> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        // The boolean is sent as the text "true" or "false".
        postParamsMap.put("noData", noData + "");
        postParamsMap.put("productId", productId + "");
        Observable<?> observable = mProductDetailService.getProductDetailByRxJava("/b2b/reading/app/product-detail",
                mNetworkManager.requestParams(postParamsMap));
        // T is left to the caller and is not checked against the service's return type.
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 记录书籍足迹
     */
    public Disposable saveProductFootprint(Map<String, String> params, String encryText, NetworkCallback<CommonDataResponse<String>> networkCallback) {
        // encryText fills the first argument, where other models pass a path string. The caller
        // owns params and is responsible for every field in it.
        Observable<CommonDataResponse<String>> observable = mProductDetailService.saveProductFootprint(encryText, mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

}
