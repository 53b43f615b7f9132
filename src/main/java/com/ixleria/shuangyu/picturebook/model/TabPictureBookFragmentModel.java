/*
 * Builds picture-book list requests for a tab screen and hands each one to the shared network
 * manager, which runs it and reports to the caller's callback. The constructor takes the
 * application's network manager and creates one API proxy from it. Each method then names an
 * endpoint path, passes its parameter map through requestParams, and returns the resulting
 * Disposable. No request is tracked here, so cancelling is up to whoever holds the returned
 * Disposable.
 */
package com.ixleria.shuangyu.picturebook.model;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;
import com.ixleria.shuangyu.picturebook.requestparam.PictureBookApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class TabPictureBookFragmentModel {
    /**
     * Shared manager from the application; it creates the API proxy once and, on every call,
     * processes the parameter map and runs the Observable.
     */
    private NetworkManager mNetworkManager;
    private final PictureBookApiService mPictureBookApiService;

    public TabPictureBookFragmentModel() {
        this.mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        this.mPictureBookApiService = mNetworkManager.create(PictureBookApiService.class);
    }


    /**
     * The map starts empty and no caller values are added; the response is typed as a BaseResponse
     * wrapping a product list.
     */
    public <T> Disposable reqRecommandBooks(final NetworkCallback<T> netWorkCallBack) {
        HashMap<String, String> params = new HashMap<>();
        Observable<BaseResponse<List<ProductEntity>>> flowable = mPictureBookApiService.getRecommandBooksByRxJava("/b2b/reading/app/all-recommend", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(flowable, netWorkCallBack);
    }


    /**
     * Both ints become decimal strings, so pageNo 2 and enPbCategoryId 5 are sent as pageNo=2 and
     * type=5. It hits the same path as getProductList, but through a separate interface method
     * with the same signature.
     */
    public <T> Disposable reqProductList(int pageNo, int enPbCategoryId,final NetworkCallback<T> netWorkCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("type", ""+enPbCategoryId);
        Observable<BaseDataResponse<List<ProductEntity>>> flowable = mPictureBookApiService.getProductListByRxJava("/b2b/reading/app/getProductList", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(flowable, netWorkCallBack);
    }

    /**
     * Only the type field is sent, built the same way as in reqProductList.
     */
    public <T> Disposable reqCategoryList(int enPbCategoryId, NetworkCallback<T> netWorkCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", ""+enPbCategoryId);
        Observable<BaseResponse<List<CategoryEntity>>> flowable =  mPictureBookApiService.getCategoryListByRxJava("/b2b/reading/app/getCategory", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(flowable, netWorkCallBack);
    }

    /**
     * Unlike the req methods, this one and the two below take a ready-made map from the caller and
     * add nothing to it before it goes through requestParams.
     */
    public <T> Disposable getCategoryTheme(Map<String, String> params, final NetworkCallback<T> handler) {
        Observable<CommonDataResponse<List<CategoryTheme>>> flowable = mPictureBookApiService.getCategoryTheme("/b2b/reading/app/theme-list", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(flowable, handler);
    }

    public <T> Disposable getCategoryLexile(Map<String, String> params, final NetworkCallback<T> handler) {
        Observable<CommonDataResponse<List<CategoryLexile>>> flowable = mPictureBookApiService.getCategoryLexile("/b2b/reading/app/category-enum", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(flowable, handler);
    }

    public <T> Disposable getProductList(Map<String, String> params, final NetworkCallback<T> handler) {
        Observable<BaseDataResponse<List<ProductEntity>>> flowable = mPictureBookApiService.getProductList("/b2b/reading/app/getProductList", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(flowable, handler);
    }


}
