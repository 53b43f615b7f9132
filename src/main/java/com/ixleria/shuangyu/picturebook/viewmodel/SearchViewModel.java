/*
 * Loads search results page by page. getProductList writes pageNo and a page size of 20 into the
 * caller's parameter map, refuses pages past the last known total_page, and sends the request
 * through TabPictureBookFragmentModel. A non-empty page goes to setBookList, which marks download
 * states on an io thread and then, on the main thread, updates the observable mBookList and calls
 * getProductSuccess. Error and empty cases reach onError with a message taken from the response,
 * from CommonUtils or from string resources. Request and setBookList disposables share one
 * RxJavaRecycler, which onDestroy releases.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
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

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import io.reactivex.schedulers.Schedulers;

public class SearchViewModel {
    /**
     * Starts at 0, so only page 0 passes the check in getProductList until a response sets the
     * real count.
     */
    private int total_page;
    private SearchBookCallBack callBack;

    public void getProductList(Map<String, String> params, final int pageNo) {
        Logger.d("reqProductList==>pageNo=" + pageNo + ", total_page=" + total_page);
        // Uses >, so the page equal to total_page is still requested: with total_page 3, pages 0
        // to 3 go out and page 4 gets no_more_data without a request.
        if (pageNo > total_page) {
            callBack.onError(Global.getContext().getString(R.string.no_more_data));
            return;
        }
        // Writes into the caller's map, overwriting these two keys on each call.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");
        Disposable disposable =
                mModel.getProductList(params, new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                        // A null response reaches no callback, because the inner check also
                        // requires a response; a non-zero code is turned into a message by
                        // CommonUtils.getMsgByNetCode.
                        if (response == null || response.getCode() != 0) {
                            if (null != callBack && null != response) {
                                callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                            }
                        } else {
                            List<ProductEntity> productEntityList = response.getData();
                            // Stored even when the page is empty, so later calls check against the
                            // newest count.
                            total_page = response.getTotalPage();
                            if (productEntityList == null || productEntityList.isEmpty()) {
                                if (null != callBack) {
                                    // A server message takes priority; otherwise page 0 means the
                                    // search found nothing, and a later page means the results
                                    // have run out.
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        callBack.onError(response.getMessage());
                                    } else {
                                        if (pageNo == 0) {
                                            callBack.onError(Global.getContext().getString(R.string.data_empty));
                                        } else {
                                            callBack.onError(Global.getContext().getString(R.string.no_more_data));
                                        }
                                    }
                                }
                            } else {
                                // Runs asynchronously, so getProductSuccess fires only after the
                                // worker step and the main-thread step finish.
                                setBookList(productEntityList, pageNo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(CommonException e) {
                        Logger.d("reqProductList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                        callBack.onError(e.getMessage());
                    }
                });
        mRxJavaRecycler.add(disposable);
    }

    public List<ProductEntity> mBookList = new ObservableArrayList<>();

    @SuppressLint("LongLogTag")
    public void setBookList(final List<ProductEntity> bookList, final int pageNo) {
        Disposable disposable =
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // Runs on the worker thread; only the download states are set here, and
                        // mBookList is changed later on the main thread.
                        initProductDownloadState(bookList);
                        // The emitted value is ignored; it only triggers the list update and the
                        // success callback on the main thread.
                        emitter.onNext("onNext");
                        emitter.onComplete();
                    }
                })
                        //在子线程处理数据
                        .subscribeOn(Schedulers.io())
                        //回到主线程通知结果
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The same list that was marked in subscribe, now carrying its
                                // download states.
                                List<ProductEntity> filterList = bookList;
                                // A null or empty list clears everything whatever the page; from
                                // getProductList this branch is not reached, because empty pages
                                // are reported earlier.
                                if (null == filterList || filterList.isEmpty()) {
                                    mBookList.clear();
                                } else {
                                    // Page 0 replaces the results, and later pages append to them.
                                    if (pageNo == 0) {
                                        mBookList.clear();
                                    }
                                    mBookList.addAll(filterList);
                                    Logger.d("setBookList...mBookList size=" + mBookList.size());
                                }
                                if (null != callBack) {
                                    callBack.getProductSuccess();
                                }
                                Logger.d("setBookList==>accept");
                            }
                        });
        mRxJavaRecycler.add(disposable);
    }

    private List<ProductEntity> initProductDownloadState(List<ProductEntity> bookList) {
        if (bookList == null || bookList.size() == 0) {
            return bookList;
        }
        // Loaded only while the set is empty, so after the first non-empty load, books stored
        // offline later are missed until initOfflineSet is called again.
        if (bookIdSet.size() == 0) {
            initOfflineSet();
        }
        for (ProductEntity bookInfo : bookList) {
            // 2: stored offline, 3: not stored, 1: currently downloading
            if (bookIdSet.contains(String.valueOf(bookInfo.getProductId()))) {
                bookInfo.downloadStatus = 2;
            } else {
                bookInfo.downloadStatus = 3;
            }
            // Checked last, so an active download overrides the stored and not-stored states.
            if (DownLoadVModel.bookList.size() > 0) {
                if (DownLoadVModel.bookList.contains(String.valueOf(bookInfo.getProductId()))) {
                    bookInfo.downloadStatus = 1;
                }
            }
        }
        return bookList;
    }

    private Set<String> bookIdSet = new HashSet<>();

    /**
     * Public so that the screen can refresh the set, for example after a download finishes, since
     * the marking pass reloads it only while it is empty.
     */
    public void initOfflineSet() {
        List<BookEntity> offList = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id", ""));
        bookIdSet.clear();
        if (offList != null && offList.size() > 0) {
            for (BookEntity be : offList) {
                bookIdSet.add(be.bookId);
            }
        }
    }

    /**
     * Both fields are created in the constructor; getProductList and setBookList depend on them.
     */
    private RxJavaRecycler mRxJavaRecycler;
    private TabPictureBookFragmentModel mModel;

    public SearchViewModel() {
        mRxJavaRecycler = RxJavaRecycler.build();
        mModel = new TabPictureBookFragmentModel();

    }

    /**
     * Cancels pending requests and pending setBookList work, so no callback or list change follows
     * after destruction.
     */
    public void onDestroy() {
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Implemented by the screen: getProductSuccess after mBookList changes, onError with text
     * suitable for display.
     */
    public interface SearchBookCallBack {
        void getProductSuccess();

        void onError(String msg);
    }

    /**
     * Must be set before getProductList when a page beyond total_page may be requested, because
     * that path calls onError without a null check.
     */
    public void setCallBack(SearchBookCallBack callBack) {
        this.callBack = callBack;
    }

}
