/*
 * Fetches reading footprints from the US or CN endpoints page by page. Each dated group is
 * flattened into a date-header row followed by its product rows and appended to the shared
 * mBookList that an adapter can observe. Flattening and marking each row's download state run on
 * an io thread; mBookList itself is changed only on the main thread. Deletes and clear-all call
 * the server first and edit mBookList only after a code 0 reply. Every Disposable is handed to an
 * RxJavaRecycler so onDestroy can drop pending work. A callback should be set before any request
 * because several paths call it without checking for null.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.entity.FootPrintEntity;
import com.ixleria.shuangyu.find.entity.ProductHistoryEntity;
import com.ixleria.shuangyu.mine.adapter.ReadHistoryBookAdapter;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

/**
 * Holds the reading history as a flat list of date headers (item type TYPE_DATE) and product
 * rows, and keeps it in sync with the server for either the US or the CN footprint.
 */
public class ReadHistoryViewModel{

    /**
     * Any tag other than TAG_CN, including TAG_US, selects the US endpoints.
     */
    public static final int TAG_US = 1;
    public static final int TAG_CN = 2;

    private ReadHistoryCallBack callBack;
    /**
     * 阅读历史
     */
    public List<ProductHistoryEntity> mBookList = new ObservableArrayList<>();
    /**
     * Ids of books stored locally for the current user; initProductDownloadState loads them when
     * the set is empty.
     */
    private Set<String> bookIdSet = new HashSet<>();
    private RxJavaRecycler mRxJavaRecycler;
    private CommonRequestModel requestModel;

    /**
     * Starts at 0, so only page 0 passes the check before the first reply; the server's totalPage
     * then sets the bound.
     */
    private int total_page;


    public ReadHistoryViewModel() {
        mRxJavaRecycler = RxJavaRecycler.build();
        requestModel = new CommonRequestModel();
    }

