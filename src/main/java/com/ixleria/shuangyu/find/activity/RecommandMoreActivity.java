/*
 * Shows a paged list of recommended books. TabFindFragmentViewModel loads the list into
 * mLexileRecommandMoreList, HotRecommandBindingAdapter displays it, and mPageNo drives
 * pull-to-refresh and load-more. Tapping an unlocked item does one of two things: if its
 * downloadStatus is 2 it opens the detail screen, after a version check when online; otherwise it
 * starts a download, which asks for confirmation first when not on Wi-Fi. Download progress
 * arrives as DownLoadEvent objects from RxBus and is written back into the matching list entries.
 * The three view models are created at the start of onCreate, before any listener can use them,
 * and released in onDestroy.
 */
package com.ixleria.shuangyu.find.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.schedulers.Schedulers;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.download.ProductListCheckVersionVModel;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.ActivityRecommandMoreBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.find.adapter.HotRecommandBindingAdapter;
import com.ixleria.shuangyu.find.entity.BannerEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.find.viewmodel.TabFindFragmentViewModel;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Constants;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CommonTitlebar;
import com.ixleria.shuangyu.widget.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkUtil;

/**
 * 蓝思推荐书籍查看更多列表
 */

public class RecommandMoreActivity extends BaseActivity {

    private final static String TAG = RecommandMoreActivity.class.getName();
    private ActivityRecommandMoreBinding mBinding;
    private RecyclerView mRecyclerView;
    private HotRecommandBindingAdapter mAdapter;
    private TabFindFragmentViewModel mViewModel;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page index passed to reqLexileRecommandMore. It starts at 0, refresh sets it back to 0 and
     * load-more raises it by one.
     */
    private int mPageNo = 0;
    private DownLoadVModel mDownloadVModel;
    private ProductListCheckVersionVModel mCheckVersionVModel;

    private final static String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final static int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Set once the storage permission is known to be granted, so requestPermission stops prompting
     * on later taps.
     */
    private boolean mIsExternalStorageGrant = false;

    /**
     * Holds the product ids, as strings mapped to "1", that were tapped for download here.
     * CommonUtils.hasDownload reads it, and an item's id is removed when it is tapped with status
     * 2.
     */
    public Map<String, String> downloadingMap = new HashMap<>();

