/*
 * Holds the observable lists that the picture-book tab binds to and fills them from three network
 * requests made through the model. Each request's callback stores its results through a setter,
 * marks each book's download state from the local database and the in-progress download list, and
 * then notifies a callback. Category results go to the dialog callback, while recommended-book and
 * product-list results go to the fragment callback. Every request's Disposable is added to one
 * shared recycler, which onDestroy unsubscribes. Paging is limited by total_page, which each
 * successful product-list response updates.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;
import android.util.Log;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.picturebook.entity.CategoryEntity;
import com.ixleria.shuangyu.picturebook.model.TabPictureBookFragmentModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

@SuppressWarnings("unused")
public class TabPictureBookFragmentViewModel implements IViewModel {
    private static final String TAG = "TabPictureBookFragmentViewModel";
    /**
     * Issues the three requests; each call returns a Disposable that is recorded in
     * mRxJavaRecycler.
     */
    private final TabPictureBookFragmentModel mModel;
    private RxJavaRecycler mRxJavaRecycler;

    //区分哪个页面调用
    private TabPictureBookCallback mDialogCallback;
    /**
     * Either callback may be null. Every notification site checks for null first, so a missing
     * callback only drops the message.
     */
    private TabPictureBookCallback mFragmentCallback;

    //所有已经下载的图书集合
    private Set<String> bookIdSet = new HashSet<>();

    //记录当前筛选类型
    private int mFilterType;

    //用于记录总页数，默认为10
    private int total_page = 10;

    //推荐绘本列表
    public List<ProductEntity> mRecommandBookList = new ObservableArrayList<>();
    //绘本列表
    public List<ProductEntity> mBookList = new ObservableArrayList<>();
    //筛选列表
    public List<CategoryEntity> mCategoryEntities = new ObservableArrayList<>();

    public TabPictureBookFragmentViewModel() {
        mModel = new TabPictureBookFragmentModel();
        mRxJavaRecycler = RxJavaRecycler.build();
        // The downloaded ids are loaded up front so the first lists that arrive can already be
        // marked with a download state.
        initOfflineSet();
    }

    public void setTabPictureBookCallback(TabPictureBookCallback callback) {
        this.mDialogCallback = callback;
    }

    public void setTabPicktureBookFragmentCallback(TabPictureBookCallback callback) {
        this.mFragmentCallback = callback;
    }

    /**
     * 初始化已下载图书数据
     */
    public void initOfflineSet() {
        String userId = SPUtils.getString("user_id", "");
        // Only books stored for the user id saved in preferences count as downloaded.
        List<BookEntity> bookList = DbHelper.getInstance(Global.getContext())
                .getBookList(userId);
        // When the database returns nothing, the set is left empty.
        bookIdSet.clear();
        if (bookList != null && bookList.size() > 0) {
            for (BookEntity entity : bookList) {
                bookIdSet.add(entity.bookId);
            }
        }
    }

    /**
     * 加载推荐书
     *
     * @param list
     */
    public void setRecommandBookList(List<ProductEntity> list) {
        // Clearing first makes each call replace the recommended list rather than extend it.
        mRecommandBookList.clear();
        // Entities are marked in place; the helper returns the same list object it was given.
        List<ProductEntity> productList = initProductDownloadState(list);
        mRecommandBookList.addAll(productList);
    }

    /**
     * 加载绘本列表，第0页时先清空
     *
     * @param list
     */
    @SuppressLint("LongLogTag")
    public void setBookList(List<ProductEntity> list, int pageNo) {
        List<ProductEntity> productList = initProductDownloadState(list);
        // A null or empty page changes nothing, even on page 0. Otherwise page 0 clears the old
        // items and any later page appends, so pages must arrive in order.
        if (productList != null && !productList.isEmpty()) {
            if (pageNo == 0) {
                mBookList.clear();
            }
            mBookList.addAll(productList);
            Log.d(TAG, "setBookList...mBookList size=" + mBookList.size());
        }
    }

    /**
     * 为图书列表设置下载状态标示
     *
     * @param list
     */
    private List<ProductEntity> initProductDownloadState(List<ProductEntity> list) {
        // Status codes: 2 when the id is in the downloaded set, 3 when it is not, and 1 when the
        // id is also in the in-progress list, which overrides either. For example, product 42 that
        // is both downloaded and downloading ends with 1.
        if (list != null && list.size() != 0) {
            // The database is queried again only while the set is empty, so a user with no
            // downloads triggers a query on every call.
            if (bookIdSet.size() == 0) {
                initOfflineSet();
            }
            for (ProductEntity entity : list) {
                // The set holds ids as strings, so the numeric product id is converted before the
                // lookup.
                if (bookIdSet.contains(String.valueOf(entity.getProductId()))) {
                    entity.downloadStatus = 2;
                } else {
                    entity.downloadStatus = 3;
                }

                //如果正在下载列表中含有当前productId
                if (DownLoadVModel.bookList.size() > 0 && DownLoadVModel.bookList.contains(String.valueOf(entity.getProductId()))) {
                    entity.downloadStatus = 1;
                }
            }
        }
        return list;
    }

    /**
     * 设置图书筛选列表
     *
     * @param list
     */
    public void setCategoryEntities(List<CategoryEntity> list) {
        mCategoryEntities.clear();
        //添加"全部"选项
        CategoryEntity allCategoryEntity = new CategoryEntity();
        // The synthetic "all" entry takes the type from the last reqCategoryList call as its id,
        // starts selected with order 0, and is placed ahead of the server categories.
        allCategoryEntity.setCategoryId(mFilterType);
        allCategoryEntity.setCategoryName(Global.getContext().getResources().getString(R.string.filter_color_text_0));
        allCategoryEntity.setShowOrder(0);
        allCategoryEntity.setColorFilterSelect(true);
        mCategoryEntities.add(allCategoryEntity);
        // The caller only passes a non-empty list here.
        mCategoryEntities.addAll(list);
    }


    /**
     * 请求推荐绘本列表
     */
    public void reqRecommandBooks() {
        final Disposable disposable = mModel.reqRecommandBooks(new NetworkCallback<BaseResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<List<ProductEntity>> response) {
                // An empty or null result sends no callback at all, unlike a failure, which
                // reports a message.
                if (null != response) {
                    List<ProductEntity> productList = response.getObj();
                    if (productList != null && !productList.isEmpty()) {
                        setRecommandBookList(productList);
                        if (mFragmentCallback != null) {
                            mFragmentCallback.getRecommandBookListSuccess();
                        }
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqRecommandBooks==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mFragmentCallback != null) {
                    mFragmentCallback.notDataOrError(e.getMessage());
                }
            }
        });
        // Recording the disposable lets onDestroy cancel a request that is still pending.
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 请求绘本列表
     */
    @SuppressLint("LongLogTag")
    public void reqProductList(final int pageNo, int sortType) {
        Log.d(TAG, "reqProductList==>pageNo=" + pageNo + ", total_page=" + total_page);
        // A page past total_page is refused without a request. total_page starts at 10 until a
        // response reports the real count. For example, once a response reports 3 pages, pageNo 4
        // only reports the "no more data" message.
        if (pageNo > total_page) {
            if (mFragmentCallback != null) {
                mFragmentCallback.notDataOrError("没有更多数据了");
            }
            return;
        }

        final Disposable disposable = mModel.reqProductList(pageNo, sortType, new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                if (null != response) {
                    Log.d(TAG, "reqProductList==>onSuccess...status=" + response.getStatus());
                }

                // This response type signals success with status 0.
                if (null != response && response.getStatus() == 0) {
                    List<ProductEntity> productList = response.getData();

                    //记录总页数
                    total_page = response.getTotalPage();

                    if (productList != null && !productList.isEmpty()) {
                        setBookList(productList, pageNo);

                        if (mFragmentCallback != null) {
                            mFragmentCallback.getBookListSuccess();
                        }
                    } else {
                        if (mFragmentCallback != null) {
                            // For an empty page, the server's message is preferred and the fixed
                            // "no more data" text is used only when that message is blank.
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                mFragmentCallback.notDataOrError(response.getMessage());
                            } else {
                                mFragmentCallback.notDataOrError("没有更多数据了");
                            }
                        }
                    }
                } else {
                    if (mFragmentCallback != null) {
                        // A non-zero status is turned into user-facing text from the status (as a
                        // string) together with the server message.
                        mFragmentCallback.notDataOrError(CommonUtils.getMsgByNetCode(String.valueOf(response.getStatus()), response.getMessage()));
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqProductList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mFragmentCallback != null) {
                    mFragmentCallback.notDataOrError(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 请求筛选列表
     */
    @SuppressLint("LongLogTag")
    public void reqCategoryList(int type) {
        Log.d(TAG, "reqCategoryList==>type=" + type);
        // The type is stored before the request so that setCategoryEntities can give it to the
        // "all" entry.
        mFilterType = type;
        final Disposable disposable = mModel.reqCategoryList(type, new NetworkCallback<BaseResponse<List<CategoryEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<List<CategoryEntity>> response) {
                Log.d(TAG, "reqCategoryList==>onSuccess...");
                // Unlike the product list, category responses use code, not status, with 0 meaning
                // success.
                if (response.getCode() == 0) {
                    List<CategoryEntity> categoryList = response.getObj();
                    if (categoryList != null && !categoryList.isEmpty()) {
                        Log.d(TAG, "reqCategoryList==>onSuccess...size=" + categoryList.size());
                        setCategoryEntities(categoryList);
                        if (mDialogCallback != null) {
                            mDialogCallback.getCategoryListSuccess();
                        }
                    } else {
                        if (mDialogCallback != null) {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                // An empty category list with no server message is reported as a
                                // load failure.
                                mDialogCallback.notDataOrError("数据加载失败");
                            } else {
                                mDialogCallback.notDataOrError(response.getMessage());
                            }
                        }
                    }
                } else {
                    if (mDialogCallback != null) {
                        mDialogCallback.notDataOrError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                    }
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqCategoryList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mDialogCallback != null) {
                    mDialogCallback.notDataOrError(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * There are no bus subscriptions, so both register and unregister are empty.
     */
    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }

    @Override
    public void onDestroy() {
        // Run when the owning screen is destroyed; it passes every recorded request disposable to
        // the recycler for unsubscribing.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Implemented by both the dialog and the fragment. Each one receives only the success methods
     * for its own requests, plus notDataOrError.
     */
    public interface TabPictureBookCallback {
        void getRecommandBookListSuccess();

        void getCategoryListSuccess();

        void getBookListSuccess();

        void notDataOrError(String msg);
    }

}
