/*
 * Shows a paged, filtered list of picture-book products and lets the user open or download each
 * one. onCreate wires a pull-to-refresh layout to ProductFilterViewModel; its callback refreshes
 * the adapter, closes the refresh or load-more indicator and advances current_page. Tapping a
 * downloaded item checks its version through ProductListCheckVersionVModel, or opens it directly
 * when offline, and then starts ProductDetailActivity. Tapping any other item starts a download
 * through DownLoadVModel, first showing a non-Wi-Fi warning dialog when needed. DownLoadEvent
 * messages from RxBus then update the matching row's downloadStatus.
 */
package com.ixleria.shuangyu.picturebook.activity;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.download.ProductListCheckVersionVModel;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.ActivityProductFilterBinding;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.adapter.HotRecommandBindingAdapter;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.picturebook.viewmodel.ProductFilterViewModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Constants;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CommonTitlebar;
import com.ixleria.shuangyu.widget.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import net.ixleria.lib.net.NetworkUtil;

public class ProductFilterActivity extends RootActivity {

    private static final String TAG = "ProductFilterActivity";
    private ActivityProductFilterBinding mBinding;
    private ProductFilterViewModel mViewModel;
    private RecyclerView mRecyclerView;
    /**
     * Next page index to request. A pull-to-refresh resets it to 0, and it is only incremented
     * after a successful load, so a failed load-more asks for the same page again.
     */
    private int current_page = 0;
    private HotRecommandBindingAdapter mBookListAdapter;
    private SmartRefreshLayout mPullToRefreshScrollView;
    private DownLoadVModel mDownloadVModel;
    /**
     * Book id held while the non-Wi-Fi dialog is open, so that onContinue knows which book to
     * download.
     */
    private String waitDownloadBookId = "";
    /**
     * Product ids (as strings) of books tapped for download. An id is added before downloadBook
     * and removed once the item is seen as downloaded; CommonUtils.hasDownload consults this map.
     */
    private Map<String, String> downloadingMap = new HashMap<>();
    private NoticeDialog noticeDialog;
    private ProductListCheckVersionVModel checkVersionOneVModel;
    /**
     * Filter passed with every list request. It is read from the intent extra "filterType" and
     * defaults to 1.
     */
    private int mFilterType;
    private LinearLayout defaultNoContentLl;
    private Disposable mDownLoadEventDisposable;


    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Set once the storage permission is known to be held, so that later item taps skip the
     * permission request.
     */
    private boolean mIsExternalStorageGrant = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_filter);
        mViewModel = new ProductFilterViewModel();
        mViewModel.setProductFilterCallback(mProductFilterCallback);
        mDownloadVModel = new DownLoadVModel();
        // Requested at startup and again on every item tap. The tap handler does not wait for the
        // user's answer.
        requestPermission();
        // onProductResponseListener is a field initializer, so it already exists here even though
        // it is declared further down the class.
        checkVersionOneVModel = new ProductListCheckVersionVModel(onProductResponseListener);
        // Subscribes to download events before any list data exists. setDownLoadItemState simply
        // finds no rows until the first page has loaded.
        waitObserveUserInfo();
        CommonTitlebar commonTitlebar = mBinding.commonTitlebar;
        commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        commonTitlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commonTitlebar.setMiddleText(R.string.title_product_filter_page);
        mPullToRefreshScrollView = mBinding.pullToRefreshScrollView;
        mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts from page 0. The old rows are not cleared here, so
                // replacing them is left to the view model.
                current_page = 0;
                mViewModel.reqProductList(current_page, mFilterType);
                // Passing a delay of 10000 ms makes the spinner close by itself after ten seconds
                // if no callback ends it sooner.
                refreshlayout.finishRefresh(10000);
            }
        });
        mPullToRefreshScrollView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more reuses current_page, which already points past the last page loaded.
                // For example, after one successful load it is 1, so page 1 is requested.
                mViewModel.reqProductList(current_page, mFilterType);
                refreshlayout.finishLoadMore(10000);
            }
        });
        mPullToRefreshScrollView.setRefreshHeader(new ClassicsHeader(this));
        mPullToRefreshScrollView.setRefreshFooter(new ClassicsFooter(this));
        mRecyclerView = mBinding.recyclerview;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, R.color.common_divide_color));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Built over the view model's mFilterList, which getFilterListSuccess later announces with
        // notifyDataSetChanged, and which setDownLoadItemState edits item by item.
        mBookListAdapter = new HotRecommandBindingAdapter<>(this, mViewModel.mFilterList);
        mBookListAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object itemData, int position) {
                requestPermission();
                ProductEntity productEntity = (ProductEntity) itemData;
                Log.d(TAG, "onItemClick==>downloadStatus=" + productEntity.downloadStatus);
                // Locked items only show a notice and are neither opened nor downloaded.
                if (productEntity.lock) {
                    Toast.makeText(ProductFilterActivity.this, Constants.BOOK_LOCK_NOTICE_STR, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A downloadStatus of 2 is handled as a finished download, as the log tag shows.
                // Any other status starts or resumes a download.
                if (productEntity.downloadStatus == 2) {
                    Log.d(TAG, "onItemClick==>DOWNLOAD_SUCCESS");
                    downloadingMap.remove("" + productEntity.getProductId());
                    // With a network connection the version is checked first, and the listener
                    // opens the book afterwards. Offline, the item is opened straight from local
                    // content, with an empty progress string.
                    if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        checkVersionOneVModel.checkProductVersion(String.valueOf(productEntity.getProductId()),false, position);// 校验版本
                    } else {
                        onProductResponseListener.updateProgressToItem("", position);
                    }

                } else {// 开始下载绘本
                    Log.d(TAG, "onItemClick==>xxxxxxxxxxxxxxxxxxxxxxxx");
                    System.out.println("onItemClick  **********，下载:bookId:" + productEntity.getProductId());
                    downloadingMap.put(productEntity.getProductId() + "", "1");
                    downloadBook(String.valueOf(productEntity.getProductId()));
                }
            }

        });
        mRecyclerView.setAdapter(mBookListAdapter);
        // This is read after the listeners are set but before autoRefresh, so the first request
        // triggered by onRefresh already uses the intent's filter.
        mFilterType = getIntent().getIntExtra("filterType", 1);
        defaultNoContentLl = mBinding.defaultNoContentLl;
        mPullToRefreshScrollView.autoRefresh();
    }

    private void initData() {
        mViewModel.reqProductList(current_page, mFilterType);
    }

    /**
     * Does something only on API 23 and later, and only while the grant has not been recorded. The
     * success callback runs when the permission is already held.
     */
    private void requestPermission() {
        // 申请WRITE_EXTERNAL_STORAGE权限（读写访问sdcard文件数据）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!mIsExternalStorageGrant) {
                PermissionUtils.checkAndRequestPermission(ProductFilterActivity.this, PERMISSION_WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        toWriteExternalStorage();
                    }
                });
            }
        }
    }
    private void toWriteExternalStorage() {
        mIsExternalStorageGrant = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled. A denial shows a toast and leaves
        // mIsExternalStorageGrant false, so the next tap asks again.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                Log.d(TAG, "onRequestPermissionsResult==>");
                toWriteExternalStorage();
            } else {
                Toast.makeText(this, "获取写入sdcard权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both view models are released here; either may be null if onCreate did not get that far.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        if(checkVersionOneVModel!=null){
            checkVersionOneVModel.onDestroy();
        }
        if (mDownLoadEventDisposable != null) {
            mDownLoadEventDisposable.dispose();
        }
    }

    public void waitObserveUserInfo() {
        mDownLoadEventDisposable = RxBus.getDefault().ofStickyType(DownLoadEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DownLoadEvent>() {
            @Override
            public void accept(DownLoadEvent downLoadEvent) throws Exception {
                System.out.println("waitObserveUserInfo:下载状态回调：bookId:" + downLoadEvent.bookId + ",status:" + downLoadEvent.getDownload_state() + ",name:" + downLoadEvent.getName());
                // Only events whose from value is 1 are handled by this screen; all others are
                // ignored.
                if (downLoadEvent.getFrom() != 1) {
                    return;
                }
                mViewModel.initOfflineSet();
                String path = FileUtils.getRootPath() + "/" + downLoadEvent.getBookId();
                // A state of 2 is ignored when the book's folder under FileUtils.getRootPath() is
                // missing, so a row never shows as downloaded without files on disk. Other states
                // still go through.
                if (!new File(path).exists()) {// 判断本地是否存在
                    if (downLoadEvent.getDownload_state() == 2) {
                        return;
                    }
                }
                setDownLoadItemState(downLoadEvent.getBookId(), downLoadEvent.getDownload_state());
            }
        });
    }

    //改变ui状态
    private void setDownLoadItemState(String bookId, int downloadState) {
        // The list is scanned in full, and every row whose product id matches bookId is updated
        // and redrawn individually. An empty or null list changes nothing.
        if (mViewModel.mFilterList!=null && mViewModel.mFilterList.size()>0){
            for (int i = 0; i < mViewModel.mFilterList.size(); i++) {

                if (bookId.equals("" + mViewModel.mFilterList.get(i).getProductId())) {
                    mViewModel.mFilterList.get(i).downloadStatus = downloadState;
                    mBookListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    // 下载
    public void downloadBook(String waitDownloadBookId) {
        // Without a network connection, only a toast is shown. On mobile data, while the
        // "isNoticeWifi" preference is still true, the download is deferred to the warning dialog.
        // Otherwise it starts at once.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {//网络可用
            if (!NetworkUtil.isWifi(getApplicationContext()) && SPUtils.getBoolean("isNoticeWifi", true)) {//wifi下弹窗不提示
                // The dialog is created once and reused. Only waitDownloadBookId changes between
                // shows, so onContinue always reads the latest tapped book.
                if (noticeDialog == null) {
                    noticeDialog = new NoticeDialog(this, getString(R.string.no_wifi_download), onNoticeDialogListener);
                }
                this.waitDownloadBookId = waitDownloadBookId;
                noticeDialog.show();
            } else {
                // DownLoadVModel.bookList is a static list shared across screens, and any id
                // already in it is not requested twice.
                if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {//进入下载队列
                    System.out.println("downloadBook  **********，下载中 return");
                    return;
                }
                Log.d(TAG, "downloadBook==>hasDownload=" + CommonUtils.hasDownload(waitDownloadBookId, downloadingMap));
                // When CommonUtils.hasDownload reports false for this id, old local data for the
                // book is deleted before the detail request starts the download.
                if (!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)) {
                    checkVersionOneVModel.deleteBookData(waitDownloadBookId);
                }

                mDownloadVModel.requestBookDetail(waitDownloadBookId, false);
            }
        } else {
            Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onContinue() {
            // Repeats the queue and stale-data checks from downloadBook for the book saved before
            // the dialog was shown.
            if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {//进入下载队列
                Log.d(TAG, "downloadBook  **********，下载中 return");
                return;
            }
            if (!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)) {
                checkVersionOneVModel.deleteBookData(waitDownloadBookId);
            }
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false, "");
            // After the user agrees once, the preference is cleared, so later downloads on mobile
            // data skip the dialog.
            SPUtils.putBoolean("isNoticeWifi", false);
        }

        @Override
        public void onLeave() {

        }
    };

    private ProductFilterViewModel.ProductFilterCallback mProductFilterCallback = new ProductFilterViewModel.ProductFilterCallback() {
        @Override
        public void getFilterListSuccess() {
            // The adapter is refreshed before the empty-state check and before current_page
            // changes, so the refresh-or-load-more choice below still sees the page that was just
            // requested.
            if (mBookListAdapter != null) {
                mBookListAdapter.notifyDataSetChanged();
            }
            setDefaultNoDataPage(mViewModel.mFilterList);
            if (current_page == 0) {
                mPullToRefreshScrollView.finishRefresh(true);
            } else {
                mPullToRefreshScrollView.finishLoadMore(true);
            }
            current_page++;
        }

        @Override
        public void notDataOrError(String message) {
            // An empty message means there is no more data: the indicator closes as a success, but
            // current_page does not advance. A non-empty message is shown as a toast, and the
            // indicator closes as a failure.
            if (TextUtils.isEmpty(message)) {
                if (current_page == 0) {
                    mPullToRefreshScrollView.finishRefresh(true);
                } else {
                    mPullToRefreshScrollView.finishLoadMore(true);
                }
            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (current_page == 0) {
                    mPullToRefreshScrollView.finishRefresh(false);
                } else {
                    mPullToRefreshScrollView.finishLoadMore(false);
                }
            }

            // Runs in both branches, so the empty-state view appears whenever no rows have been
            // loaded at all.
            setDefaultNoDataPage(mViewModel.mFilterList);
        }
    };

    ProductListCheckVersionVModel.OnProductResponseListener onProductResponseListener = new ProductListCheckVersionVModel.OnProductResponseListener() {
        @Override
        public void showToast(String string) {
            Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void updateProgressToItem(String progress, final int position) {
            // The progress argument is not used. Position indexes mFilterList, and the stored
            // content for that product is handed to ProductDetailActivity through the static
            // DataHolder.bookContent, not through the intent.
            BookContentEntity bookContentEntity = checkVersionOneVModel.getBookContent(String.valueOf(mViewModel.mFilterList.get(position).getProductId()));
            Intent intent = new Intent(ProductFilterActivity.this, ProductDetailActivity.class);
            DataHolder.bookContent = bookContentEntity.content;
            startActivity(intent);
        }

        @Override
        public void downLoadProduct(String bookId) {
            // The version check asks for a fresh download through the same downloadBook path, with
            // its network, Wi-Fi dialog and queue checks.
            downloadBook(bookId);
        }
    };

    private void setDefaultNoDataPage(List list) {
        // A null list counts as empty and shows the no-content layout.
        if (list != null && list.size() > 0) {
            defaultNoContentLl.setVisibility(View.GONE);
        } else {
            defaultNoContentLl.setVisibility(View.VISIBLE);
        }
    }


}
