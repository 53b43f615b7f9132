/*
 * Shows a paged, pull-to-refresh list of picture-book products and lets the user open a downloaded
 * book or start a download for any other one. Refresh and load-more call mViewModel.reqProductList
 * with current_page. The view model fills mBookList, which the adapter shares, and then calls
 * getBookListSuccess or notDataOrError; these finish the refresh or load-more gesture and advance
 * the page. After each page, and on LazyFragment's refreshData, syncLocalData checks items marked
 * downloaded against the local database. Download progress arrives as DownLoadEvent objects from
 * RxBus, which set item statuses, and every subscription is released in onDestroy.
 */
package com.ixleria.shuangyu.picturebook.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.download.ProductListCheckVersionVModel;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.FragmentTabPictureBookBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.adapter.HotRecommandBindingAdapter;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.picturebook.viewmodel.TabPictureBookFragmentViewModel;
import com.ixleria.shuangyu.picturebook.widget.ProductFilterDialog;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CommonTitlebar;
import com.ixleria.shuangyu.widget.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkUtil;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 绘本
 */
public class TabPictureBookFragment extends LazyFragment {
    private final static String TAG = "TabPictureBookFragment";
    /**
     * Permission string passed to PermissionUtils; the request code below is what
     * onRequestPermissionsResult matches to recognise this request.
     */
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

    private FragmentTabPictureBookBinding mBinding;

    private TabPictureBookFragmentViewModel mViewModel;

    private DownLoadVModel mDownloadVModel;

    private SmartRefreshLayout mPullToRefreshScrollView;

    private RecyclerView mBookListRecyclerView;
    private HotRecommandBindingAdapter<ProductEntity> mBookListAdapter;

    private ProductFilterDialog mProductFilterDialog;

    private ImageView introduceIv;

    private RxJavaRecycler mRxJavaRecycler;

    /**
     * Only toWriteExternalStorage sets this to true, and nothing resets it, so once granted
     * requestPermission stops checking.
     */
    private boolean mIsExternalStorageGrant = false;

    //当前第几页
    private int current_page = 0;
    private boolean loadmore_state = false;

    /**
     * Built in onCreateView with onProductResponseListener2, whose callbacks open a book's detail
     * screen or start a download.
     */
    private ProductListCheckVersionVModel checkVersionTwoVModel;

    /**
     * Holds the id whose download waits on the non-Wi-Fi prompt; onContinue reads it. There is one
     * slot, so a second prompt overwrites the first id.
     */
    private String waitDownloadBookId = "";

    /**
     * Set to false when a downloaded item is opened and to true when a download is requested.
     */
    private boolean isDownload = true;
    /**
     * Keys are product ids as strings with the value "1"; an id is added when its download is
     * requested and removed when the book is opened, and the map is passed to
     * CommonUtils.hasDownload.
     */
    public Map<String, String> downloadingMap = new HashMap<>();

    /**
     * Replaced in waitObserveUserInfo, which disposes any older subscription first, and disposed
     * in onDestroy.
     */
    private Disposable mDownLoadEventDisposable;

