/*
 * Loads the current user's bookshelf from the local database, hands it to the shelf view, and
 * deletes books together with their files, status records and a download event. The user id is
 * read from shared preferences on every call, so each query uses whoever is logged in at that
 * moment. When the stored library_out_date flag is set, loading parses each book's cached detail
 * JSON on an IO thread to lock books, then delivers the list on the main thread. Otherwise the
 * list is delivered synchronously.
 */
package com.ixleria.shuangyu.bookshelves.viewmodel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.bookshelves.fragment.IBookShelfView;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.GsonUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BookShelfVModel {

    private IBookShelfView iBookShelfView;
    private ProductStatusDao mProductStatusDao;
    
    public BookShelfVModel(IBookShelfView iBookShelfView) {
        this.iBookShelfView = iBookShelfView;
        mProductStatusDao = new ProductStatusDao(Global.getContext());
    }

    @SuppressLint("CheckResult")
    public List<BookEntity> requestBookShelves() {
        String userId = SPUtils.getString("user_id", "");
        final List<BookEntity> list = DbHelper.getInstance(Global.getContext()).getBookList(userId);
        //记录实际下载的数量
        SPUtils.putInt("download_book_count", list.size());
        //如果本地记录的 library_out_date 是true，则在后台将 productType 不为 3 的图书进行锁定
        if (SPUtils.getBoolean("library_out_date", false)) {
            // Emits a single 1 once every book has been checked, and the main-thread consumer
            // takes that as the signal to deliver the list.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    for (BookEntity bookEntity:list) {
                        BookContentEntity bookContent = getBookContent(bookEntity.bookId);
                        if(bookContent != null && !TextUtils.isEmpty(bookContent.content)){
                            ProductDetailEntity detailEntity = GsonUtils.getInstance().fromJson(bookContent.content, ProductDetailEntity.class);
                            // Only books with a present productType other than 3 are locked. A
                            // missing content row, empty content or null productType leaves the
                            // book unlocked; for example productType 1 is locked and 3 is left as
                            // it is.
                            if(detailEntity != null && detailEntity.getProductType() != null && detailEntity.getProductType() != 3){
                                //将读取的书籍进行锁定处理
                                bookEntity.setLock(true);
                            }
                        }
                    }
                    emitter.onNext(1);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if(integer ==1){
                        iBookShelfView.initDataResult(list);
                    }
                }
            });
        } else {
            iBookShelfView.initDataResult(list);
        }
        return list;
    }
    
    /**
     * Passes the list, already reordered by the caller, to DbHelper so the shelf order is stored.
     */
    public void updateBookShelfSort(List<BookEntity> entities) {
        DbHelper.getInstance(Global.getContext()).updateBookSort(entities);
    }
    
    public void deleteBooks(List<BookEntity> toDeleteList) {
        // A null or empty list returns without touching the database or any files.
        if (toDeleteList == null || toDeleteList.size() == 0) {
            return;
        }
        // All rows are removed in one call first. Then, for each book, its product directory, its
        // version-status row and a state-3 download event (from = 1) are handled, and the event is
        // posted sticky.
        DbHelper.getInstance(Global.getContext()).deleteBookData(SPUtils.getString("user_id", ""), toDeleteList);
        for (BookEntity bookEntity : toDeleteList) {
            FileUtils.deleteDir(FileUtils.getProductPath(bookEntity.bookId));
            //删除数据库的版本控制记录
            removeProductStatus(bookEntity.bookId);
            sendEvent(3, bookEntity.bookId);
        }
    }
    /**
     * Deletes the status row keyed by the current user id and the product id, first creating the
     * DAO if the field is null.
     */
    private void removeProductStatus(String productId) {
        if (mProductStatusDao == null) {
            mProductStatusDao = new ProductStatusDao(Global.getContext());
        }
        mProductStatusDao.delete(SPUtils.getString("user_id",""), productId);
    }
    private void sendEvent(int state, String productId) {
        DownLoadEvent event = new DownLoadEvent();
        event.setBookId(productId);
        event.setDownload_state(state);
        event.setFrom(1);
        RxBus.getDefault().postSticky(event);
    }
    /**
     * requestBookShelves calls this on the IO thread, so it only reads the database and must not
     * touch views.
     */
    public BookContentEntity getBookContent(String bookId) {
        return DbHelper.getInstance(Global.getContext()).getBookContentEntity(SPUtils.getString("user_id", ""), bookId);
    }
    /**
     * Returns the first row for this product and user, or null when the query gives null or no
     * rows.
     */
    public  BookEntity getBookData(String bookId) {
        List<BookEntity> bookByProductId = DbHelper.getInstance(Global.getContext()).getBookByProductId(SPUtils.getString("user_id", ""), bookId);
        if (bookByProductId != null && bookByProductId.size() > 0) {
            return bookByProductId.get(0);
        }else {
            return null;
        }
    }
}
