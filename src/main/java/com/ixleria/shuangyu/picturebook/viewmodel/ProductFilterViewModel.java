/*
 * Keeps an observable list of products for one category, filled page by page from network
 * responses, with each product's downloadStatus set from two sources: the offline books stored in
 * the local database for the saved user id, and the ids in DownLoadVModel.bookList. reqProductList
 * asks TabPictureBookFragmentModel for a page. A status-0 response with data goes through
 * setFilterList, which replaces the list on page 0 and appends on later pages, then reports
 * through ProductFilterCallback. Request disposables are collected in an RxJavaRecycler and
 * released by onDestroy.
 */
package com.ixleria.shuangyu.picturebook.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.util.Log;

import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.picturebook.model.TabPictureBookFragmentModel;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ProductFilterViewModel implements IViewModel {

    private static final String TAG = "ProductFilterViewModel";

    /**
     * Holds the bookId of each offline book; productId values are turned into strings with
     * String.valueOf before lookup so they can match these entries.
     */
    private Set<String> bookIdSet = new HashSet<>();

    private ProductFilterCallback mCallback;

    /**
     * Replaced by the total page count of each status-0 response.
     */
    private int total_page = 10;

    public ProductFilterViewModel() {
        // Loads the set once at construction, although initProductDownloadState reloads it before
        // every marking pass anyway.
        initOfflineSet();
    }

    public void setProductFilterCallback(ProductFilterCallback callback) {
        mCallback = callback;
    }

    public void initOfflineSet() {
        // Reads the user id saved under "user_id", falling back to an empty id when none is
        // stored.
        List<BookEntity> offList = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id", ""));
        // The set is cleared first, so an empty or null result leaves it empty.
        bookIdSet.clear();
        if (offList != null && offList.size() > 0) {
            for (BookEntity be : offList) {
                bookIdSet.add(be.bookId);
            }
        }
    }

    /**
     * An ObservableArrayList, so data-binding observers are notified by the clear and addAll calls
     * below.
     */
    public List<ProductEntity> mFilterList = new ObservableArrayList<>();

    /**
     * Page 0 starts over, and any other page appends: page 0 with 20 items and then page 1 with 20
     * items leaves 40 entries.
     */
    public void setFilterList(List<ProductEntity> list, int pageNo) {
        if (pageNo == 0) {
            mFilterList.clear();
        }
        // The states are written into the entities of the given list, which are then added
        // themselves.
        List<ProductEntity> filterList = initProductDownloadState(list);
        mFilterList.addAll(filterList);
    }

    private List<ProductEntity> initProductDownloadState(List<ProductEntity> bookList) {
        // Returns null or empty input unchanged without querying the database.
        if (bookList == null || bookList.size() == 0) {
            return bookList;
        }
        // Reloaded on every call so that books stored offline since the previous page are marked
        // correctly.
        initOfflineSet();
        for (ProductEntity productEntity : bookList) {
            // 2: stored offline, 3: not stored, 1: currently downloading
            if (bookIdSet.contains(String.valueOf(productEntity.getProductId()))) {
                productEntity.downloadStatus = 2;
            } else {
                productEntity.downloadStatus = 3;
            }
            // This check runs after the offline check, so a book that is both stored and
            // downloading ends up as downloading.
            if (DownLoadVModel.bookList.size() > 0) {
                if (DownLoadVModel.bookList.contains(String.valueOf(productEntity.getProductId()))){
                    productEntity.downloadStatus = 1;
                }
            }
        }
        return bookList;
    }


    private final TabPictureBookFragmentModel mModel = new TabPictureBookFragmentModel();

    private RxJavaRecycler mRxJavaRecycler = RxJavaRecycler.build();

    public void reqProductList(final int pageNo, final int categoryId) {
        // The callback runs the list update and the notifications; pageNo is captured so the
        // response knows whether to replace or append.
        Disposable disposable = mModel.reqProductList(pageNo, categoryId, new NetworkCallback<BaseDataResponse<List<ProductEntity>>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseDataResponse<List<ProductEntity>> response) {
                Log.d(TAG, "reqProductList==>onSuccess...");
                if (response == null) {
                    mCallback.notDataOrError("请刷新重试");
                    return;
                } else if (response.getStatus() == 0) {
                    List<ProductEntity> book = response.getData();
                    // Updated before the empty check, so an empty page still records the server's
                    // page count.
                    total_page = response.getTotalPage();
                    if (book == null || book.isEmpty()) {
                        // An empty page leaves mFilterList as it was and passes an empty message.
                        mCallback.notDataOrError("");
                    } else {
                        // The list is filled before getFilterListSuccess, so the listener sees the
                        // new items.
                        setFilterList(book, pageNo);
                        if (mCallback != null) {
                            mCallback.getFilterListSuccess();
                        }

                    }
                } else {
                    mCallback.notDataOrError("请刷新重试");
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqProductList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                mCallback.notDataOrError(e.getMessage());
            }
        });
        // Kept so that onDestroy can cancel a request still in flight.
        mRxJavaRecycler.add(disposable);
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
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Implemented by the screen: one call on a filled page, one call with a message for empty
     * data, a bad status or a network failure.
     */
    public interface ProductFilterCallback {
        void getFilterListSuccess();

        void notDataOrError(String toast);
    }
}
