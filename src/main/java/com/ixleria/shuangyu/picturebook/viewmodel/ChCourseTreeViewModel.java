/*
 * Serves a course player for one product: it loads the course tree and the last watched course id,
 * and reports learning progress back to the server. The two loads report through the registered
 * callback, and their Disposables go to a recycler that onDestroy cancels. The three record
 * methods send their request and then drop both the outcome and the Disposable. setCallBack must
 * come before either load, because the handlers call it without a null check.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.picturebook.entity.ChBookCourseTreeEntity;
import com.ixleria.shuangyu.picturebook.requestparam.PictureBookApiService;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ChCourseTreeViewModel {

    private NetworkManager networkManager;
    private PictureBookApiService apiService;
    private RxJavaRecycler mRxJavaRecycler;
    private ChBookCallBack callBack;
    /**
     * Used only by saveProductFootprint, which posts through it instead of through the API proxy.
     */
    private CommonRequestModel requestModel;

    public ChCourseTreeViewModel() {
        requestModel = new CommonRequestModel();
        networkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        apiService = networkManager.create(PictureBookApiService.class);
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    // 获取课程目录
    public void getChCourseTree(String productId) {
        // The product id becomes part of the URL path and the body map is empty. With productId
        // "12" the path ends in /tree/12, and a null id becomes the text null through string
        // concatenation.
        Observable<CommonDataResponse<List<ChBookCourseTreeEntity>>> flowable = apiService.getChCourseTree("/b2b/reading/video/tree/" + productId, networkManager.requestParams(new HashMap<>()));
        Disposable disposable = networkManager.requestByRxJava(flowable, new NetworkCallback<CommonDataResponse<List<ChBookCourseTreeEntity>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<ChBookCourseTreeEntity>> response) {
                // Code 0 passes the list on unchecked, so it may be null or empty; any other code
                // becomes a message built from the code and the server's message.
                if (response.getCode() == 0) {
                    callBack.getChCourseTreeSuccess(response.getData());
                } else {
                    String errorMsg = CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage());
                    callBack.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });

        mRxJavaRecycler.add(disposable);
    }

    // 获取上一堂课id
    public void getVideoLastId(String productId) {
        // Same path-plus-empty-body pattern as the tree request; the course id comes back as the
        // response's data string.
        Observable<CommonDataResponse<String>> flowable = apiService.getVideoLastId("/b2b/reading/video/last-id/" + productId, networkManager.requestParams(new HashMap<>()));
        Disposable disposable = networkManager.requestByRxJava(flowable, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
                if (response.getCode() == 0) {
                    callBack.getVideoLastIdSuccess(response.getData());
                } else {
                    String errorMsg = CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage());
                    callBack.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });

        mRxJavaRecycler.add(disposable);
    }

    //记录上一堂课
    public void recordVideoLastId(String productId, String courseId) {
        // Both ids go into the path in order, product then course, such as /last-id-record/12/7.
        Observable<CommonDataResponse<String>> flowable = apiService.recordVideoLastId("/b2b/reading/video/last-id-record/" + productId + "/" + courseId, networkManager.requestParams(new HashMap<>()));
        // The returned Disposable is not kept and both handlers are empty, so onDestroy cannot
        // cancel this request and its outcome is never reported.
        networkManager.requestByRxJava(flowable, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
            }

            @Override
            public void onFailure(CommonException e) {
            }
        });
    }

    //记录已学完课程
    public void recordFinishedVideo(String productId, String courseId) {
        Observable<CommonDataResponse<String>> flowable = apiService.recordFinishedVideo("/b2b/reading/video/learned-record/" + productId + "/" + courseId, networkManager.requestParams(new HashMap<>()));
        networkManager.requestByRxJava(flowable, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
            }

            @Override
            public void onFailure(CommonException e) {
            }
        });

    }

    //记录已阅读完一套图书
    public void recordFinishedProduct(String productId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("productId", productId);
        // Unlike the per-course records, this one puts the product id in the body, with perusal
        // fixed to 4.
        paramsMap.put("perusal", "4");
        Observable<CommonDataResponse<String>> flowable = apiService.recordFinishedProduct("/b2b/reading/app/save-course-video", networkManager.requestParams(paramsMap));
        networkManager.requestByRxJava(flowable, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> response) {
            }

            @Override
            public void onFailure(CommonException e) {
            }
        });
    }

    /**
     * 保存我的足迹
     */
    public void saveProductFootprint(String prurase, String productId) {
        // Here perusal comes from the caller instead of being fixed. The map is posted through the
        // shared request model, a successful response is only logged, and failures are ignored.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("perusal", prurase);
        paramsMap.put("productId", productId);

        Disposable disposable = requestModel.commonPost(paramsMap, "/b2b/reading/app/save-product-footprint", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.d("返回数据：" + response);
            }

            @Override
            public void onFailure(CommonException e) {

            }
        });
        // This request is tracked, so onDestroy cancels it if it is still running, unlike the
        // three record methods.
        mRxJavaRecycler.add(disposable);
    }

    public void onDestroy() {
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    public void setCallBack(ChBookCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * getVideoLastIdSuccess receives the raw data string of the response. onError is shared by
     * both loads, so the call alone does not say which one failed.
     */
    public interface ChBookCallBack {
        void getChCourseTreeSuccess(List<ChBookCourseTreeEntity> data);

        void getVideoLastIdSuccess(String courseId);

        void onError(String errorMsg);
    }
}
