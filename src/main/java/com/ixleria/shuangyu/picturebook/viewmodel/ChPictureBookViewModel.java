/*
 * Loads the picture-book categories and, for each category, its book list, reporting both through
 * a callback the screen registers. Both requests go through the shared network manager, and their
 * Disposables are kept in a recycler that onDestroy cancels. A request succeeds only when the
 * server code is 0 and the list is non-null and non-empty; every other outcome goes to onError.
 * setCallBack must come before either request, since the handlers call it without a null check.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.picturebook.entity.ChPicBookCategory;
import com.ixleria.shuangyu.picturebook.requestparam.PictureBookApiService;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ChPictureBookViewModel {
    private NetworkManager networkManager;
    private PictureBookApiService apiService;
    private RxJavaRecycler mRxJavaRecycler;
    private PictureBookCallBack callBack;

    public ChPictureBookViewModel() {
        networkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        apiService = networkManager.create(PictureBookApiService.class);
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    public void getPictureBookCategory() {
        // No filters are sent; the body map is empty before requestParams processes it.
        Observable<CommonDataResponse<List<ChPicBookCategory>>> flowable = apiService.getChPicBookCategory("/b2b/reading/app/find-chinese-category", networkManager.requestParams(new HashMap<>()));
        Disposable disposable = networkManager.requestByRxJava(flowable, new NetworkCallback<CommonDataResponse<List<ChPicBookCategory>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<ChPicBookCategory>> response) {
                if (response.getCode() == 0) {
                    // A null or empty list is treated as a failure, so the success callback always
                    // receives at least one category.
                    if (response.getData() != null && response.getData().size() > 0) {
                        callBack.chineseBookCategorySuccess(response.getData());
                    } else {
                        callBack.onError("中文绘本分类数据有误");
                    }
                } else {
                    // A non-zero code is turned into a message from the code and the server's
                    // message by the shared helper.
                    callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });

        mRxJavaRecycler.add(disposable);
    }

    /**
     * categoryName is not sent to the server; the handlers capture it so that results and errors
     * can be labelled with their category.
     */
    public void getCategoryBookList(String categoryId, String categoryName) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("categoryId", categoryId);
        Observable<CommonDataResponse<List<ProductEntity>>> flowable = apiService.getChBookCategoryList("/b2b/reading/app/chinexe-hall-index", networkManager.requestParams(paramsMap));
        Disposable disposable = networkManager.requestByRxJava(flowable, new NetworkCallback<CommonDataResponse<List<ProductEntity>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<ProductEntity>> response) {
                if (response.getCode() == 0) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        // Handing categoryName back lets a receiver that issued several of these
                        // requests match each list to its category.
                        callBack.getCategoryBookListSuccess(response.getData(), categoryName);
                    } else {
                        // With categoryName X, the message is X followed by the fixed error text,
                        // so an empty category is reported by name.
                        callBack.onError(categoryName + "绘本数据有误");
                    }
                } else {
                    callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });

        mRxJavaRecycler.add(disposable);
    }


    /**
     * Cancels the requests whose Disposables were added to the recycler by the two loaders.
     */
    public void onDestroy() {
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    public void setCallBack(PictureBookCallBack callBack) {
        this.callBack = callBack;
    }

    public interface PictureBookCallBack {
        void chineseBookCategorySuccess(List<ChPicBookCategory> data);

        void getCategoryBookListSuccess(List<ProductEntity> data, String categoryName);

        void onError(String errorMsg);
    }
}