    public TabPictureBookFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, because the auto refresh in onCreateView leads to
        // syncLocalData, which adds its disposables to this recycler.
        mRxJavaRecycler = RxJavaRecycler.build();
        // Asked at creation and again on every item click; the click goes on whatever the answer
        // is.
        requestPermission();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_picture_book, container, false);

        // The callback is set before any request is made, so every list result reaches this
        // fragment.
        mViewModel = new TabPictureBookFragmentViewModel();
        mViewModel.setTabPicktureBookFragmentCallback(mTabPictureBookFragmentCallback);

        mDownloadVModel = new DownLoadVModel();

        mBinding.setViewModel(mViewModel);
        checkVersionTwoVModel = new ProductListCheckVersionVModel(onProductResponseListener2);
        // Subscribes to DownLoadEvent through RxBus ofStickyType, so item statuses follow
        // downloads started here or from other screens.
        waitObserveUserInfo();
        //title bar
        CommonTitlebar titleBar = mBinding.titleBar;
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        titleBar.setMiddleText(R.string.title_picture_book_page);
        titleBar.setRightTextVisibility(View.VISIBLE);
        titleBar.setRightText(R.string.title_picture_book_filter);
        titleBar.getRightTv().setTextColor(getActivity().getResources().getColor(R.color.black));
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        /**
         *  scroll view
         */
        mPullToRefreshScrollView = mBinding.pullToRefreshScrollview;
        mPullToRefreshScrollView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshScrollView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //这里执行下拉刷新的网络回调
                current_page = 0;
                // Resetting current_page to 0 first makes the request fetch the first page and
                // makes the callbacks finish a refresh rather than a load-more.
                initData();
                // SmartRefreshLayout's finishRefresh(int) finishes after that many milliseconds,
                // so this is a 10-second fallback if neither callback ends the refresh sooner.
                mPullToRefreshScrollView.finishRefresh(10000);
            }
        });
        mPullToRefreshScrollView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //这里执行上拉加载的网络回调
                mViewModel.reqProductList(current_page, 1);  //--- 分页功能
                 // current_page was advanced by the last success, so after the first page loads
                 // (current_page 1) this asks for page 1; the 10-second finish is again only a
                 // fallback.
                 mPullToRefreshScrollView.finishLoadMore(10000);
            }
        });
        /**
         *  自由阅读书本列表
         */
        mBookListRecyclerView = mBinding.bookListRecyclerview;
        mBookListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBookListRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1,
                1, R.color.common_divide_color));
        mBookListRecyclerView.setNestedScrollingEnabled(false);
        // The adapter holds mViewModel.mBookList itself, so the view model must keep changing that
        // same list object for notifyDataSetChanged to show new items.
        mBookListAdapter = new HotRecommandBindingAdapter<>(getActivity(), mViewModel.mBookList);
        mBookListAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object object, final int position) {
                requestPermission();
                ProductEntity hotRecommandEntity = (ProductEntity) object;
                // Status 2 is the downloaded, viewable state (syncLocalData drops it to 3 when the
                // database lacks the book); every other status starts a download.
                if (hotRecommandEntity.downloadStatus == 2) {
                    // 查看
                    isDownload = false;
                    downloadingMap.remove("" + hotRecommandEntity.getProductId());
                    // Online, the latest version is checked for this position and the result comes
                    // back through onProductResponseListener2; offline, the locally stored content
                    // is opened at once through updateProgressToItem.
                    if (NetworkUtil.isNetworkAvailable(getActivity()))
                        checkVersionTwoVModel.checkProductVersion(String.valueOf(hotRecommandEntity.getProductId()), true, position); //获取最新的
                    else
                        onProductResponseListener2.updateProgressToItem("", position);
                } else {
                    isDownload = true;
                    downloadingMap.put("" + hotRecommandEntity.getProductId(), "1");
                    downloadBook(String.valueOf(hotRecommandEntity.getProductId()));
                }
            }
        });
        mBookListRecyclerView.setAdapter(mBookListAdapter);
        introduceIv = mBinding.introduceIv;
        introduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RegisterProtocolActivity with a title and URL extra to show the
                // grading-system page.
                Intent intent = new Intent(getActivity(), RegisterProtocolActivity.class);
                intent.putExtra("title", "分级体系");
               intent.putExtra("url", "http://topics.example/zhuanti/share/?pc_hash=8wKDgk");
                startActivity(intent);
            }
        });
        mPullToRefreshScrollView.setEnableLoadMore(true);
        mPullToRefreshScrollView.setEnableRefresh(true);
        // Load-more stays available even when the first page does not fill the screen.
        mPullToRefreshScrollView.setEnableLoadMoreWhenContentNotFull(true);
        // Triggers onRefresh, so the first page is requested as soon as the view is built.
        mPullToRefreshScrollView.autoRefresh();
        return mBinding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the dialog on pause makes the next showFilterDialog build a new one, which also
        // clears the category list.
        if (mProductFilterDialog != null) {
            if (mProductFilterDialog.isShowing()) {
                mProductFilterDialog.dismiss();
            }
            mProductFilterDialog = null;
        }
    }

    /**
     * Left empty; loading runs through the refresh listener instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void refreshData(Bundle bundle) {
        super.refreshData(bundle);
        Log.d("TabPictureBookFragment", "refreshData==>");
        // On a lazy refresh only the download states are checked again; the product list is not
        // requested here.
        syncLocalData();
    }

    public void syncLocalData() {
        // Reads the current user's books on an io thread and keys them by book id. A null result
        // emits the string "onNext" instead, because RxJava 2 rejects null items. On the main
        // thread, any item at status 2 whose id is not a key falls to 3. For example, product 42
        // at status 2 with no "42" key becomes 3. The adapter is notified in every case.
        final Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        List<BookEntity> books = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id", ""));
                        Map<String, BookEntity> map = new HashMap<>();
                        if (books != null) {
                            for (int i = 0; i < books.size(); i++) {
                                map.put(books.get(i).getBookId(), books.get(i));
                            }
                        }
                        emitter.onNext(books != null ? map : "onNext");
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object type) throws Exception {
                        List<ProductEntity> mBookList2 = mViewModel.mBookList;
                        if (mBookList2 != null) {
                            if (type instanceof Map) {
                                Map<?, ?> map = (Map<?, ?>) type;
                                for (int i = 0; i < mBookList2.size(); i++) {
                                    ProductEntity entity = mBookList2.get(i);
                                    // The product id is turned into a string so it matches the
                                    // map's book-id keys.
                                    Object bookEntity = map.get("" + entity.getProductId());
                                    if (entity.downloadStatus == 2) {
                                        if (bookEntity == null) {
                                            entity.setDownloadStatus(3);
                                        }
                                    }
                                }

                            }
                        }
                        if (mBookListAdapter != null) mBookListAdapter.notifyDataSetChanged();
                    }
                });
        // Kept so that onDestroy can dispose a query still running.
        mRxJavaRecycler.add(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TabPictureBookFragment", "onResume==>");
    }

    private void showFilterDialog() {
        // Categories are cleared only when a new dialog is built; the dialog is then reused until
        // onPause.
        if (mProductFilterDialog == null) {
            mViewModel.mCategoryEntities.clear();
            mProductFilterDialog = new ProductFilterDialog(getActivity(), mViewModel);
        }


        // The title-bar button toggles the dialog: a second tap while it shows dismisses it.
        if (!mProductFilterDialog.isShowing()) {
            mProductFilterDialog.show();
        } else {
            mProductFilterDialog.dismiss();
        }
    }

    private void initData() {
        mViewModel.reqProductList(current_page, 1);
    }

    /**
     * 申请写入sdcard权限
     * Request Write external Storage
     **/
    private void requestPermission() {
        // Runtime permissions exist only from API 23; older versions grant them at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        if (!mIsExternalStorageGrant) {
            PermissionUtils.checkAndRequestPermission(getContext(),
                    PERMISSION_WRITE_EXTERNAL_STORAGE,
                    REQUEST_CODE_WRITE_EXTERNAL_STORAGE,
                    new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            // Called when the permission is already held, so no system dialog is
                            // shown.
                            toWriteExternalStorage();
                        }
                    });
        }
    }

    /**
     * External Storage Permission DONE
     */
    private void toWriteExternalStorage() {
        mIsExternalStorageGrant = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    Log.d("TabPictureBookFragment", "onRequestPermissionsResult==>");
                    toWriteExternalStorage();
                } else {
                    // The flag stays false on denial, so the next requestPermission asks again.
                    Toast.makeText(getContext(), "获取写入sdcard权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper is null-checked because onCreateView may never have run before destruction.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        if (checkVersionTwoVModel != null) {
            checkVersionTwoVModel.onDestroy();
        }
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
        if (mDownLoadEventDisposable != null) {
            mDownLoadEventDisposable.dispose();
        }

    }

    private TabPictureBookFragmentViewModel.TabPictureBookCallback mTabPictureBookFragmentCallback = new TabPictureBookFragmentViewModel.TabPictureBookCallback() {
        @Override
        public void getCategoryListSuccess() {
        }

        @Override
        public void getRecommandBookListSuccess() {
        }

        // The page is not advanced on failure, so the next load-more retries the same page; page 0
        // marks the pull-down refresh as failed.
        @Override
        public void notDataOrError(String msg) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            if (current_page == 0) {
                mPullToRefreshScrollView.finishRefresh(false);
            } else {
                mPullToRefreshScrollView.finishLoadMore(false);
            }
        }

        @Override
        public void getBookListSuccess() {
            if (mBookListAdapter != null) mBookListAdapter.notifyDataSetChanged();
            // For example, the first success at page 0 finishes the refresh and moves to page 1,
            // so the next load-more requests page 1.
            if (current_page == 0) {
                mPullToRefreshScrollView.finishRefresh(true);
            } else {
                mPullToRefreshScrollView.finishLoadMore(true);
            }
            current_page += 1;
            // Checks statuses again after each page so newly added items are matched against the
            // local database.
            syncLocalData();
            Log.e("TAG", "加载数据结束：" + current_page);
        }

    };

    public void waitObserveUserInfo() {
        if (mDownLoadEventDisposable != null) {
            mDownLoadEventDisposable.dispose();
        }
        mDownLoadEventDisposable = RxBus.getDefault().ofStickyType(DownLoadEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownLoadEvent>() {
                    @Override
                    public void accept(DownLoadEvent event) throws Exception {
                        Log.d("TabPictureBookFragment", "waitObserveUserInfo==>getDownload_state=" + event.getDownload_state());
                        if (event.getDownload_state() == 3) {
                        } else if (event.getDownload_state() == 2) {
                        }
                        // Only events whose from value is 1 change the list; the view model's
                        // offline set is reinitialised before the item is updated.
                        if (event.getFrom() == 1) {
                            mViewModel.initOfflineSet();
                            String path = FileUtils.getRootPath() + "/" + event.getBookId();
                            // A status-2 event is applied only if the book's folder exists under
                            // FileUtils.getRootPath(); other states always apply. For example,
                            // book "42" reported as 2 with no "/42" folder is ignored.
                            if (new File(path).exists() || event.getDownload_state() != 2)
                                setDownLoadItemState(event.getBookId(), event.getDownload_state());
                        }
                    }
                });
    }

    /**
     * Compares ids as strings and updates every matching item, not just the first, notifying each
     * changed position.
     */
    private void setDownLoadItemState(String id, int downLoadState) {
        if (mViewModel.mBookList != null && mViewModel.mBookList.size() > 0) {
            for (int i = 0; i < mViewModel.mBookList.size(); i++) {
                if (id.equals(String.valueOf(mViewModel.mBookList.get(i).getProductId()))) {
                    mViewModel.mBookList.get(i).downloadStatus = downLoadState;
                    mBookListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    ProductListCheckVersionVModel.OnProductResponseListener onProductResponseListener2 = new ProductListCheckVersionVModel.OnProductResponseListener() {
        @Override
        public void showToast(String message) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void updateProgressToItem(String status, int position) {
            // The status is ignored; the cached content for the item at position is sent to
            // ProductDetailActivity as "productObj", so position must still be valid in mBookList.
            BookContentEntity bookContentEntity = checkVersionTwoVModel.getBookContent(String.valueOf(mViewModel.mBookList.get(position).getProductId()));
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("productObj", bookContentEntity.content);
            startActivity(intent);
        }

        @Override
        public void downLoadProduct(final String bookId) {
            downloadBook(bookId);
        }
    };

    /**
     * Created on first use with onNoticeDialogListener and reused for later prompts.
     */
    private NoticeDialog noticeDialog;
    /**
     * Checks run in order: network present, Wi-Fi (otherwise prompt and stop), already downloading
     * in the static DownLoadVModel.bookList, then old data is deleted unless
     * CommonUtils.hasDownload says otherwise, and finally the book detail is requested.
     */
    public void downloadBook(String id)
    {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (!NetworkUtil.isWifi(getActivity())) {
                if (noticeDialog == null) {
                    noticeDialog = new NoticeDialog(getActivity(), "当前为非wifi网络，是否继续下载", onNoticeDialogListener);
                }
                // The id is stored before the dialog shows because onContinue reads it from this
                // field rather than from the call.
                waitDownloadBookId = id;
                noticeDialog.show();
                return;
            }

            if (DownLoadVModel.bookList.contains(id)) {
                Log.d(TAG, "downloadBook  **********，下载中 return");
                return;
            }
            if (!CommonUtils.hasDownload(id, downloadingMap)) {
                Log.d(TAG, "hasDownload---------222222222");
                checkVersionTwoVModel.deleteBookData(id);
            }
            mDownloadVModel.requestBookDetail(id, false, "");

        } else {
            Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onLeave does nothing, so the pending id stays in waitDownloadBookId until the next prompt
     * overwrites it.
     */
    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onLeave() {
        }

        @Override
        public void onContinue() {
            // Repeats downloadBook's checks after the network checks for the id that waited on the
            // prompt, since the user chose to go on over mobile data.
            if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {
                Log.d(TAG, "downloadBook  **********，下载中 return");
                return;
            }
            if (!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)) {
                checkVersionTwoVModel.deleteBookData(waitDownloadBookId);
            }
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false, "");

        }
    };
}
