/*
 * Compares a shelf book's local version with the server's product detail and decides whether to
 * download it again or only refresh its learning progress, then reports the result to the shelf
 * view. Each request's disposable goes into an RxJavaRecycler, and onDestroy unsubscribes it so
 * late callbacks stop. deleteBookData removes one book's files, database rows and pending download
 * status for the current user. The RxBus hooks required by IViewModel are empty here.
 */
package com.ixleria.shuangyu.bookshelves.viewmodel;

import android.util.Log;

import com.ixleria.shuangyu.base.download.BookDetailRequest;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.bookshelves.fragment.IBookShelfView;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ProductVersionCheckVModel implements IViewModel {
    private IBookShelfView iBookShelfView;
    /**
     * Collects the disposables of version-check requests so that onDestroy can cancel all of them
     * at once.
     */
    private RxJavaRecycler mRxJavaRecycler;
    private static final String TAG = "ProductVersionCheck";
    private BookDetailRequest bookDetailRequest = new BookDetailRequest();
    private DownLoadVModel downLoadVModel = new DownLoadVModel();
    private ProductStatusDao productStatusDao;

    public ProductVersionCheckVModel(IBookShelfView iBookShelfView) {
        this.iBookShelfView = iBookShelfView;
        productStatusDao = new ProductStatusDao(Global.getContext());
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    /**
     * 检测本地版本是否为最新，
     * position  为在列表中的位置，-1则不在列表中 ，更新列表item进度
     */
    public void checkProductVersion(final String bookId, final boolean isBridge, final int position) {

        Disposable contentDisposable = bookDetailRequest.getBookDetail(bookId, isBridge, new NetworkCallback<BaseResponse<ProductDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ProductDetailEntity> result) {
                // Only code 0 with a non-null detail counts as success. Any other response, like a
                // network failure, resets the item's progress to "0" when the item is in the list.
                if (result.getCode() == 0 && result.getObj() != null) {
                    final ProductDetailEntity productDetailEntity = result.getObj();
                    //最新的版本号
                    final int lastVersion = result.getObj().getVersion();
                    //本地的版本号
                    List<BookEntity> bookList = DbHelper.getInstance(Global.getContext()).getBookByProductId(SPUtils.getString("user_id", ""), bookId);
                    //如果当前不包含该产品，则重新下载，说明数据已被删除
                    Logger.d("返回数据：图书版本号version=" + lastVersion + "-----当前图书版本号=" + (bookList != null && bookList.size() > 0 ? bookList.get(0).version : null));
                    if (bookList != null && bookList.size() > 0) {
                        // The local version is stored as a string and parsed here. For example,
                        // server 5 against local "4" downloads the book again at the same
                        // position, while 4 against "4" takes the refresh branch.
                        if (lastVersion > Integer.parseInt(bookList.get(0).version)) {
                            //有新版本，重新下载
                            iBookShelfView.downLoadBook(bookId, position);
                        } else {
                            //删除挂起的的下载状态，如果有
                            productStatusDao.delete(SPUtils.getString("user_id", ""), bookId);
                            //保存最新的进度记录
                              CommonUtils.saveDetailLearnProgress(productDetailEntity);
                            //版本信息比对完毕,按照最新进度重新计算一下学习进度
                                String progress = CommonUtils.caculateLearnProgress(productDetailEntity.getCourseCompleteList(), productDetailEntity.getPerusal());
                                //刷新进度信息
                                DbHelper.getInstance(Global.getContext()).updateBookProgress(progress,bookList.get(0)._id);
                                // The database progress is updated even when the book has no list
                                // position; only the on-screen item refresh depends on position.
                                if (position != -1) {
                                    iBookShelfView.updateProgressToItem(progress, position);
                                }
                        }
                    } else {
                        //本地无该产品，重新下载
                        iBookShelfView.downLoadBook(bookId, position);
                        // Unlike the newer-version branch, this path also shows a toast to the
                        // user.
                        iBookShelfView.showToast("数据更新中···");
                    }

                } else {
                    if (position != -1) {
                        iBookShelfView.updateProgressToItem("0", position);
                    }
                }
            }
            @Override
            public void onFailure(CommonException e) {
                if (position != -1) {
                    iBookShelfView.updateProgressToItem("0", position);
                }
            }
        });
        // Registered so that onDestroy can dispose of the request if the view goes away before the
        // server answers.
        mRxJavaRecycler.add(contentDisposable);
    }
    /**
     * 删除书籍数据
     */
    public void deleteBookData(String bookId) {
        Log.e("TAG", "删除了书籍：" + bookId);
        // The rows are fetched before anything is deleted so the exact entities can be handed to
        // deleteBookData. Files, rows and the status record are all keyed by the current user id
        // from preferences.
        List<BookEntity> bookByProductId = DbHelper.getInstance(Global.getContext()).getBookByProductId(SPUtils.getString("user_id", ""), bookId);
        FileUtils.deleteDir(FileUtils.getProductPath(bookId));
        DbHelper.getInstance(Global.getContext()).deleteBookData(SPUtils.getString("user_id", ""), bookByProductId);
        productStatusDao.delete(SPUtils.getString("user_id", ""), bookId);
    }

    /**
     * Empty because this view model subscribes to no bus events, but IViewModel requires these
     * hooks.
     */
    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }

    @Override
    public void onDestroy() {
        // Cancels every request added in checkProductVersion; call this when the owning view is
        // destroyed.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

}
