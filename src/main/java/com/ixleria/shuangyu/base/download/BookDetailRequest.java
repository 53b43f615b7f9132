/*
 * Requests a product's detail. noData and productId are sent as string parameters through the
 * inherited networkManager's requestParams to the fixed product-detail path. requestByRxJava then
 * runs the call, delivers the result to the callback and returns a Disposable the caller can
 * dispose to cancel it.
 */
package com.ixleria.shuangyu.base.download;

import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

public class BookDetailRequest extends BaseRequestModel {

    public <T> Disposable getBookDetail(String productId, boolean noData, NetworkCallback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("noData", String.valueOf(noData));
        params.put("productId", productId);

        Observable bodyObservable = networkManager.getBaseApiService().getProductDetail("/b2b/reading/app/product-detail", networkManager.requestParams(params));
        return networkManager.requestByRxJava(bodyObservable, callback);
    }


}
