/*
 * Feeds the discovery tab: it requests recommended book lists, banners and reading-level flags,
 * and marks each returned product with a download state. It keeps the lists in observable fields
 * the view can bind to, then notifies one of two listeners. The download state comes from two
 * sources checked on every list update: the book IDs saved in the local database for the current
 * user, and the static in-progress list in DownLoadVModel. The "more" lists page by pageNo, where
 * page 0 replaces the list and later pages append. Both listeners should be set before any request
 * starts, and onDestroy unsubscribes the requests collected in the recycler.
 */
package com.ixleria.shuangyu.find.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.util.Log;


import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.entity.BannerEntity;
import com.ixleria.shuangyu.find.entity.LexileStageEnty;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.find.model.TabFindFragmentModel;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class TabFindFragmentViewModel implements IViewModel {
    private static final String           TAG                        = "TabFindFragmentViewModel";
    private              OnCallbackListener onCallbackListener;
    private              TabFindCallback    mCallback;
    /**
     * Row and page totals from the latest successful reqLexileRecommandMore response. They stay 0
     * until then, and the theme requests never change them.
     */
    public               int                mTotalRows;
    public               int                mTotalPage;
    /**
     * Filled by initOfflineSet from the database and matched against each product ID turned into a
     * string.
     */
    private              Set<String>        bookIdSet                  = new HashSet<>();//离线书籍ID
    /**
     * ObservableArrayList lets a data-bound view react to the clear and addAll calls made by the
     * setters below.
     */
    public               List<ProductEntity>       mLexileRecommandList       = new ObservableArrayList<>();//蓝思推荐
    public               List<ProductEntity>       mLexileRecommandMoreList   = new ObservableArrayList<>();//蓝思推荐更多
    public               List<ProductEntity>       mThemeRecommandList        = new ObservableArrayList<>();//热门推荐精选
    public               List<ProductEntity>       mThemeRecommandMoreList    = new ObservableArrayList<>();//热门推荐精选（更多）
    private final        TabFindFragmentModel      mModel                     = new TabFindFragmentModel();
    private RxJavaRecycler     mRxJavaRecycler;

    /**
     * The offline set is loaded here so the first list can be marked at once;
     * initProductDownloadState reloads it only while it is still empty.
     */
    public TabFindFragmentViewModel() {
        this.mRxJavaRecycler     = RxJavaRecycler.build();
        initOfflineSet();
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void setTabFindCallback(TabFindCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Reads the current user's books from the local database. The set is cleared and then rebuilt
     * from the query result, so it is left empty when the query returns nothing.
     */
    public void initOfflineSet() {
        // The user ID is read again from shared preferences under user_id on every call, so the
        // set follows whichever user is current.
        List<BookEntity> bookEntities = DbHelper.getInstance(Global.getContext())
            .getBookList(SPUtils.getString("user_id", ""));
        // Clearing before the rebuild drops a book that was removed from the database since the
        // last call.
        bookIdSet.clear();
        if (bookEntities != null && bookEntities.size() > 0) {
            for (BookEntity bookEntity : bookEntities) {
                bookIdSet.add(bookEntity.bookId);
            }
        }
    }

    public void setLexileRecommandList(List<ProductEntity> productDatas) {
        // The list is cleared before the null check, so a null or empty response empties the
        // visible list instead of leaving the old entries.
        mLexileRecommandList.clear();
        if (productDatas == null || productDatas.isEmpty()) {
            return;
        }
        productDatas = initProductDownloadState(productDatas);
        mLexileRecommandList.addAll(productDatas);
    }

    public void setLexileRecommandMoreList(int pageNo, List<ProductEntity> productDatas) {
        // Page 0 replaces and other pages append. For example, page 0 with 10 items and then page
        // 1 with 10 leaves 20, and asking for page 0 again resets the list to that page's items.
        if (pageNo == 0) {
            mLexileRecommandMoreList.clear();
        }
        productDatas = initProductDownloadState(productDatas);
        // A null page leaves the list as it is; after a page-0 clear, that means an empty list.
        if (productDatas != null) {
            mLexileRecommandMoreList.addAll(productDatas);
        }
    }

    /**
     * The argument must be non-null, because addAll runs on whatever initProductDownloadState
     * returns. reqThemeRecomand calls this only with a non-empty list.
     */
    public void setThemeRecommandList(List<ProductEntity> productDatas) {
        mThemeRecommandList.clear();
        productDatas = initProductDownloadState(productDatas);
        mThemeRecommandList.addAll(productDatas);
    }

    /**
     * Same paging rule as setLexileRecommandMoreList; reqThemeRecomandMore passes only non-empty
     * pages.
     */
    public void setThemeRecommandMoreList(int pageNo, List<ProductEntity> productDatas) {
        if (pageNo == 0) {
            mThemeRecommandMoreList.clear();
        }
        productDatas = initProductDownloadState(productDatas);
        mThemeRecommandMoreList.addAll(productDatas);
    }


    /**
     * 初始化下载状态：2 已下载，3 未下载，1 下载中
     *
     * @param productDatas 产品列表
     * @return 设置了下载状态的产品列表
     */
    @SuppressLint("LongLogTag")
    private List<ProductEntity> initProductDownloadState(List<ProductEntity> productDatas) {
        // Null or empty input comes back as it was, so callers still have to handle null
        // themselves.
        if (productDatas == null || productDatas.size() == 0) {
            return productDatas;
        }
        // An empty set triggers one more database read, so books saved after construction are
        // picked up. A set that is already non-empty is not refreshed here.
        if (bookIdSet.size() == 0) {
            initOfflineSet();
        }
        // Each entity is changed in place and the same list is returned. The order matters: the
        // local check sets 2 or 3, then an ID found in DownLoadVModel.bookList overrides it with
        // 1. So product 42 in both sets ends at 1, and product 7 in neither ends at 3.
        for (ProductEntity entity : productDatas) {
            if (bookIdSet.contains(String.valueOf(entity.getProductId()))) {
                entity.downloadStatus = 2;
                Log.d(TAG, "initProductDownloadState==>DOWNLOAD_SUCCESS......");
            } else {
                entity.downloadStatus = 3;
            }
            if (DownLoadVModel.bookList.size() > 0) {
                if (DownLoadVModel.bookList.contains(String.valueOf(entity.getProductId()))) {
                    entity.downloadStatus = 1;
                }
            }
        }
        return productDatas;
    }

    /**
     * Same flow as reqLexileRecommand, except this response type exposes its list through getObj.
     * It fills the same mLexileRecommandList and fires the same callback.
     */
    public void reqAllReading() {
        Disposable disposable = mModel.reqAllReading(new NetworkCallback<BaseResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<List<ProductEntity>> response) {
                if(response!=null&&response.getCode()==0){
                    Log.d(TAG, "reqAllReading==>onSuccess...jsonStr=" + response.toString());
                    List<ProductEntity> productDatas = response.getObj();
                    //进行详情数据和下载信息合并，然后添加到集合中
                    setLexileRecommandList(productDatas);
                    if (mCallback != null) {
                        mCallback.getLexileRecommandSuccess();
                    }
                }else{
                    if (onCallbackListener != null) {
                        // A non-zero code is turned into a message from the code and server text
                        // and reported through noDataError.
                        onCallbackListener.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqLexileRecommand==>onFailure..." +
                        "code=" + e.getCode() +
                        ", message=" + e.getMessage());
                if (onCallbackListener != null) {
                    onCallbackListener.noDataError(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }
    /**
     * 请求蓝思推荐资源
     */
    public void reqLexileRecommand() {
        // On code 0 the response data replaces mLexileRecommandList, and then
        // getLexileRecommandSuccess fires. A non-zero code or a failure goes to noDataError
        // instead.
        Disposable disposable = mModel.reqLexileRecommand(new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                if(response!=null&&response.getCode()==0){
                    Log.d(TAG, "reqLexileRecommand==>onSuccess...jsonStr=" + response.toString());
                    List<ProductEntity> productDatas = response.getData();
                    //进行详情数据和下载信息合并，然后添加到集合中
                    setLexileRecommandList(productDatas);
                    if (mCallback != null) {
                        mCallback.getLexileRecommandSuccess();
                    }
                }else{
                    if (onCallbackListener != null) {
                        onCallbackListener.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqLexileRecommand==>onFailure..." +
                        "code=" + e.getCode() +
                        ", message=" + e.getMessage());
                if (onCallbackListener != null) {
                    onCallbackListener.noDataError(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 请求更多蓝思推荐资源
     *
     * @param pageNo 页码
     */
    public void reqLexileRecommandMore(int pageNo) {
        // pageNo is read inside the callback, so the page that was asked for decides whether the
        // list is reset when the response arrives.
        Disposable disposable = mModel.reqLexileRecommandMore(pageNo,new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                if(response!=null&&response.getCode()==0){
                    Log.d(TAG, "reqLexileRecommandMore==>onSuccess...jsonStr=" + response.toString());
                    // The totals are stored before the list changes, so they are current by the
                    // time the success callback fires.
                    mTotalRows = response.getTotalRows();
                    mTotalPage = response.getTotalPage();
                    List<ProductEntity> productDatas = response.getData();
                    setLexileRecommandMoreList(pageNo, productDatas);
                    if (mCallback != null) {
                        // Paged results reuse getLexileRecommandSuccess, so the callback alone
                        // does not tell the first list from a later page.
                        mCallback.getLexileRecommandSuccess();
                    }
                    Log.d(TAG, "reqLexileRecommandMore==>onSuccess..." +
                            "productEntities size=" + (productDatas == null ? 0 : productDatas.size()));
                }else{
                    if (onCallbackListener != null) {
                        onCallbackListener.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }


            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqLexileRecommand==>onFailure..." +
                        "code=" + e.getCode() +
                        ", message=" + e.getMessage());
                if (onCallbackListener != null) {
                    onCallbackListener.noDataError(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 热门精选
     */
    public void reqThemeRecomand() {
        // Errors from this request go to showToast rather than noDataError.
        Disposable disposable = mModel.reqThemeRecommand(new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                Log.d(TAG, "reqThemeRecomand==>onSuccess...");
                if(response!=null&&response.getCode()==0){
                        List<ProductEntity> resouceList = response.getData();
                        // A null or empty list changes nothing and fires no callback, so the
                        // previous theme list stays on screen.
                        if (resouceList!=null&&!resouceList.isEmpty()) {
                            setThemeRecommandList(resouceList);
                            if (mCallback != null) {
                                mCallback.getHotRecomandSuccess();
                            }
                        }
                }else if(response!=null&&response.getCode()==9708){
                    onCallbackListener.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    mCallback.toLogin();
                }else{
                    if (onCallbackListener != null) {
                        onCallbackListener.showToast(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqThemeRecomand==>onFailure..." +
                        "code=" + e.getCode() +
                        ", message=" + e.getMessage());
                if (onCallbackListener != null) {
                    onCallbackListener.showToast(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 热门精选(更多)
     */
    public void reqThemeRecomandMore(final int  pageNo) {
        // Paged theme results come from the model's reqProductList, and pageNo is captured as
        // final for use in the callback.
        Disposable disposable = mModel.reqProductList(pageNo, new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                Log.d(TAG, "reqThemeRecomandMore==>onSuccess...");
                if(response!=null&&response.getCode()==0){
                    List<ProductEntity> resouceList = response.getData();
                    // An empty page is skipped: earlier pages stay in the list and no callback
                    // fires.
                    if (resouceList != null && !resouceList.isEmpty()) {
                        setThemeRecommandMoreList(pageNo, resouceList);
                        if (mCallback != null) {
                            mCallback.getHotRecomandSuccess();
                        }
                    }
                }else{
                    if (onCallbackListener != null) {
                        onCallbackListener.showToast(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqThemeRecomandMore==>onFailure..." +
                        "code=" + e.getCode() +
                        ", message=" + e.getMessage());
                if (onCallbackListener != null) {
                    onCallbackListener.showToast(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 不做测评时是否显示蓝思报告
     */
    public void reqIsDoLexile() {
        Disposable disposable = mModel.reqIsDoLexile(new NetworkCallback<BaseDataResponse<Object>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // The callback fires only for code 0 with Boolean data. Any other shape, code or
                // failure is only logged.
                if (response != null && response.getCode() == 0 && response.getData() instanceof Boolean) {
                    Log.d(TAG, "reqIsDoLexile==>onSuccess...str=" + response.toString());
                    boolean data = (boolean) response.getData();
                        if (mCallback != null) {
                            mCallback.isDoLexileSuccess(data);
                        }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqIsDoLexile==>onFailure..." +
                        "err=" + e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);

    }

    /**
     * 是否显示测评
     */
    public void reqIsShowReport() {
        Disposable disposable = mModel.reqIsShowReport(new NetworkCallback<BaseDataResponse<LexileStageEnty>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<LexileStageEnty> response) {
                if (response != null) {
                    try {
                        // The response code is not checked here. Null data throws at this line and
                        // is caught below, so the callback is skipped and only a log line is
                        // written.
                        int lexileStage = response.getData().getLexileStage();

                        Logger.d("蓝思-是否显示报告 lexileStage=" + lexileStage);
                        if (mCallback != null) {
                            mCallback.isShowReportSuccess(lexileStage);
                        }
                    } catch (Exception e) {

                        Logger.d("蓝思-是否显示报告 解析数据出错了");
                        e.printStackTrace();
                    }

                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqIsShowReport==>onFailure..." +
                        "err=" + e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);

    }




    /**
     * 获取Banner数据
     */
    public void getBanner() {
        Map<String, String> common = new HashMap<>();
        // clientType is sent as the fixed string "15", the same value activeDateComplete sends in
        // the read-along screen.
        common.put("clientType", "15");
        Disposable disposable = mModel.getBanner(common, new NetworkCallback<CommonDataResponse<List<BannerEntity>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<BannerEntity>> response) {
                Logger.i("返回数据， code=" + response.getCode() + "\n message=" + response.getMessage());
                // On a non-zero code the callback still receives an empty list, so the banner view
                // can clear itself. The message goes to showToast with a "banner msg: " prefix.
                if(response.getCode()==0){
                    mCallback.getBannerSuccess(response.getData());
                }else{
                    Logger.i("轮播图数据错误，code="+response.getCode());
                    List<BannerEntity> list = new ArrayList<>();
                    mCallback.getBannerSuccess(list);
                    onCallbackListener.showToast("banner msg: " + CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                }

            }

            @Override
            public void onFailure(CommonException e) {
                // A failure is reported through noDataError and also delivers an empty banner
                // list, which matches the non-zero-code path.
                if (onCallbackListener != null) {
                    onCallbackListener.noDataError(e.getMessage());
                }
                List<BannerEntity> list = new ArrayList<>();
                mCallback.getBannerSuccess(list);
            }
        });
        mRxJavaRecycler.add(disposable);

    }


    /**
     * The interface Tab find callback.
     */
    public interface TabFindCallback {
        /**
         * Gets result success.
         */
        void getLexileRecommandSuccess();
        /**
         * 请登录
         */
        void toLogin();

        /**
         * Gets hot recomand success.
         */
        void getHotRecomandSuccess();

        /**
         * 不做测评时，是否显示蓝思报告的回调
         *
         * @param data
         */
        void isDoLexileSuccess(boolean data);

        /**
         * 测评是否完成的回调
         *
         * @param data
         */
        void isShowReportSuccess(int data);


        /**
         * 获取Banner数据
         *
         * @param responseData
         */
        void getBannerSuccess(List<BannerEntity> responseData);


    }

    /**
     * Error sink for the requests. noDataError receives errors from the recommended lists and
     * banner failures; showToast receives errors from the theme lists and non-zero banner codes.
     */
    public interface OnCallbackListener {
        void noDataError(String message);

        void showToast(String message);

    }

    @Override
    public void onDestroy() {
        // Unsubscribes every request that the methods above added to the recycler.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Both bus hooks are empty; this class subscribes to no events.
     */
    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }
}
