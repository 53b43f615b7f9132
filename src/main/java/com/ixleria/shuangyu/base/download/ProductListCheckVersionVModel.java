/*
 * Checks whether a stored product is up to date and manages that product's local data for the
 * current user. checkProductVersion fetches the product detail and compares the server version
 * with the version in the first matching book row. A newer server version, or no local row, asks
 * the listener to download the product. Otherwise the stored learning progress is refreshed on an
 * io thread and passed to the listener on the main thread. The other methods read or remove the
 * stored content, files and status rows.
 */
package com.ixleria.shuangyu.base.download;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

/**
 * 检查产品版本
 */
public class ProductListCheckVersionVModel implements IViewModel
{
    private static final String TAG = "ProductListCheckVersionVModel";
    private BookDetailRequest bookDetailRequest;
    private DownLoadVModel downLoadVModel;
    /**
     * Callback into the caller; checkProductVersion reports each of its outcomes through it.
     */
    private OnProductResponseListener onProductResponseListener;
    private ProductStatusDao productStatusDao;
    private final RxJavaRecycler mRxJavaRecycler;

    /**
     * The outcomes of a version check: a download is needed, refreshed progress for a list
     * position, or a message to show.
     */
    public interface OnProductResponseListener
    {
        void downLoadProduct(String productId);

        void updateProgressToItem(String learnProgress,int position);

        void showToast(String msg);
    }

    public ProductListCheckVersionVModel(OnProductResponseListener onProductResponseListener)
    {
        bookDetailRequest = new BookDetailRequest();
        downLoadVModel = new DownLoadVModel();
        this.onProductResponseListener = onProductResponseListener;
        productStatusDao = new ProductStatusDao(Global.getContext());
        mRxJavaRecycler = RxJavaRecycler.build();
    }


    /**
     * 准备发起版本检查
     */
    @SuppressLint("LongLogTag")
    public void checkProductVersion(final String productId,boolean isFirst,final int position)
    {
        Log.d(TAG, "checkProductVersion==>");
        // A non-zero code or a missing body shows the server's message, and a network failure
        // shows the exception's message.
        bookDetailRequest.getBookDetail(productId, isFirst,new NetworkCallback<BaseResponse<ProductDetailEntity>>()
        {
            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(BaseResponse<ProductDetailEntity> productDetailEntityBaseResponse)
            {
                if (productDetailEntityBaseResponse.getCode() == 0
                        && productDetailEntityBaseResponse.getObj() != null)
                {
                    final ProductDetailEntity productDetailEntity =productDetailEntityBaseResponse.getObj();
                    //先跟数据库对比版本
                    int serverVersion = productDetailEntityBaseResponse.getObj().getVersion();
                    final List<BookEntity> list = DbHelper.getInstance(Global.getContext()).getBookByProductId(SPUtils.getString("user_id", ""), productId);
                    if (list != null && list.size() > 0)
                    {
                        BookEntity bookEntity = list.get(0);
                        int localVersion = Integer.parseInt(bookEntity.version);
                        // The stored version is text and is parsed as an int. For example, server
                        // 3 with local "2" starts a download, while server 2 with local "2", or a
                        // lower server version, keeps the files and only refreshes the progress.
                        if (serverVersion > localVersion)
                        {//如果服务器版本比本地版本高，重新下载
                            onProductResponseListener.downLoadProduct(productId);
                        } else
                        {
                            //删除该产品在数据库中的下载状态
                            Log.d(TAG, "checkProductVersion==>onSuccess..." + "threadName=" + Thread.currentThread().getName());
                            // On an io thread this drops the product's status rows, saves the
                            // progress through CommonUtils, and writes the recomputed progress to
                            // the first matching book row by its _id.
                            Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>()
                            {
                                @Override
                                public void subscribe(ObservableEmitter<Object> e) throws Exception
                                {
                                    Log.d(TAG, "checkProductVersion==>subscribe..." +
                                            "threadName=" + Thread.currentThread().getName());
                                    productStatusDao.delete(SPUtils.getString("user_id", "")
                                            , productId);
                                    //更新学习进度
                                    CommonUtils.saveDetailLearnProgress(productDetailEntity);

                                    //更新学习进度到本地数据库和前端
                                    String progress = CommonUtils.caculateLearnProgress(productDetailEntity.getCourseCompleteList(),
                                            productDetailEntity.getPerusal());
                                    DbHelper.getInstance(Global.getContext()).updateBookProgress(progress, list.get(0)._id);
                                    // The progress is passed on so that the listener is called
                                    // on the main thread.
                                    e.onNext(progress);
                                    e.onComplete();
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Object>()
                                    {
                                        @Override
                                        public void accept(Object o) throws Exception
                                        {
                                            Log.d(TAG, "checkProductVersion==>accept..." +
                                                    "threadName=" + Thread.currentThread().getName());
                                            if (onProductResponseListener != null)
                                            {
                                                // position is the list index given to
                                                // checkProductVersion, passed back unchanged so that
                                                // the caller can update that item.
                                                onProductResponseListener.updateProgressToItem((String) o
                                                        , position);
                                            }
                                        }
                                    });
                            mRxJavaRecycler.add(disposable);
                        }
                    } else
                    {
                        // Having no stored row for this user and product also leads to a download.
                        onProductResponseListener.downLoadProduct(productId);
                    }
                } else
                {
                    if (onProductResponseListener != null)
                    {
                        onProductResponseListener.showToast(productDetailEntityBaseResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(CommonException e)
            {
                if (onProductResponseListener != null)
                {
                    onProductResponseListener.showToast(e.getMessage());
                }
            }
        });
    }


    /**
     * 获取文件内容
     */
    public BookContentEntity getBookContent(String productId)
    {
        // Reads on the calling thread, keyed by the saved user id, or by an empty string when none
        // is saved.
        return DbHelper.getInstance(Global.getContext()).getBookContentEntity(SPUtils.getString("user_id", "")
                , productId);
    }

    /**
     * 删除本地产品数据
     */
    @SuppressLint("LongLogTag")
    public void deleteBookData(String productId)
    {
        Log.d(TAG, "deleteBookData==>");
        // A null or empty id deletes nothing. Otherwise the product directory is removed even if
        // no book rows exist, then the book rows are deleted if present, and the status rows are
        // always deleted.
        if (!TextUtils.isEmpty(productId))
        {
            List<BookEntity> list = DbHelper.getInstance(Global.getContext()).getBookByProductId(SPUtils.getString("user_id", ""), productId);
            if (list != null)
            {
                Log.d(TAG, "deleteBookData==>" + "list size=" + list.size());
            }
            Log.d(TAG, "deleteBookData==>" + "getProductPath=" + FileUtils.getProductPath(productId));
            //删除文件
            FileUtils.deleteDir(FileUtils.getProductPath(productId));
            //删除数据库内容
            if (list != null && !list.isEmpty())
                DbHelper.getInstance(Global.getContext()).deleteBookData(SPUtils.getString("user_id", "")
                        , list);
            productStatusDao.delete(SPUtils.getString("user_id", ""), productId);
        }
    }

    @Override
    public void onDestroy()
    {
        // Only the progress-update subscriptions are added to the recycler, so this stops
        // updateProgressToItem from being called after destroy.
        if (mRxJavaRecycler != null)
            mRxJavaRecycler.unSubscribe();
    }

    @Override
    public void registerRxBus()
    {

    }

    @Override
    public void unRegisterRxBus()
    {

    }
}
