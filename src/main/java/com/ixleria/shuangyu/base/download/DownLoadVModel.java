/*
 * Downloads a product for the current user through a chain of callbacks. The chain fetches the
 * product detail, downloads its offline zip, unzips it on an io thread, fetches the cover image,
 * and then saves the detail JSON and the initial unit-status row to the database. Each step hands
 * off to the next through a network callback, the Handler, or an RxJava subscriber on the main
 * thread. Progress is posted as DownLoadEvents on RxBus: state 1 when a request starts, 2 after
 * the database save, and 3 on a failure. The static bookList and the per-instance mStartedBooks
 * hold each id between its start and end events.
 */
package com.ixleria.shuangyu.base.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;


import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.entity.CourseCompleteEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.FileUtils;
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

/**
 * 资源下载类 ViewModel
 */
public class DownLoadVModel implements IViewModel
{

    private static final String TAG = "DownLoadVModel";
    /**
     * Message codes for mHandler; both carry the ProductDetailEntity in obj. Code 0 starts the
     * unzip and code 1 starts the database save.
     */
    private static final int LOAD_RESOURSE_FILE_MSG = 0;
    private static final int DOWNLOAD_SUCCESS_MSG = 1;
    /**
     * Ids with a download in progress, shared by every instance because the set is static.
     * requestBookDetail skips an id already here, sendEvent adds it on state 1 and removes it on
     * state 2 or 3.
     */
    public static Set<String> bookList = new HashSet<>();
    /**
     * Ids started by this model that have not yet ended, with their names.
     */
    private Map<String, String> mStartedBooks = new HashMap<>();
    /**
     * Built without a Looper argument, so messages run on the looper of the thread that constructs
     * this model. The download callbacks post here rather than calling the next step themselves.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            switch (msg.what)
            {
                case LOAD_RESOURSE_FILE_MSG:
                    //下载完成，开始解压
                    ProductDetailEntity productDetailEntity = (ProductDetailEntity) msg.obj;
                    // Only the start of the unzip runs on the handler's thread; the extraction
                    // itself is moved to an io thread.
                    unZipResourseFile(productDetailEntity);
                    break;
                case DOWNLOAD_SUCCESS_MSG:
                    ProductDetailEntity productDetailEntity1 = (ProductDetailEntity) msg.obj;
                    downloadSuccess(productDetailEntity1);
                    break;
            }
        }
    };
    private BookDetailRequest bookDetailRequest;

    private DownLoadRequest downLoadRequest;

    private DownLoadEvent downLoadEvent;

    /**
     * Collects the Rx subscriptions started by this model so that onDestroy can dispose them
     * together.
     */
    private RxJavaRecycler mRxJavaRecycler;


    public DownLoadVModel()
    {

        super();

        bookDetailRequest = new BookDetailRequest();

        downLoadRequest = new DownLoadRequest();

        downLoadEvent = new DownLoadEvent();

        mRxJavaRecycler = RxJavaRecycler.build();
    }


