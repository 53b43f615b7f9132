/*
 * Loads the picture-book categories. The constructor builds a PictureBookApiService from the
 * application's NetworkManager, and getPictureBookCategory sends an empty parameter map through
 * requestParams and requestByRxJava. Every outcome goes to the single PictureBookCallBack, so
 * setCallBack has to run before a response can arrive. Code 0 delivers the data; code 9708 shows
 * the mapped message and then calls toLogin; any other code or a network failure reports through
 * onError. Pending requests stay in an RxJavaRecycler until onDestroy disposes them.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.picturebook.entity.PictureBookCategory;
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

public class PictureBookViewModel {

    private PictureBookCallBack callBack;
    private NetworkManager networkManager;
    private PictureBookApiService apiService;
    private RxJavaRecycler mRxJavaRecycler;

    public PictureBookViewModel() {
        networkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        apiService = networkManager.create(PictureBookApiService.class);
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    public void getPictureBookCategory() {
        String url = "/b2b/reading/app/find-painting-hall";
        Map<String, String> map = new HashMap<>();
        Observable observable = apiService.getPictureBookCategory(url,
                networkManager.requestParams(map));
        Disposable disposable = networkManager.requestByRxJava(observable, new NetworkCallback<CommonDataResponse<List<PictureBookCategory>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<PictureBookCategory>> entity) {
                if (entity.getCode() == 0) {
                    callBack.pictureBookCategorySuccess(entity.getData());
                } else if (entity.getCode() == 9708) {
                    callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(entity.getCode()), entity.getMessage()));
                    callBack.toLogin();
                } else {
                    // Any other code becomes display text through CommonUtils.getMsgByNetCode.
                    callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(entity.getCode()), entity.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }

        });
        mRxJavaRecycler.add(disposable);
    }

    public void onDestroy() {
        if (mRxJavaRecycler != null) {
            // Disposes the category request if it is still running.
            mRxJavaRecycler.unSubscribe();
        }
    }

    public void setCallBack(PictureBookCallBack callBack) {
        this.callBack = callBack;
    }

    public interface PictureBookCallBack {
        void toLogin();

        void pictureBookCategorySuccess(List<PictureBookCategory> entities);

        void onError(String msg);
    }


}
