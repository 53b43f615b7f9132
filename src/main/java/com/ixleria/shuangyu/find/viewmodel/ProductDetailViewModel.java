/*
 * Sends product-page requests through ProductDetailModel and CommonRequestModel: recording a
 * product visit, reading an activity's detail and saving learning time. Only activeDetail reports
 * back, through ResCallBack, with either the parsed ActiveAdDetailBean or an error message. The
 * other two requests ignore both success and failure. The detail, status and book bean fields are
 * plain holders set by callers, and every Disposable goes to mRxJavaRecycler, which onDestroy
 * unsubscribes.
 */
package com.ixleria.shuangyu.find.viewmodel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.ProductStatusEntity;
import com.ixleria.shuangyu.find.model.ProductDetailModel;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBean;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ProductDetailViewModel implements IViewModel {

    private static final String TAG = "ProductDetailViewModel";

    /**
     * Both start as empty instances, so readers find an object before the setters replace them.
     */
    public ProductDetailEntity mProductDetailEntity = new ProductDetailEntity();
    public ProductStatusEntity mProductStatusEntity = new ProductStatusEntity();
    private ProductDetailModel model = new ProductDetailModel();

    private CommonRequestModel requestModel = new CommonRequestModel();

    private ResCallBack callBack;

    public void setProductDetailEntity(ProductDetailEntity productDetailEntity) {
        this.mProductDetailEntity = productDetailEntity;
    }

    public void setProductStatusEntity(ProductStatusEntity productStatusEntity) {
        this.mProductStatusEntity = productStatusEntity;
    }

    private RxJavaRecycler mRxJavaRecycler = RxJavaRecycler.build();

    private ActiveAdDetailBookBean bookBean;

    public ActiveAdDetailBookBean getBookBean() {
        return bookBean;
    }

    public void setCallBack(ResCallBack callBack) {
        this.callBack = callBack;
    }

    public void setBookBean(ActiveAdDetailBookBean bookBean) {
        this.bookBean = bookBean;
    }

    //绘本访问历史
    public void saveProductFootprint(String perusal, String productId) {
        // Posts perusal and productId as strings to the footprint path; neither outcome is
        // reported to anyone.
        Map<String, String> rqeuestParams = new HashMap<>(); // 请求参数
        rqeuestParams.put("perusal", perusal);
        rqeuestParams.put("productId", productId);

        Disposable disposable = model.saveProductFootprint(rqeuestParams, "/b2b/reading/app/save-product-footprint",
                new NetworkCallback<CommonDataResponse<String>>() {
                    @Override
                    public void onFailure(CommonException e) {
                        // 保存浏览记录，出错不处理
                    }

                    @Override
                    public void onSuccess(CommonDataResponse<String> result) {
                    }
                });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * Posts advertId to the active-detail path and parses the raw JSON reply itself instead of
     * relying on a typed callback.
     */
    public void activeDetail(String advertId) {
        Map<String, String> map = new HashMap<>(); // 请求参数
        map.put("advertId", advertId);
        Disposable disposable = requestModel.commonPost(map, "/b2b/common/app/active-detail", new NetworkCallback<String>() {
            @Override
            public void onFailure(CommonException e) {
                if (callBack != null) {
                    callBack.onError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic argument, so Gson builds an ActiveAdDetailBean
                // for the data instead of a map; a null reply string yields a null response, which
                // reaches neither callback.
                CommonDataResponse<ActiveAdDetailBean> listResponse = new Gson().fromJson(result,
                        new TypeToken<CommonDataResponse<ActiveAdDetailBean>>() {
                        }.getType());
                // Success needs code 0 and a callback; with code 0 but no callback the else branch
                // runs, and its own null check stops it there.
                if (listResponse != null && listResponse.getCode() == 0 && callBack != null) {
                    callBack.activeDetailSucess(listResponse.getData());
                } else {
                    if (callBack != null && listResponse != null)
                        callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(listResponse.getCode()), listResponse.getMessage()));
                }

            }
        });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * 学习时长
     * @param learnDuration
     */
    public void saveLearnDuration(String learnDuration){
        // Sends the duration exactly as given, as a string; both outcomes are dropped.
        Map<String, String> map = new HashMap<>(); // 请求参数
        map.put("learnDuration", learnDuration);
        Disposable disposable = requestModel.commonPost(map, "/b2b/reading/train/save-learn-duration", new NetworkCallback<String>() {
            @Override
            public void onFailure(CommonException e) {

            }

            @Override
            public void onSuccess(String result) {

            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * Releases the Disposables of all three requests through mRxJavaRecycler.
     */
    @Override
    public void onDestroy() {
        // Model 中的释放操作
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Called only from activeDetail, and only when a callback has been set through setCallBack.
     */
    public interface ResCallBack {
        void onError(String msg);

        void activeDetailSucess(ActiveAdDetailBean bean);
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }
}
