/*
 * Backs the English picture-book screen. It requests recommended books, paged product lists,
 * filter categories, themes and Lexile levels through TabPictureBookFragmentModel, and reports
 * each outcome to one of two TabPictureBookCallback listeners. Before book lists reach the
 * observable lists that views bind to, each book is marked with a download state taken from the
 * local book database and the download queue. Paging state lives in total_page: each successful
 * page response overwrites it, and later page requests check it before going out. Every request's
 * Disposable goes into one RxJavaRecycler, so onDestroy cancels whatever is still pending.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.picturebook.entity.CategoryEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;
import com.ixleria.shuangyu.picturebook.model.TabPictureBookFragmentModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import io.reactivex.schedulers.Schedulers;

public class EnPictureBookFragmentViewModel implements IViewModel {
    private static final String TAG = "EnPictureBookFragmentViewModel";
    /**
     * Observable lists that views bind to. The class only clears and refills these lists and never
     * reassigns them, so a view bound once keeps receiving updates.
     */
    public List<ProductEntity> mRecommandBookList;
    public List<ProductEntity> mBookList;
    public List<CategoryEntity> mCategoryEntities;
    private RxJavaRecycler mRxJavaRecycler;
    /**
     * Receives book-list, recommendation, theme, Lexile and login events. It is set through
     * setTabPicktureBookFragmentCallback.
     */
    private TabPictureBookCallback mFragmentCallback;
    /**
     * Receives only category-list results. It is set through setTabPictureBookCallback.
     */
    private TabPictureBookCallback mDialogCallback;
    private final TabPictureBookFragmentModel mModel;
    /**
     * Page count last reported by the server. It starts at 10 so that requests can go out before
     * any response has arrived, and any pageNo above it is refused locally.
     */
    private int total_page;
    // 离线书籍的集合
    private Set<String> bookIdSet = new HashSet<>();

    /**
     * Stored by reqCategoryList, then reused by setCategoryEntities as the id of the leading
     * entry.
     */
    private int mFilterType; //课程类型

    public EnPictureBookFragmentViewModel() {
        mModel = new TabPictureBookFragmentModel();
        total_page = 10;
        mRecommandBookList = new ObservableArrayList<>();
        mBookList = new ObservableArrayList<>();
        mCategoryEntities = new ObservableArrayList<>();
        mRxJavaRecycler = RxJavaRecycler.build();
        // Loads the downloaded ids up front, so the first list response can be marked without
        // another database read.
        initOfflineSet();
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }

    @Override
    public void onDestroy() {
        if (mRxJavaRecycler != null) {
            // Disposes every Disposable collected from the requests and list updates.
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Only a non-empty result replaces mRecommandBookList and triggers
     * getRecommandBookListSuccess; a null or empty result reports nothing to the listener.
     */
    public void reqRecommandBooks() {
        Disposable disposable = mModel.reqRecommandBooks(new NetworkCallback<BaseResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<List<ProductEntity>> result) {
                if (result != null) {
                    List<ProductEntity> bookList = result.getObj();
                    if (bookList != null && !bookList.isEmpty()) {
                        setRecommandBookList(bookList);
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
                // 提示报错信息
                if (mFragmentCallback != null) {
                    // A network failure forwards the exception message unchanged to the fragment
                    // listener.
                    mFragmentCallback.notDataOrError(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    @SuppressLint("LongLogTag")
    public void reqProductList(final int pageNo, int type) {
        Log.d(TAG, "reqProductList==>pageNo=" + pageNo + ", total_page=" + total_page);
        // Example: with total_page at 3, a call for page 4 reports "no more data" and sends no
        // request. Only a successful response updates total_page.
        if (pageNo > total_page) {
            if (mFragmentCallback != null) {
                mFragmentCallback.notDataOrError("没有更多数据了");
            }
            return;
        }
        Disposable disposable = mModel.reqProductList(pageNo, type, new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                if (response != null) {
                    Log.d(TAG, "reqProductList==>onSuccess...status=" + response.getStatus());
                }
                // Status 0 means success here. This method reads getStatus, while getProductList
                // reads getCode on the same response type.
                if (response != null && response.getStatus() == 0) {
                    List<ProductEntity> bookList = response.getData();

                    // Stored before the list is checked, so even an empty page updates the limit
                    // used by the next call.
                    total_page = response.getTotalPage();
                    if (bookList != null && !bookList.isEmpty()) {
                        // setBookList merges the page off this callback and reports
                        // getBookListSuccess afterwards; pageNo 0 replaces the list.
                        setBookList(bookList, pageNo);
                    } else {
                        if (mFragmentCallback != null) {
                            //data为空and data=null
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                mFragmentCallback.notDataOrError(response.getMessage());
                            } else {
                                mFragmentCallback.notDataOrError("没有更多数据了");
                            }
                        }
                    }
                } else if (response != null && response.getStatus() == 9708) {
                    // Status 9708 shows the mapped message and then calls toLogin.
                    mFragmentCallback.notDataOrError(CommonUtils.getMsgByNetCode(String.valueOf(response.getStatus()), response.getMessage()));
                    mFragmentCallback.toLogin();
                } else {
                    if (mFragmentCallback != null) {
                        // Any other status becomes display text through
                        // CommonUtils.getMsgByNetCode, built from the code and the server message.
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

    @SuppressLint("LongLogTag")
    public void reqCategoryList(int filterType) {
        Log.d(TAG, "reqCategoryList==>type=" + filterType);
        // Stored before the request so that setCategoryEntities can use it when the response
        // arrives.
        mFilterType = filterType;
        Disposable disposable = mModel.reqCategoryList(filterType, new NetworkCallback<BaseResponse<List<CategoryEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<List<CategoryEntity>> result) {
                Log.d(TAG, "reqCategoryList==>onSuccess...");
                // Category results go to mDialogCallback, never to mFragmentCallback.
                if (result.getCode() == 0) {
                    List<CategoryEntity> entityList = result.getObj();
                    if (entityList != null && !entityList.isEmpty()) {
                        Log.d(TAG, "reqCategoryList==>onSuccess...size=" + entityList.size());
                        // Fills the list with a leading entry plus the server categories before
                        // the dialog is told.
                        setCategoryEntities(entityList);
                        if (mDialogCallback != null) {
                            mDialogCallback.getCategoryListSuccess();
                        }
                    } else {
                        if (mDialogCallback != null) {
                            if (TextUtils.isEmpty(result.getMessage())) {
                                // Fallback text used when the server sent an empty list with no
                                // message.
                                mDialogCallback.notDataOrError("数据加载失败");
                            } else {
                                mDialogCallback.notDataOrError(result.getMessage());
                            }
                        }
                    }
                } else {
                    if (mDialogCallback != null) {
                        mDialogCallback.notDataOrError(CommonUtils.getMsgByNetCode(String.valueOf(result.getCode()), result.getMessage()));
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
     * Marks each book's download state and merges it into mBookList on the main thread,
     * then reports success on the scheduler given by AndroidSchedulers.mainThread(). Page 0 replaces the list and any
     * later page appends. An empty page 0 still clears the list.
     */
    @SuppressLint("LongLogTag")
    public void setBookList(final List<ProductEntity> bookList, final int page) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {

                // Marks download states in place; the returned list is the same instance as
                // bookList.
                List<ProductEntity> newList = initProductDownloadState(bookList);
                if (newList != null && !newList.isEmpty()) {
                    if (page == 0) {
                        mBookList.clear();
                    }
                    mBookList.addAll(newList);
                    Log.d(TAG, "setBookList...mBookList size=" + mBookList.size());
                } else {
                    if (page == 0) {
                        mBookList.clear();
                    }
                }
                // Emitted once even when nothing was added, so getBookListSuccess also fires for
                // an empty page.
                e.onNext("onNext");
                e.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mFragmentCallback != null) {
                            mFragmentCallback.getBookListSuccess();
                        }
                        Log.d(TAG, "setBookList==>accept");
                    }
                });
        mRxJavaRecycler.add(disposable);
    }

    public void setRecommandBookList(List<ProductEntity> list) {
        // Cleared first so repeated requests never duplicate entries. reqRecommandBooks calls this
        // only with a non-empty list.
        mRecommandBookList.clear();
        List<ProductEntity> newList = initProductDownloadState(list);
        mRecommandBookList.addAll(newList);
    }

    public void setCategoryEntities(List<CategoryEntity> list) {
        mCategoryEntities.clear();
        // Puts a synthetic first entry ahead of the server categories: its id is the current
        // filter type, its show order is 0 and it is marked selected. Example: after
        // reqCategoryList(2) returns three categories, the list holds four entries, and the first
        // has id 2.
        CategoryEntity colorItem = new CategoryEntity();
        colorItem.setCategoryId(mFilterType);
        colorItem.setCategoryName(Global.getContext().getResources().getString(R.string.filter_color_text_0));
        colorItem.setShowOrder(0);
        colorItem.setColorFilterSelect(true);
        mCategoryEntities.add(colorItem);
        mCategoryEntities.addAll(list);
    }

    public void setTabPictureBookCallback(TabPictureBookCallback callback) {
        mDialogCallback = callback;
    }

    public void setTabPicktureBookFragmentCallback(TabPictureBookCallback callback) {
        this.mFragmentCallback = callback;
    }

    /**
     * Sets downloadStatus on each entry in place and returns the same list. Null or empty input
     * comes back unchanged.
     */
    private List<ProductEntity> initProductDownloadState(List<ProductEntity> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        // An empty set is read again from the database, so a user with no downloads triggers that
        // read on every call.
        if (bookIdSet.size() == 0) {
            initOfflineSet();
        }
        for (ProductEntity info : list) {
            //判断是否已下载，跟数据库里已下载的书做比较
            if (bookIdSet.contains(String.valueOf(info.getProductId()))) {
                // 2 means the id is in the local database; 3 means it is not.
                info.downloadStatus = 2;
            } else {
                info.downloadStatus = 3;
            }
            //判断是否加入下载队列，跟DownLoadVModel.bookList比较
            if (DownLoadVModel.bookList.size() > 0 && DownLoadVModel.bookList.contains(String.valueOf(info.getProductId()))) {
                // An id waiting in DownLoadVModel.bookList overrides either value with 1. For
                // example, product 42 that is both stored and queued ends with status 1.
                info.downloadStatus = 1;
            }
        }
        return list;
    }

    /**
     * Reads the downloaded books for the stored user id. The set is cleared before each read, so
     * an empty result leaves no old ids.
     */
    public void initOfflineSet() {
        // Reads the rows for the user id kept in the user_id preference.
        List<BookEntity> offlineBooks = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id", ""));

        bookIdSet.clear();
        if (offlineBooks != null && offlineBooks.size() > 0) {
            for (BookEntity bookEntity : offlineBooks) {
                // Ids are kept as strings, which is why product ids are compared through
                // String.valueOf.
                bookIdSet.add(bookEntity.bookId);
            }
        }
    }

    public void getCategoryTheme() {
        // Sent with no parameters. The data goes straight to getCategoryThemeSuccess without
        // checking the response code.
        Map<String, String> map = new HashMap<>();
        Disposable disposable = mModel.getCategoryTheme(map, new NetworkCallback<CommonDataResponse<List<CategoryTheme>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<CategoryTheme>> listCommonDataResponse) {
                mFragmentCallback.getCategoryThemeSuccess(listCommonDataResponse.getData());
            }

            @Override
            public void onFailure(CommonException e) {
                // Failures here use onError rather than notDataOrError.
                mFragmentCallback.onError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    public void getCategoryLexile() {
        // Works like getCategoryTheme: no parameters, data passed on without a code check, and
        // failures sent to onError.
        Map<String, String> map = new HashMap<>();
        Disposable disposable = mModel.getCategoryLexile(map, new NetworkCallback<CommonDataResponse<List<CategoryLexile>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<CategoryLexile>> listCommonDataResponse) {
                mFragmentCallback.getCategoryLexileSuccess(listCommonDataResponse.getData());
            }

            @Override
            public void onFailure(CommonException e) {
                mFragmentCallback.onError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    public void getProductList(Map<String, String> map, final int pageNo) {
        Logger.d("reqProductList==>pageNo=" + pageNo + ", total_page=" + total_page);
        // Uses the same local page guard as reqProductList, but shows text from string resources.
        if (pageNo > total_page) {
            if (mFragmentCallback != null) {
                mFragmentCallback.notDataOrError(Global.getContext().getString(R.string.no_more_data));
            }
            return;
        }
        // Writes paging into the caller's map, so a reused map carries the latest pageNo and a
        // fixed page size of 20.
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        Disposable disposable = mModel.getProductList(map, new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                if (response != null) {
                    Logger.d("reqProductList==>onSuccess...code=" + response.getCode());
                }
                // Code 0 means success for this endpoint.
                if (response != null && response.getCode() == 0) {
                    List<ProductEntity> bookList = response.getData();

                    total_page = response.getTotalPage();
                    if (bookList != null && !bookList.isEmpty()) {
                        setBookList(bookList, pageNo);
                    } else {
                        if (mFragmentCallback != null) {
                            //data为空and data=null
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                mFragmentCallback.notDataOrError(response.getMessage());
                            } else {
                                // With no server message, page 0 reports empty data and any later
                                // page reports that there is no more data.
                                if (pageNo == 0) {
                                    mFragmentCallback.notDataOrError(Global.getContext().getString(R.string.data_empty));
                                } else {
                                    mFragmentCallback.notDataOrError(Global.getContext().getString(R.string.no_more_data));
                                }
                            }
                            // The empty list still goes to setBookList, so an empty page 0 clears
                            // the old entries and getBookListSuccess fires. A null bookList passes
                            // through initProductDownloadState unchanged. This happens only when a
                            // fragment listener is set.
                            setBookList(bookList, pageNo);
                        }
                    }
                } else if (response != null && response.getCode() == 9708) {
                    // Code 9708 shows the mapped message and then calls toLogin.
                    mFragmentCallback.notDataOrError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                    mFragmentCallback.toLogin();
                } else if (mFragmentCallback != null && response != null) {
                    // Other codes are reported only when a listener is set and a response exists;
                    // a null response produces no message.
                    mFragmentCallback.notDataOrError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));

                }
            }

            @Override
            public void onFailure(CommonException e) {
                Logger.d("reqProductList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mFragmentCallback != null) {
                    mFragmentCallback.notDataOrError(e.getMessage());
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * One interface serves both listeners, and each listener receives only the methods for its own
     * requests.
     */
    public interface TabPictureBookCallback {
        void getCategoryListSuccess();

        void getBookListSuccess();

        void getRecommandBookListSuccess();

        void notDataOrError(String msg);

        void getCategoryThemeSuccess(List<CategoryTheme> themes);

        void getCategoryLexileSuccess(List<CategoryLexile> lexiles);

        void onError(String msg);

        void toLogin();
    }
}
