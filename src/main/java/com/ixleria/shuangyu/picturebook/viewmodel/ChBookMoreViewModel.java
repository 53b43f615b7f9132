/*
 * Loads one page of products for a category at a time and reports each page, or an error, through
 * a callback the screen registers. It keeps the total page count from the last successful page and
 * refuses to request beyond it. Each request's Disposable is collected so onDestroy can cancel
 * whatever is still running. setCallBack must be called before getChBookMoreList, because both the
 * page check and the response handlers call the callback without a null check.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.picturebook.requestparam.PictureBookApiService;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ChBookMoreViewModel {
    private NetworkManager networkManager;
    private PictureBookApiService apiService;
    private RxJavaRecycler mRxJavaRecycler;
    private ChBookCallBack callBack;
    /**
     * Total page count from the most recent successful response; as an int field it holds 0 until
     * one arrives.
     */
    private int totalPage;

    public ChBookMoreViewModel() {
        networkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        apiService = networkManager.create(PictureBookApiService.class);
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    public void getChBookMoreList(String categoryId, int pageNo) {
        // A page past the known total never reaches the network; for example, with totalPage 3, a
        // pageNo of 4 reports the no-more-data string at once.
        if (pageNo > totalPage) {
            callBack.onError(Global.getContext().getString(R.string.no_more_data));
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("categoryId", categoryId);
        paramsMap.put("pageNo", String.valueOf(pageNo));
        paramsMap.put("pageSize", "20");
        Observable<BaseDataResponse<List<ProductEntity>>> flowable = apiService.getProductList("/b2b/reading/app/getProductList", networkManager.requestParams(paramsMap));
        Disposable disposable = networkManager.requestByRxJava(flowable, new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                // A code of 0 means success; any other code is turned into a message built from
                // the code and the server's message. totalPage is updated before the callback, so
                // a next-page request made from inside the callback sees the new count.
                if (response.getCode() == 0) {
                    totalPage = response.getTotalPage();
                    callBack.getChBookMoreSuccess(response.getData());
                } else {
                    callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });

        // Tracking the Disposable lets onDestroy cancel this page request.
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

    public interface ChBookCallBack {
        void getChBookMoreSuccess(List<ProductEntity> data);
        void onError(String errorMsg);
    }

}