    public void footprintList(int tag, final int pageNo){
        if(pageNo > total_page){
            callBack.onError("没有更多数据了");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNo",String.valueOf(pageNo));
        String url = tag == TAG_CN ? "/b2b/reading/app/cn-footprint" : "/b2b/reading/app/us-footprint";
        Disposable subscribe = requestModel.commonPost(params, url, new NetworkCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // A null or empty body parses to a null response, which is reported as no data.
                BaseDataResponse<List<FootPrintEntity>> response = gson.fromJson(data, new TypeToken<BaseDataResponse<List<FootPrintEntity>>>() {}.getType());
                // Only a parsed response with integer code 0 is treated as success.
                if(response != null && response.getCode() == 0){
                    total_page = response.getTotalPage();
                    List<FootPrintEntity> list = response.getData();
                    if(list != null && !list.isEmpty()){
                        // Non-empty data is processed asynchronously; getProductSuccess fires
                        // later, from setBookList's main-thread step.
                        setBookList(list,pageNo);
                    }else{
                        if(callBack != null){
                            if(!TextUtils.isEmpty(response.getMessage())){
                                callBack.onError(response.getMessage());
                            }else{
                                // Page 0 is the first page here, so an empty first page reports no
                                // data and an empty later page reports no more data.
                                if(pageNo == 0){
                                    callBack.onError("没有获取到数据");
                                }else{
                                    callBack.onError("没有更多数据了");
                                }
                            }
                        }
                    }
                }else{
                    if (callBack != null) {
                        // A null response gets the fixed no-data message instead of a mapped code.
                        callBack.onError(response != null ? CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()) : "没有获取到数据");
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });
        // Registering the Disposable lets onDestroy cancel the request.
        mRxJavaRecycler.add(subscribe);
    }

    /**
     * 清空所有阅读记录
     */
    public void clearFootprint(int tag){
        // Clear-all sends no parameters; the endpoint chosen by tag decides which footprint is
        // emptied.
        HashMap<String,String> params = new HashMap<>();
        String url = tag == TAG_CN ? "/b2b/reading/app/del-cn-all-footprint" : "/b2b/reading/app/del-us-all-footprint";
        Disposable subscribe = requestModel.commonPost( params, url, new NetworkCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                BaseDataResponse<String> response = gson.fromJson(data, new TypeToken<BaseDataResponse<String>>() {}.getType());
                if(data != null && response.getCode() == 0){
                    // The local list is cleared only after the server confirms with code 0.
                    mBookList.clear();
                    callBack.clearAllSuccess();
                }else{
                    if (callBack != null && response != null) {
                        callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(subscribe);
    }
    /**
     * 删除选中的历史记录
     */
    public void deleteFootprintById(String fpIds){
        Map<String, String> params = new HashMap<>();
        // fpIds is sent exactly as the caller built it.
        params.put("fpIds",fpIds);
        Disposable subscribe = requestModel.commonPost( params, "/b2b/reading/app/del-footprint-byid", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                BaseDataResponse<String> response = gson.fromJson(data, new TypeToken<BaseDataResponse<String>>() {}.getType());
                if(data != null && response.getCode() == 0){
                    // Walks backwards so a removal at i does not shift entries still to visit, and
                    // each group's rows are handled before its header. Selected product rows are
                    // removed, and a header is removed when it is last or directly followed by
                    // another header. Example: [h1, a(selected), h2, b]: b and h2 stay, a is
                    // removed, then h1 is followed by h2 and is removed, leaving [h2, b].
                    for (int i = mBookList.size() - 1; i >= 0; i--) {
                        if (mBookList.get(i).getItemType() == ReadHistoryBookAdapter.TYPE_DATE) {
                            if (i + 1 >= mBookList.size() || mBookList.get(i + 1).getItemType() == ReadHistoryBookAdapter.TYPE_DATE) {
                                mBookList.remove(i);
                            }
                        }else{
                            if(mBookList.get(i).isSelected()){
                                mBookList.remove(i);
                            }
                        }
                    }
                    callBack.deleteFootprintSuccess();
                }else{
                    if (callBack != null && response != null) {
                        callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),response.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(subscribe);
    }

    /**
     * 开始处理数据，完成后发送处理完成消息
     */
    @SuppressLint("LongLogTag")
    public void setBookList(final List<FootPrintEntity> footPrintEntityList,final int page) {
        // Builds the rows on an io thread and delivers them on the main thread, where mBookList is
        // changed.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<ProductHistoryEntity> temProductHistoryEntityList = new ArrayList<>();
                for(FootPrintEntity entity : footPrintEntityList){
                    // Every group gets a header even when its list is empty; such a header stays
                    // until a later delete pass drops it.
                    ProductHistoryEntity dateHeader = new ProductHistoryEntity();
                    dateHeader.setDate(entity.getDate());
                    dateHeader.setItemType(ReadHistoryBookAdapter.TYPE_DATE);
                    temProductHistoryEntityList.add(dateHeader);
                    if(entity.getList()!=null && !entity.getList().isEmpty()){
                        String date = entity.getDate();
                        for(ProductHistoryEntity fp : entity.getList()){
                            // Each row is stamped with its group's date, which the page merge
                            // below compares.
                            fp.setDate(date);
                            temProductHistoryEntityList.add(fp);
                        }
                    }
                }
                List<ProductHistoryEntity> items = initProductDownloadState(temProductHistoryEntityList);
                e.onNext(items);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object o) throws Exception {
                  @SuppressWarnings("unchecked")
                  List<ProductHistoryEntity> items = (List<ProductHistoryEntity>) o;
                  if(items != null && !items.isEmpty()){
                      // Page 0 replaces the whole list; later pages are appended.
                      if(page == 0){
                          mBookList.clear();
                      }else{
                          // When the list ends on a given date and the new page starts with a
                          // header for that same date, the header is dropped so the group
                          // continues. Example: the list ends with a row dated d5 and the page
                          // begins [header d5, x]; the header is removed and x joins the d5 group.
                          if(mBookList.get(mBookList.size() - 1) != null
                              && items.get(0) != null
                              && mBookList.get(mBookList.size() - 1).getDate().equals(items.get(0).getDate())
                              && items.get(0).getItemType() == ReadHistoryBookAdapter.TYPE_DATE){
                              items.remove(0);
                          }
                      }
                      mBookList.addAll(items);
                      Logger.d("setBookList...mBookList size=" + mBookList.size());
                  }
                  // getProductSuccess fires even when the processed list was empty.
                  if(callBack != null)
                    callBack.getProductSuccess();
                  Logger.d("setBookList==>accept");
              }
          });
        mRxJavaRecycler.add(subscribe);
    }


    /**
     * Each row gets downloadStatus 2 when its product id is in bookIdSet, otherwise 3; status 1
     * overrides both when DownLoadVModel.bookList holds the id. Ids are compared as strings.
     */
    private List<ProductHistoryEntity> initProductDownloadState(List<ProductHistoryEntity> productList){
        if(productList == null ||productList.size() == 0){
            return productList;
        }
        // An empty set triggers a database reload, so for a user with no local books the query
        // runs on every page.
        if(bookIdSet.size() == 0){
            initOfflineSet();
        }
        for(ProductHistoryEntity product:productList){
            if(bookIdSet.contains(String.valueOf(product.getProductId())))product.downloadStatus = 2;
            else{
                product.downloadStatus = 3;
            }
            if(DownLoadVModel.bookList.size() > 0 && DownLoadVModel.bookList.contains(String.valueOf(product.getProductId()))){
                product.downloadStatus = 1;//正在下载
            }
        }
        return productList;

    }
    public void initOfflineSet(){
        // Books are read for the user id stored under "user_id", defaulting to an empty string.
        List<BookEntity> datas = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id",""));
        // An empty query result leaves the set empty.
        bookIdSet.clear();
        if(datas!=null && datas.size() > 0) {
            for (BookEntity entity : datas) {
                bookIdSet.add(entity.bookId);
            }
        }
    }

    /**
     * Disposes everything in the recycler, stopping pending requests and list processing that
     * would otherwise still reach the callback.
     */
    public void onDestroy() {
        if(mRxJavaRecycler != null){
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * 设置回调
     */
    public void setCallBack(ReadHistoryCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * onError receives display messages; each of the other three methods fires only after a reply
     * that was treated as success.
     */
    public interface ReadHistoryCallBack {
        void onError(String message);
        void getProductSuccess();
        void deleteFootprintSuccess();
        void clearAllSuccess();
    }


}