    private void unZipResourseFile(final ProductDetailEntity productDetailEntity)
    {
        // Extracts <productPath>/<id>.zip into <productPath>/ and then continues to the cover
        // download on the main thread. A null entity is ignored and no event is sent.
        if (productDetailEntity == null)
            return;
        Log.d(TAG, "unZipResourseFile==>" + "threadName=" + Thread.currentThread().getName());
        final String productId = String.valueOf(productDetailEntity.getProductId());
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>()
        {
            @Override
            public void subscribe(ObservableEmitter<Object> subscriber) throws Exception
            {
                Log.d(TAG, "unZipResourseFile==>subscribe..."
                        + "threadname=" + Thread.currentThread().getName());

                boolean success = FileUtils.upZipFileDir(FileUtils.getProductPath(productId) + "/" + productId + ".zip"
                        , FileUtils.getProductPath(productId) + "/");
                // A failed unzip or a thrown exception reaches the failure path and sends
                // state 3.
                if (success)
                {
                    Log.d(TAG, "解压成功" + productId);
                    // The zip is deleted only after a successful extraction, so a failed unzip
                    // leaves it in place.
                    FileUtils.deleteFile(FileUtils.getProductPath(productId) + "/" + productId + ".zip");
                } else
                {
                    throw new Exception("unzip failed " + productId);
                }
                // The emitted value is never read; emitting one item is what triggers the
                // main-thread consumer that starts the cover download.
                subscriber.onNext("onNext");
                subscriber.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        Log.d(TAG, "unZipResourseFile==>accept...download success");
                        //加载封面图片资源
                        loadResourcePic(productDetailEntity);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {//解压失败
                        Log.d(TAG, "解压失败" + productId);
                        sendEvent(3, productId, productDetailEntity.getProductName());
                    }
                });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * 根据id请求产品详情
     */
    public void requestBookDetail(final String bookId, boolean isFirst,final String... bookNames)
    {
        //去掉重复请求
        if (bookList.contains(bookId))
            return;
        // Only the first optional name is used, and with none given the events carry an empty
        // name. For example, requestBookDetail("12", true) sends state 1 for "12" with name "".
        // The duplicate check uses the static set, so an id started by another instance is skipped
        // too.
        String bookName = "";
        if (bookNames != null && bookNames.length > 0)
            bookName = bookNames[0];
        //通知开始下载
        sendEvent(1, bookId, bookName);
        final String finalBookName = bookName;
        // Code 0 with a body continues to loadResourceFile. Any other code, a null body or a
        // network failure sends state 3, which removes the id so that it can be requested again.
        Disposable disposable = bookDetailRequest.getBookDetail(bookId, isFirst,new NetworkCallback<BaseResponse<ProductDetailEntity>>()
        {
            @Override
            public void onSuccess(BaseResponse<ProductDetailEntity> productDetailEntityBaseResponse)
            {
                if (productDetailEntityBaseResponse.getCode() == 0
                        && productDetailEntityBaseResponse.getObj() != null)
                {
                    //请求资源文件
                    loadResourceFile(productDetailEntityBaseResponse.getObj());
                } else
                {//请求数据失败
                    sendEvent(3, bookId, finalBookName);
                }
            }

            @Override
            public void onFailure(CommonException e)
            {
                Log.d(TAG, "请求数据详情失败1" + e.getMessage() + "          " + bookId);
                String bookName = "";
                // Recomputes the same name that finalBookName holds, from the same varargs.
                if (bookNames != null && bookNames.length > 0)
                    bookName = bookNames[0];
                sendEvent(3, bookId, bookName);
            }
        });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * 下载资源文件
     */
    private void loadResourceFile(final ProductDetailEntity productDetailEntity)
    {
        // Downloads the file at the detail's offline path, keyed by the product id. Flag 2 posts
        // LOAD_RESOURSE_FILE_MSG so the unzip starts from the handler's thread. Flag 3 or
        // onFailure sends state 3, and any other flag sends nothing, so the id stays in progress.
        final String productId = String.valueOf(productDetailEntity.getProductId());
        String offlinePath = productDetailEntity.getOfflinePath();
        downLoadRequest.loadResource(offlinePath, new NetworkCallback<Integer>()
        {
            @Override
            public void onSuccess(Integer successFlag)
            {
                Log.d(TAG, "loadResourceFile==>" + "threadName=" + Thread.currentThread().getName());
                if (successFlag == 2)
                {//下载文件成功
                    //通知主线程去解压文件
                    Message msg = Message.obtain();
                    msg.what = LOAD_RESOURSE_FILE_MSG;
                    msg.obj = productDetailEntity;
                    mHandler.sendMessage(msg);
                } else if (successFlag == 3)
                {//下载文件失败
                    Log.e("TAG", "当前线程：" + Thread.currentThread().getName() + "     5555555555555555555555" +
                            "  " + productId);
                    Log.e("TAG", "下载失败" + productId);
                    sendEvent(3, productId, productDetailEntity.getProductName());
                }
            }

            @Override
            public void onFailure(CommonException e)
            {//下载文件失败
                sendEvent(3, productId, productDetailEntity.getProductName());
            }
        }, productId);
    }

    /**
     * 下载图片资源
     */
    private void loadResourcePic(final ProductDetailEntity productDetailEntity)
    {
        // Every outcome here posts DOWNLOAD_SUCCESS_MSG: flag 2, any other flag, or a network
        // failure. A missing cover image therefore never fails the download, and the record is
        // still saved.
        Log.d(TAG, "loadResourcePic==>" + "threadName=" + Thread.currentThread().getName());
        String appProductImage = productDetailEntity.getAppProductImage();
        final String productId = String.valueOf(productDetailEntity.getProductId());
        downLoadRequest.loadResourcePic(appProductImage, new NetworkCallback<Integer>()
        {
            @Override
            public void onSuccess(Integer successFlag)
            {
                Log.d(TAG, "loadResourcePic==>success..." + "threadName=" + Thread.currentThread().getName());
                if (successFlag == 2)
                {
                    Log.i("TAG", "图片资源请求成功" + productId);
                    if (mHandler != null)
                    {
                        Message message = Message.obtain();
                        message.obj = productDetailEntity;
                        message.what = DOWNLOAD_SUCCESS_MSG;
                        mHandler.sendMessage(message);
                    }
                } else
                {
                    Log.d(TAG, "封面图片下载失败" + productId);
                    if (mHandler != null)
                    {
                        Message message = Message.obtain();
                        message.obj = productDetailEntity;
                        message.what = DOWNLOAD_SUCCESS_MSG;
                        mHandler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(CommonException e)
            {
                Log.d(TAG, "图片下载失败" + productId);
                Log.d(TAG, "当前线程：" + Thread.currentThread().getName() + "     7777777777777777777777" +
                        "  " + productId);

                if (mHandler != null)
                {
                    Message message = Message.obtain();
                    message.obj = productDetailEntity;
                    message.what = DOWNLOAD_SUCCESS_MSG;
                    mHandler.sendMessage(message);
                }
            }
        }, productId);
    }


    /**
     * 下载成功, 保存数据到数据库中
     */
    private void downloadSuccess(final ProductDetailEntity productDetailEntity)
    {
        // Runs both database writes on a new thread from Schedulers.newThread and then reports on
        // the main thread. It sends state 2 if both writes return and state 3 if either throws. A
        // null entity sends nothing.
        Log.d(TAG, "downloadSuccess==>xxxxthreadNmae-" + Thread.currentThread().getName());
        if (productDetailEntity != null)
        {
            Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>()
            {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception
                {
                    Log.d(TAG, "xxxxxxxxxxxxxthreaName=" + Thread.currentThread().getName());
                    // The book row is written before the status row, so if saveData2Db throws, no
                    // status row is written and state 3 follows.
                    saveData2Db(productDetailEntity);

                    initProductStatusToDb(productDetailEntity);

                    Log.d(TAG, "------------------------------");
                    e.onNext("onNext");
                    e.onComplete();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(Object o) throws Exception
                        {
                            Log.d(TAG, "数据保存成功" + productDetailEntity.getProductId() + ".6666666666threadNmae="
                                    + Thread.currentThread().getName());
                            sendEvent(2, productDetailEntity.getProductId()
                                    + "", productDetailEntity.getProductName());
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            throwable.printStackTrace();
                            Log.d(TAG, "数据保存失败" + productDetailEntity.getProductId() + ".6666666666threadNmae="
                                    + Thread.currentThread().getName());
                            sendEvent(3, productDetailEntity.getProductId()
                                    + "", productDetailEntity.getProductName());
                        }
                    });
            mRxJavaRecycler.add(disposable);
        }
    }

    /**
     * Stores the whole detail as JSON under the current user id, or under an empty string when
     * none is saved. The row also holds the version as text, the cover suffix, and the learn
     * progress computed from the completed-course list and the perusal value.
     */
    private void saveData2Db(ProductDetailEntity productDetailEntity)
    {
        // HTML characters such as < and > are written as they are, not escaped.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(productDetailEntity);
        Logger.i("保存到数据库内容content=" + content);
        String coverFormat = "";
        if (!TextUtils.isEmpty(productDetailEntity.getAppProductImage()))
        {
            // The cover format is the image URL's suffix from its last dot onward, so ".../a.png"
            // gives ".png". A file part with no dot leaves the format empty.
            coverFormat = FileUtils.urlSuffix(productDetailEntity.getAppProductImage());
        }
        String progress = CommonUtils.caculateLearnProgress(productDetailEntity.getCourseCompleteList(), productDetailEntity.getPerusal());
        DbHelper.getInstance(Global.getContext()).addBookData(String.valueOf(productDetailEntity.getProductId()),
                SPUtils.getString("user_id", ""), content, String.valueOf(productDetailEntity.getVersion()),
                coverFormat, progress);
    }


    /**
     * Inserts one status row for the user and product with four unit flags in the order listen,
     * practice, exchange, framing. In this code 2 marks a unit whose type appears in the completed
     * list, 1 marks the unit to open next, and 0 marks the rest.
     */
    private void initProductStatusToDb(ProductDetailEntity productDetailEntity)
    {
        if (productDetailEntity != null)
        {
            ProductStatusDao productStatusDao = new ProductStatusDao(Global.getContext());
            List<CourseCompleteEntity> courseCompleteList = productDetailEntity.getCourseCompleteList();
            if (courseCompleteList == null || courseCompleteList.isEmpty())
            {
                Log.d(TAG, "initProductStatusToDb==>");
                // With no completed courses, listen is set to 1 and the other three units stay 0,
                // whatever the perusal value.
                productStatusDao.insert(SPUtils.getString("user_id", ""), productDetailEntity.getProductId()
                        , productDetailEntity.getPerusal(), 1, 0, 0, 0);
            } else
            {
                Log.d(TAG, "initProductStatusToDb==>" + "courseCompleteList size=" + courseCompleteList.size());
                //按课程类型 1~4 标记已存在的课程为 2
                int listenUnit = 0;
                int praticeUnit = 0;
                int exchangeUnit = 0;
                int framing = 0;
                // Null entries and types outside 1 to 4 are skipped, and repeated types just set
                // the same flag again.
                for (int i = 0; i < courseCompleteList.size(); i++)
                {
                    CourseCompleteEntity courseCompleteListBean = courseCompleteList.get(i);
                    if (courseCompleteListBean != null)
                    {
                        if (courseCompleteListBean.getType() == 1)
                        {
                            listenUnit = 2;
                        } else if (courseCompleteListBean.getType() == 2)
                        {
                            praticeUnit = 2;
                        } else if (courseCompleteListBean.getType() == 3)
                        {
                            exchangeUnit = 2;
                        } else if (courseCompleteListBean.getType() == 4)
                        {
                            framing = 2;
                        }
                    }
                }

                // Perusal 1 has four units and perusal 2 has two; while one of them is not done,
                // the next unit to open is marked 1. With perusal 1, listen done and
                // practice done, exchange becomes 1 and framing stays 0.
                int listenUnitComplete = productDetailEntity.getPerusal();
                if (listenUnitComplete == 1)
                {
                    // With every unit done, every flag stays as set by the loop, so nothing is
                    // marked 1 here.
                    if (listenUnit != 2 || praticeUnit != 2 || exchangeUnit != 2 || framing != 2)
                    {
                        if (listenUnit == 2)
                        {
                            if (praticeUnit != 2)
                            {
                                praticeUnit = 1;
                            } else if (exchangeUnit != 2)
                            {
                                exchangeUnit = 1;
                            } else if (framing != 2)
                            {
                                framing = 1;
                            }
                        } else
                        {
                            listenUnit = 1;
                        }
                    }
                } else if (listenUnitComplete == 2)
                {
                    // Perusal 2 steps only through listen and then exchange; practice and framing
                    // keep what the loop set. For example, listen done and exchange not done gives
                    // exchange 1. Any perusal other than 1 or 2 saves the loop's flags unchanged.
                    if (listenUnit != 2 || exchangeUnit != 2)
                    {
                        if (listenUnit == 2)
                        {
                            if (exchangeUnit != 2)
                            {
                                exchangeUnit = 1;
                            }
                        } else
                        {
                            listenUnit = 1;
                        }
                    }
                }
                //保存默认数据到数据库中
                productStatusDao.insert(SPUtils.getString("user_id", ""), productDetailEntity.getProductId(),
                        productDetailEntity.getPerusal(), listenUnit, praticeUnit,
                        exchangeUnit, framing);
            }
        }
    }

    /**
     * Updates both id sets according to the state and then posts a sticky DownLoadEvent with from
     * set to 1. A state other than 1, 2 or 3 posts the event without touching either set.
     */
    private void sendEvent(int state, String bookId, String name)
    {

        Log.d(TAG, "sendEvent==>" + "state=" + state + ", bookId=" + bookId);
        switch (state)
        {
            case 1:
                bookList.add(bookId);
                mStartedBooks.put(bookId, name);
                break;
            case 2:
            case 3:
                bookList.remove(bookId);
                mStartedBooks.remove(bookId);
                break;
        }
        // Each call builds a new event object rather than changing the one posted before.
        downLoadEvent = new DownLoadEvent();
        downLoadEvent.setBookId(bookId);
        downLoadEvent.setDownload_state(state);
        downLoadEvent.setName(name);
        downLoadEvent.setFrom(1);
        RxBus.getDefault().postSticky(downLoadEvent);
    }

    @Override
    public void onDestroy()
    {
        if (mRxJavaRecycler != null)
        {
            // Disposing first stops the unzip and save pipelines from calling back after destroy.
            mRxJavaRecycler.unSubscribe();
        }
        if (mHandler != null)
        {
            // Pending unzip and success messages are dropped on destroy, so the ids this model
            // started and has not ended get a state 3 event.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Iterates over a copy because sendEvent removes each entry from mStartedBooks, which
        // would otherwise throw ConcurrentModificationException during the loop.
        for (Map.Entry<String, String> entry : new HashMap<>(mStartedBooks).entrySet())
        {
            sendEvent(3, entry.getKey(), entry.getValue());
        }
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