    /**
     * Holds the book id while the non-Wi-Fi dialog is open so onContinue knows what to fetch. Only
     * the most recent tap is kept.
     */
    private String waitDownloadBookId = "";
    private NoticeDialog noticeDialog;
    //是否是刷新或上拉加载更多
    private boolean mIsReload = false;
    private io.reactivex.disposables.Disposable mDownLoadDisposable;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recommand_more);
        mViewModel = new TabFindFragmentViewModel();
        mDownloadVModel = new DownLoadVModel();
        // onProductResponseListener is a field initialised at construction, so it already exists
        // when it is handed to the version model here.
        mCheckVersionVModel = new ProductListCheckVersionVModel(onProductResponseListener);
        waitObserveUserInfo();
        final CommonTitlebar commonTitlebar = mBinding.commonTitlebar;
        commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        commonTitlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        commonTitlebar.setMiddleText(R.string.title_lexile_recommand);
        mRefreshLayout = mBinding.refreshLayout;
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Nothing more is requested once the adapter holds mTotalRows items. Otherwise the
                // next page is fetched only while it does not exceed mTotalPage: with mTotalPage
                // 3, mPageNo 2 moves to page 3, but at mPageNo 3 loading ends with no more data.
                if (mAdapter.getItemCount() >= mViewModel.mTotalRows) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (mPageNo + 1 <= mViewModel.mTotalPage) {
                        mPageNo = mPageNo + 1;
                        // Marks the load as gesture-triggered so initData skips the loading
                        // progress.
                        mIsReload = true;
                        initData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                mPageNo = 0;
                mIsReload = true;
                initData();
            }
        });
        mRecyclerView = mBinding.recyclerview;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, R.color.common_divide_color));
        // The adapter is built over mLexileRecommandMoreList. setDownLoadItemState and
        // updateProgressToItem index that same list by adapter position.
        mAdapter = new HotRecommandBindingAdapter(this, mViewModel.mLexileRecommandMoreList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object tag, int position) {
                // The permission prompt is requested on every tap until granted, but the tap is
                // handled straight away without waiting for the answer.
                requestPermission();
                ProductEntity entity = (ProductEntity) tag;
                // Locked books only show a notice; they are never downloaded or opened.
                if (entity.lock) {
                    Toast toast = Toast.makeText(RecommandMoreActivity.this, Constants.BOOK_LOCK_NOTICE_STR, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    // Status 2 is handled as a book already on disk: it is removed from
                    // downloadingMap. Online, its version is checked and the result comes back
                    // through onProductResponseListener. Offline, the detail screen opens directly
                    // from the stored content.
                    if (entity.downloadStatus == 2) {
                        downloadingMap.remove(entity.getProductId());
                        if (NetworkUtil.isNetworkAvailable(RecommandMoreActivity.this)) {
                            mCheckVersionVModel.checkProductVersion(String.valueOf(entity.getProductId()), false, position);
                        } else {
                            onProductResponseListener.updateProgressToItem("", position);
                        }
                    } else {
                        // Any other status records the book as requested here, then leaves it to
                        // downloadBook to decide whether to fetch.
                        downloadingMap.put(entity.getProductId() + "", "1");
                        downloadBook(String.valueOf(entity.getProductId()));
                    }
                }
                //数据采集：点击推荐图书
                DbHelper.getInstance(RecommandMoreActivity.this).addDataCollection(63104000, System.currentTimeMillis(), entity.getProductId(), 0);
            }
        });
        // The view model reports list loads through mTabFindCallback, which is a field and so is
        // already set at this point.
        mViewModel.setTabFindCallback(mTabFindCallback);
        mViewModel.setOnCallbackListener(new TabFindFragmentViewModel.OnCallbackListener() {
            @Override
            public void showToast(String toastText) {
                Toast toast = Toast.makeText(RecommandMoreActivity.this, toastText, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void noDataError(String errorMsg) {
                // On a first load or refresh failure the list is hidden and the no-data layout
                // shown; a failed load-more page keeps the list, ends the load-more and is asked
                // for again next time. The refresh layout is updated before the message goes out
                // through the showToast above.
                disLoadingProgress();
                if (mPageNo == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mBinding.layoutNoData.setVisibility(View.VISIBLE);
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mPageNo = mPageNo - 1;
                    mRefreshLayout.finishLoadMore(false);
                }
                showToast(errorMsg);
            }
        });
        initData();
    }

    /**
     * Only the two list-loaded callbacks do work on this screen; the rest are left empty.
     */
    private TabFindFragmentViewModel.TabFindCallback mTabFindCallback = new TabFindFragmentViewModel.TabFindCallback() {

        @Override
        public void getBannerSuccess(List<BannerEntity> bannerUrls) {

        }

        @Override
        public void isDoLexileSuccess(boolean isDo) {

        }

        @Override
        public void getLexileRecommandSuccess() {
            disLoadingProgress();
            // Chooses between the list and the no-data layout from the view model's list after
            // each load.
            if (mViewModel.mLexileRecommandMoreList.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                mBinding.layoutNoData.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mBinding.layoutNoData.setVisibility(View.GONE);
            }
            // Page 0 means a first load or a refresh, and that case is finished on the refresh
            // layout differently from a load-more page.
            if (mPageNo == 0) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableAutoLoadMore(false);
            } else {
                mRefreshLayout.finishLoadMore();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void getHotRecomandSuccess() {
            // Handled like the callback above but keyed on mThemeRecommandMoreList. Unlike that
            // callback, it does not hide the loading progress here.
            if (mViewModel.mThemeRecommandMoreList.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                mBinding.layoutNoData.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mBinding.layoutNoData.setVisibility(View.GONE);
            }
            if (mPageNo == 0) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableAutoLoadMore(false);
            } else {
                mRefreshLayout.finishLoadMore();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void toLogin() {

        }

        @Override
        public void isShowReportSuccess(int productId) {

        }
    };


    /**
     * Requests page mPageNo; results return through mTabFindCallback or the OnCallbackListener.
     * The loading progress shows only on the first load, because mIsReload becomes true at the
     * first refresh or load-more and is never reset.
     */
    private void initData() {
        if (!mIsReload) {
            showLoadingProgress();
        }
        mViewModel.reqLexileRecommandMore(mPageNo);
    }

    //RxBus接收数据
    public void waitObserveUserInfo() {
        mDownLoadDisposable = RxBus.getDefault().ofStickyType(DownLoadEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<DownLoadEvent>() {
                    @Override
                    public void accept(DownLoadEvent downLoadEvent) throws Exception {

                        if (downLoadEvent.getDownload_state() != 3) {
                            downLoadEvent.getDownload_state();
                        }
                        // Only events whose from value is 1 update this screen; all others are
                        // ignored.
                        if (downLoadEvent.getFrom() != 1) return;

                        // initOfflineSet runs for every accepted event, before the item state is
                        // changed.
                        mViewModel.initOfflineSet();
                        String rootPath = FileUtils.getRootPath() + "/" + downLoadEvent.getBookId();
                        File file = new File(rootPath);
                        // A status-2 event is dropped when the book's folder under
                        // FileUtils.getRootPath() is missing, so an item is not marked with that
                        // status unless the folder exists.
                        if (!file.exists() && downLoadEvent.getDownload_state() == 2) {
                            return;
                        }
                        //到此处下载状态正常
                        setDownLoadItemState(downLoadEvent.getBookId(), downLoadEvent.getDownload_state());
                    }
                });
    }

    /**
     * Scans the whole list and updates every entry whose product id, as a string, equals bookId,
     * redrawing only those rows. An id not in the list changes nothing.
     */
    private void setDownLoadItemState(String bookId, int downloadState) {
        if (mViewModel.mLexileRecommandMoreList != null && mViewModel.mLexileRecommandMoreList.size() > 0) {
            for (int i = 0; i < mViewModel.mLexileRecommandMoreList.size(); i++) {
                //找到引起状态刷新的item
                if (bookId.equals(String.valueOf(mViewModel.mLexileRecommandMoreList.get(i).getProductId()))) {
                    mViewModel.mLexileRecommandMoreList.get(i).downloadStatus = downloadState;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * On mobile data, while the isNoticeWifi preference (default true) is set, the id is parked
     * and a confirmation dialog is shown instead of downloading. onContinue then performs the same
     * steps as the else branch. With no network at all, only a toast appears.
     */
    public void downloadBook(String bookId) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!NetworkUtil.isWifi(this) && SPUtils.getBoolean("isNoticeWifi", true)) {
                // The dialog is built once and reused, so later taps only replace
                // waitDownloadBookId.
                if (noticeDialog == null) {
                    noticeDialog = new NoticeDialog(this, getString(R.string.no_wifi_download), onNoticeDialogListener);
                }
                waitDownloadBookId = bookId;
                noticeDialog.show();
                VdsAgent.showDialog((Dialog) noticeDialog);
            } else {
                Log.d(TAG, "downloadBook==>bookId=" + bookId + ", waitDownloadBookId=" + waitDownloadBookId);
                // An id already in DownLoadVModel.bookList returns early, so the same book is not
                // requested twice.
                if (DownLoadVModel.bookList.contains(bookId)) {
                    System.out.println("downloadBook  **********，下载中 return");
                    return;
                }
                // When CommonUtils.hasDownload returns false for this id and downloadingMap,
                // existing book data is deleted through the version model before the detail is
                // requested.
                if (!CommonUtils.hasDownload(bookId, downloadingMap)) {
                    mCheckVersionVModel.deleteBookData(bookId);
                }
                mDownloadVModel.requestBookDetail(bookId, false, "");
            }
        } else {
            Toast toast = Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onLeave() {

        }

        @Override
        public void onContinue() {
            // Repeats downloadBook's Wi-Fi steps for the parked id, then clears isNoticeWifi so
            // the dialog no longer appears for mobile-data downloads. An id already downloading
            // returns before the flag is cleared.
            Log.d(TAG, "onContinue==>waitDownloadBookId=" + waitDownloadBookId);
            if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {
                Log.d(TAG, "downloadBook  **********，下载中 return");
                return;
            }
            if (!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)) {
                mCheckVersionVModel.deleteBookData(waitDownloadBookId);
            }
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false, "");
            SPUtils.putBoolean("isNoticeWifi", false);
        }

    };


    private void requestPermission() {
        // Prompts only on Android M and above and only until mIsExternalStorageGrant is set. The
        // onHasPermission callback also marks the permission as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mIsExternalStorageGrant) {
            PermissionUtils.checkAndRequestPermission(this, PERMISSION_WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                @Override
                public void onHasPermission() {
                    toWriteExternalStorage();
                }
            });
        }
    }

    private void toWriteExternalStorage() {
        mIsExternalStorageGrant = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only REQUEST_CODE_WRITE_EXTERNAL_STORAGE. A refusal just shows a toast, so the
        // next item tap asks again.
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE: {
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    Log.d(TAG, "onRequestPermissionsResult==>");
                    toWriteExternalStorage();
                } else {
                    Toast toast = Toast.makeText(this, "获取写入sdcard权限失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        }
    }


    private ProductListCheckVersionVModel.OnProductResponseListener onProductResponseListener = new ProductListCheckVersionVModel.OnProductResponseListener() {
        @Override
        public void showToast(String string) {
            Toast toast = Toast.makeText(RecommandMoreActivity.this, string, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }

        @Override
        public void updateProgressToItem(String sessionId, int position) {
            // Ignores sessionId and opens ProductDetailActivity for the book at position, which
            // must be a valid index into mLexileRecommandMoreList. The content travels through the
            // static DataHolder.bookContent rather than the intent, so it is set before
            // startActivity.
            BookContentEntity bookContentEntity = mCheckVersionVModel.getBookContent(String.valueOf(mViewModel.mLexileRecommandMoreList.get(position).getProductId()));
            Intent intent = new Intent(RecommandMoreActivity.this, ProductDetailActivity.class);
            DataHolder.bookContent = bookContentEntity.content;
            startActivity(intent);
        }

        @Override
        public void downLoadProduct(String productId) {
            // Download requests from the version model go through the same network and Wi-Fi
            // gating as a tap.
            downloadBook(productId);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each view model is released only if it was created. The dialog is dismissed and its
        // reference dropped only when it is still showing.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        if (mCheckVersionVModel != null) {
            mCheckVersionVModel.onDestroy();
        }
        if (mDownloadVModel != null) {
            mDownloadVModel.onDestroy();
        }
        if (mDownLoadDisposable != null && !mDownLoadDisposable.isDisposed()) {
            mDownLoadDisposable.dispose();
        }
        //防止退出时，避免页面泄漏
        if (noticeDialog != null) {
            if (noticeDialog.isShowing()) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
        }
    }
}
