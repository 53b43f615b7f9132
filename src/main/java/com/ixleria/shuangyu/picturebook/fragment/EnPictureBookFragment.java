/*
 * Shows a paged, filterable list of English picture-book products for one category, and lets the
 * user open a book or start its download. Pull-to-refresh, load-more and the filter dialog all
 * call getData with the shared paramMap and current_page. The view model fills mBookList and
 * reports back through mTabPictureBookFragmentCallback, which advances the page and then runs
 * syncLocalData to check download status against the local database. A tap on a row branches on
 * its lock flag, perusal value and downloadStatus into a version check
 * (onProductResponseListener2) or into downloadBook, which may first show a NoticeDialog when not
 * on Wi-Fi. Sticky DownLoadEvent messages from RxBus update single rows as downloads change state.
 */
package com.ixleria.shuangyu.picturebook.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.download.ProductListCheckVersionVModel;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.FragmentEnPictureBookBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.adapter.HotRecommandBindingAdapter;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;
import com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel;
import com.ixleria.shuangyu.picturebook.widget.BookFilterDialog;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Constants;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.LoadContentLayout;
import com.ixleria.shuangyu.widget.MyLinearLayoutManager;
import com.ixleria.shuangyu.widget.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkUtil;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Of the LazyFragment hooks, only refreshData does work here: it re-runs the download-status sync
 * each time it is called.
 */
public class EnPictureBookFragment extends LazyFragment {

    private static final String TAG = "EnPictureBookFragment";
    private FragmentEnPictureBookBinding mBinding;
    private EnPictureBookFragmentViewModel mViewModel;
    private NoticeDialog noticeDialog;
    private SmartRefreshLayout mPullToRefreshScrollView;
    private HotRecommandBindingAdapter mBookListAdapter;
    private RecyclerView mBookListRecyclerView;
    private RxJavaRecycler mRxJavaRecycler;
    private BookFilterDialog bookFilterDialog;
    private TextView tvBookFilter;
    /**
     * Read from the "categoryId" argument, and stays null when the fragment has no arguments;
     * getData adds it to every request map.
     */
    private String categoryId;
    /**
     * Both category lists stay null until the view model callbacks deliver them, and the filter
     * button opens the dialog only when both are set.
     */
    private List<CategoryLexile> categoryLexileList;
    private List<CategoryTheme> categoryThemeList;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Set to true once the storage permission is known to be held, so requestPermission stops
     * asking; it is not saved, so a new instance starts at false.
     */
    private boolean mIsExternalStorageGrant = false;
    /**
     * Shared by refresh, load-more and the filter callback; the filter clears and rebuilds it, and
     * getData adds categoryId on each call.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Next page to request: refresh and filter reset it to 0, and only getBookListSuccess
     * increments it, so a failed load-more asks for the same page again. After the first page
     * loads it is 1, and the next load-more requests page 1.
     */
    private int current_page = 0;
    private boolean loadmore_state = false;
    /**
     * Holds the book id while the non-Wi-Fi NoticeDialog is open, for onContinue to read; each new
     * call to downloadBook overwrites it.
     */
    private String waitDownloadBookId = "";
    private ProductListCheckVersionVModel checkVersionTwoVModel;
    private DownLoadVModel mDownloadVModel;
    private boolean isDownload = true;
    /**
     * Product ids (as strings) mapped to "1" when a download starts from a tap, and removed when
     * the book is opened; downloadBook passes it to CommonUtils.hasDownload.
     */
    public Map<String, String> downloadingMap = new HashMap<>();
    /**
     * Subscription from waitObserveUserInfo, released in onDestroyView.
     */
    private Disposable mDownLoadEventDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Collects the disposables made by syncLocalData so that onDestroy can unsubscribe them
        // all at once.
        mRxJavaRecycler = RxJavaRecycler.build();
        requestPermission();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_en_picture_book, container, false);
        mViewModel = new EnPictureBookFragmentViewModel();
        // The callback is set before any request is made, so the category and product responses
        // below reach this fragment.
        mViewModel.setTabPicktureBookFragmentCallback(mTabPictureBookFragmentCallback);
        mDownloadVModel = new DownLoadVModel();
        mBinding.setViewModel(mViewModel);
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId", "");
            Logger.i("传递数据 getArguments  categoryId=" + categoryId);
        }
        // Both category lists are requested up front, so the filter button usually has its data
        // ready by the time it is pressed.
        mViewModel.getCategoryLexile();
        mViewModel.getCategoryTheme();
        //校验是否购买过
        checkVersionTwoVModel = new ProductListCheckVersionVModel(onProductResponseListener2);
        // A new subscription is made for each view; onDestroyView disposes it, so views that are
        // recreated do not stack listeners.
        waitObserveUserInfo();
        mBinding.enBookListLoadcontent.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);

        mPullToRefreshScrollView = mBinding.pullToRefreshScrollview;
        mPullToRefreshScrollView.setRefreshHeader(new ClassicsHeader(getActivity()));//指定为经典Header，默认是 贝塞尔雷达Header
        mPullToRefreshScrollView.setRefreshFooter(new ClassicsFooter(getActivity()));//指定为经典Footer，默认是 BallPulseFooter
        //设置下拉刷新监听
        mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh starts again at page 0 and clears the no-more-data flag set by
                // finishLoadMoreWithNoMoreData, so load-more works again afterwards.
                current_page = 0;
                mPullToRefreshScrollView.setNoMoreData(false);
                getData(paramMap, current_page);

                //加载完数据以后再更新界面
                mPullToRefreshScrollView.finishRefresh(10000);
            }
        });
        mPullToRefreshScrollView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests current_page without changing it; the page moves forward only
                // after a successful response.
                getData(paramMap, current_page);
                mPullToRefreshScrollView.finishLoadMore(10000);
            }
        });

        mBookListRecyclerView = mBinding.bookListRecyclerview;
        mBookListRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        /*分割线*/
        mBookListRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()
                , LinearLayoutManager.VERTICAL, 1, R.color.common_divide_color));
        mBookListRecyclerView.setNestedScrollingEnabled(false);

        // The adapter shares mViewModel.mBookList by reference, so the view model's changes to
        // that list only need a notify call to show.
        mBookListAdapter = new HotRecommandBindingAdapter(getActivity(), mViewModel.mBookList);
        mBookListAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object itemData, int position) {
                // The permission request runs again on each tap until it has been granted.
                requestPermission();
                ProductEntity item = (ProductEntity) itemData;
                if (item.lock) {
                    Toast.makeText(getActivity(), Constants.BOOK_LOCK_NOTICE_STR, Toast.LENGTH_SHORT).show();
                } else {
                    // Items with perusal value 4 go to CommonUtils.toChBookDetail and skip both
                    // the open and the download paths.
                    if (item.getPerusal() == 4) {
                        CommonUtils.toChBookDetail(getActivity(),item);
                    } else {//正常阅读状态

                        // Status 2 takes the open path: when online, the version is checked with
                        // the row position; when offline, updateProgressToItem is called at once
                        // with an empty progress string to open the local content.
                        if (item.downloadStatus == 2) { // 看书
                            isDownload = false;
                            downloadingMap.remove(item.getProductId() + "");
                            if (NetworkUtil.isNetworkAvailable(getActivity())){
                                checkVersionTwoVModel.checkProductVersion(String.valueOf(item.getProductId()), false, position);
                            } else {
                                onProductResponseListener2.updateProgressToItem("", position);
                            }
                        } else { // 下载
                            // Any other status starts a download; the id goes into downloadingMap
                            // before downloadBook runs, so CommonUtils.hasDownload sees it.
                            isDownload = true;
                            downloadingMap.put(item.getProductId() + "", "1");
                            downloadBook(String.valueOf(item.getProductId()));
                            DbHelper.getInstance(getActivity())
                                    .addDataCollection(64021000, System.currentTimeMillis(), item.getProductId(), 0);
                        }
                        // This event is logged for every unlocked tap outside the perusal-4
                        // branch, whether the book is opened or downloaded.
                        DbHelper.getInstance(getActivity())
                                .addDataCollection(64022000, System.currentTimeMillis(), item.getProductId(), 0);

                    }
                }
            }
        });
        mBookListRecyclerView.setAdapter(mBookListAdapter);
        tvBookFilter = (TextView) mBinding.getRoot().findViewById(R.id.en_book_tv_filter);
        tvBookFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbHelper.getInstance(getActivity())
                        .addDataCollection(64023000, System.currentTimeMillis(), 0, 0);
                // These are three separate checks. When both lists are present the dialog opens;
                // otherwise each missing list is requested again with its own toast, and the user
                // has to tap again once the data arrives. For example, lexile data loaded but
                // theme data null gives no dialog, one theme request and one toast.
                if (categoryLexileList != null && categoryThemeList != null) {
                    showFilterDialog();
                }
                if (categoryLexileList == null) {
                    mViewModel.getCategoryLexile();
                    Toast.makeText(getActivity(), "正在获取分类蓝思值数据，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (categoryThemeList == null) {
                    mViewModel.getCategoryTheme();
                    Toast.makeText(getActivity(), "正在获取主题分类数据，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mPullToRefreshScrollView.setEnableLoadMore(true);//是否启用上拉加载功能
        mPullToRefreshScrollView.setEnableRefresh(true);//是否启用下拉刷新功能
        mPullToRefreshScrollView.setEnableAutoLoadMore(false); //是否启用列表惯性滑动到底部时自动加载更多
        mPullToRefreshScrollView.setEnableLoadMoreWhenContentNotFull(true);//设置整个加载更多是否失败，true，不触发加载更多事件
        // The first page loads through the onRefresh listener above, which autoRefresh triggers.
        mPullToRefreshScrollView.autoRefresh();
        return mBinding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The filter dialog is closed when the fragment pauses, so it is not left showing while
        // the fragment is in the background.
        if (bookFilterDialog!=null && bookFilterDialog.isShowing()){
            bookFilterDialog.dismiss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
        super.refreshData(savedInstanceState);
        Log.d(TAG, "refreshData==>");
        syncLocalData();
    }


    /**
     * Changes rows marked downloaded (status 2) that have no local BookEntity for the current user
     * to status 3. The database is read on the io scheduler, and the adapter is notified on the
     * main thread. For example, product 17 with status 2 and no entry "17" in the database becomes
     * status 3.
     */
    public void syncLocalData() {
        // The list is copied so that the background loop is not affected when the view model adds
        // or removes rows; the ProductEntity objects are the same ones, so status changes still
        // reach the adapter.
        final List<ProductEntity> bookListSnapshot =
                mViewModel.mBookList == null ? null : new ArrayList<>(mViewModel.mBookList);
        Disposable disposable =
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        // Do some long running operation
                        List<BookEntity> localBookList = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id", ""));
                        List<ProductEntity> mDatas = bookListSnapshot;
                        Map<String, BookEntity> bookMap = new HashMap<>();
                        if (localBookList != null) {
                            for (int i = 0; i < localBookList.size(); i++) {
                                bookMap.put(localBookList.get(i).getBookId(), localBookList.get(i));
                            }
                        }
                        // A null local list leaves every row unchanged, while an empty list turns
                        // every status-2 row into status 3; in both cases the adapter is still
                        // notified.
                        if (mDatas != null && localBookList != null) {
                            for (int i = 0; i < mDatas.size(); i++) {
                                ProductEntity data = mDatas.get(i);
                                BookEntity tempBook = bookMap.get(data.getProductId() + "");
                                if (data.downloadStatus == 2 && tempBook == null) {
                                    data.setDownloadStatus(3);
                                }
                            }
                        }
                        e.onNext("onNext");
                        e.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())     // 回调到 UI 线程
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                                if (mBookListAdapter != null) {
                                    mBookListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
        // The disposable is registered so that onDestroy can cancel a sync that is still running.
        mRxJavaRecycler.add(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume==>");
    }

    /**
     * 筛选条件
     */
    private void showFilterDialog() {
        if (bookFilterDialog == null) {
            bookFilterDialog = new BookFilterDialog(getActivity(), categoryLexileList, categoryThemeList);
            bookFilterDialog.setBookFilterCallBack(new BookFilterDialog.BookFilterCallBack() {
                @Override
                public void filterOkListener(List<CategoryLexile> lexileList, List<CategoryTheme> themeList,
                                             String min, String max) {
                    Logger.i("filterOkListener回调：categoryLexileList.size="
                            + categoryLexileList.size() + ", max=" + max);
                    // The shared lists are changed in place, so the next showDialog call gets the
                    // same list objects back with the current selections.
                    categoryLexileList.clear();
                    categoryLexileList.addAll(lexileList);
                    categoryThemeList.clear();
                    categoryThemeList.addAll(themeList);
                    bookFilterDialog.dismiss();
                    showLoadingProgress();
                    // A filter replaces all earlier parameters; getData adds categoryId back.
                    paramMap.clear();
                    current_page = 0;
                    mPullToRefreshScrollView.setNoMoreData(false);
                    StringBuilder sb = new StringBuilder();
                    // Selected theme ids are joined with commas, and the trailing comma is removed
                    // below; for example, selected ids 3 and 8 give "3,8".
                    for (CategoryTheme theme : themeList) {
                        if (theme.isSelect()) {
                            sb.append(theme.getId());
                            sb.append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        String themeTagId = sb.deleteCharAt(sb.length() - 1).toString();
                        paramMap.put("themeTagId", themeTagId);
                        Logger.i("themeTagId=" + themeTagId);
                    }
                    // When the dialog returns "0" for both bounds, the range comes from the
                    // selected lexile entry; if several are selected, the last one wins, and if
                    // none is selected both bounds stay null.
                    if (min.equals("0") && max.equals("0")) {
                        min = null;
                        max = null;
                        for (CategoryLexile lexile : lexileList) {
                            if (lexile.isSelect()) {
                                min = lexile.getMinLexile();
                                max = lexile.getMaxLexile();
                            }
                        }
                    }
                    // The range is sent only when both bounds are non-empty.
                    if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                        paramMap.put("minLexile", min);
                        paramMap.put("maxLexile", max);
                    }

                    // The icon is plain only when there is no range and no theme, and green in
                    // every other case.
                    if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max) && TextUtils.isEmpty(sb.toString())) {
                        // 修改图标
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_filter);
                        tvBookFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        Drawable drawable_2 = getResources().getDrawable(R.drawable.ic_filter_green);
                        tvBookFilter.setCompoundDrawablesWithIntrinsicBounds(drawable_2, null, null, null);
                    }
                    getData(paramMap, current_page);

                }
            });
        }
        // A call made while the dialog is showing closes it instead of opening it again.
        if (!bookFilterDialog.isShowing()) {
            bookFilterDialog.showDialog(categoryLexileList, categoryThemeList);
        } else {
            bookFilterDialog.dismiss();
        }
    }

    /**
     * This writes categoryId into the map passed in, which is paramMap in every call here, and
     * then asks the view model for that page.
     */
    private void getData(Map<String, String> resultMap, int page) {
        resultMap.put("categoryId", categoryId);
        mViewModel.getProductList(resultMap, page);
    }

    private EnPictureBookFragmentViewModel.TabPictureBookCallback mTabPictureBookFragmentCallback =
            new EnPictureBookFragmentViewModel.TabPictureBookCallback() {

                @Override
                public void getCategoryListSuccess() {

                }

                @Override
                public void getRecommandBookListSuccess() {

                }

                @Override
                public void getCategoryLexileSuccess(List<CategoryLexile> categoryLexiles) {
                    // A null result keeps the earlier value, which may still be null, so the
                    // filter button will request the list again.
                    if (categoryLexiles != null) {
                        categoryLexileList = categoryLexiles;
                        Logger.i("categoryLexileList.size=" + categoryLexileList.size());
                    }
                }

                @Override
                public void getCategoryThemeSuccess(List<CategoryTheme> categoryThemes) {
                    if (categoryThemes != null) {
                        categoryThemeList = categoryThemes;
                        Logger.i("categoryThemeList.size=" + categoryThemeList.size());
                    }
                }

                @Override
                public void getBookListSuccess() {
                    disLoadingProgress();
                    if (mBookListAdapter != null) {
                        mBinding.enBookListLoadcontent.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                        mBookListAdapter.notifyDataSetChanged();
                        // The list scrolls to the top only on the first page, so load-more keeps
                        // the user's position.
                        if (mViewModel.mBookList.size() > 0 && current_page == 0) {
                            mBookListRecyclerView.scrollToPosition(0);
                        }
                    }
                    if (current_page == 0 && mViewModel.mBookList.size() == 0) {
                        mBinding.enBookListLoadcontent.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                    }
                    if (current_page == 0) {
                        mPullToRefreshScrollView.finishRefresh(true);//完成刷新
                        mPullToRefreshScrollView.setEnableAutoLoadMore(false);// 当 footer 支持被拉出来时 可以控制是否启用列表惯性滑动到底部时自动加载更多
                    } else {
                        mPullToRefreshScrollView.finishLoadMore(true);//完成加载并标记没有更多数据 回弹
                    }
                    // The increment comes after every check that reads current_page, since those
                    // checks need the number of the page that just finished loading.
                    current_page++;
                    // TODO 同步本地信息为了下载按钮
                    syncLocalData();
                    Log.e("TAG", "加载数据结束：" + current_page);
                }

                @Override
                public void notDataOrError(String errorInfo) {
                    disLoadingProgress();
                    if (current_page == 0) {
                        mPullToRefreshScrollView.finishRefresh(false);//完成刷新
                    } else if (errorInfo.equals(getString(R.string.no_more_data))) { //无更多个数据
                        mPullToRefreshScrollView.finishLoadMoreWithNoMoreData();
                    } else {
                        mPullToRefreshScrollView.finishLoadMore(false);// 完成加载但标记还有更多数据
                    }

                    Toast.makeText(getContext(), errorInfo, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String info) {
                    Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void toLogin() {
                    toLoginActivity();
                }

            };

    private void requestPermission() {
        // The check runs only on API 23 and above; on older versions the flag stays false and no
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mIsExternalStorageGrant) {
            PermissionUtils.checkAndRequestPermission(getContext(),
                    PERMISSION_WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            // When the permission is already held the flag is set at once;
                            // otherwise the answer arrives in onRequestPermissionsResult.
                            toWriteExternalStorage();
                        }
                    });
        }
    }

    private void toWriteExternalStorage() {
        mIsExternalStorageGrant = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to this fragment's own request code are handled.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                Log.d(TAG, "onRequestPermissionsResult==>");
                toWriteExternalStorage();
            } else {
                Toast.makeText(getContext(), "获取写入sdcard权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        if (checkVersionTwoVModel != null) {
            checkVersionTwoVModel.onDestroy();
        }
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDownLoadEventDisposable != null) {
            mDownLoadEventDisposable.dispose();
            mDownLoadEventDisposable = null;
        }
    }

    /**
     * 监听下载状态
     */
    public void waitObserveUserInfo() {
        mDownLoadEventDisposable = RxBus.
                getDefault().
                ofStickyType(DownLoadEvent.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<DownLoadEvent>() {
                    @Override
                    public void accept(DownLoadEvent downLoadEvent) throws Exception {
                        Log.d(TAG, "waitObserveUserInfo==>getDownload_state=" + downLoadEvent.getDownload_state());
                        if (downLoadEvent.getDownload_state() == 3) {
                        } else if (downLoadEvent.getDownload_state() == 2) {
                        }

                        if (downLoadEvent.getFrom() != 1) {
                            return;
                        }
                        mViewModel.initOfflineSet();
                        //刷新下载状态
                        String bookPath = FileUtils.getRootPath() + "/" + downLoadEvent.getBookId();
                        File bookFile = new File(bookPath);
                        if (!bookFile.exists() && downLoadEvent.getDownload_state() == 2) {
                            return;
                        }
                        setDownLoadItemState(downLoadEvent.getBookId(), downLoadEvent.getDownload_state());
                    }
                });


    }

    /**********************************获取书籍的下载状态－－－－－－－－－－－－*/
    ProductListCheckVersionVModel.OnProductResponseListener onProductResponseListener2 = new ProductListCheckVersionVModel.OnProductResponseListener() {

        @Override
        public void showToast(String toastInfo) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), toastInfo, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void updateProgressToItem(String learnProgress, int position) {
            // Nothing happens when the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            try {
                // The content is looked up by the row's product id and handed over through the
                // static DataHolder.bookContent before the detail activity starts. Any exception,
                // such as a position out of range or a null content entity, is printed, and
                // nothing opens.
                BookContentEntity mbook = checkVersionTwoVModel.getBookContent(String.valueOf(mViewModel.mBookList.get(position).getProductId()));
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                DataHolder.bookContent = mbook.content;
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void downLoadProduct(String productId) {
            downloadBook(productId);
        }
    };


    /**
     * Scans every row and compares each id as a string, so every matching row gets the new state
     * and its own notifyItemChanged; a null or empty list does nothing.
     */
    private void setDownLoadItemState(String bookId, int state) {
        if (mViewModel.mBookList != null && mViewModel.mBookList.size() > 0) {
            for (int i = 0; i < mViewModel.mBookList.size(); i++) {
                if (bookId.equals(String.valueOf(mViewModel.mBookList.get(i).getProductId()))) {
                    mViewModel.mBookList.get(i).downloadStatus = state;
                    mBookListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 下载
     */
    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onContinue() {
            // A book already in DownLoadVModel.bookList is not requested a second time.
            if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {
                Log.d(TAG, "downloadBook  **********，下载中 return");
                return;
            }
            // Stored book data is deleted first, unless CommonUtils.hasDownload reports the id as
            // already handled through downloadingMap.
            if (!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)) {
                checkVersionTwoVModel.deleteBookData(waitDownloadBookId);//删除此packageVersion
            }
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false, "");
            SPUtils.putBoolean("isNoticeWifi", false);
        }

        @Override
        public void onLeave() {

        }
    };

    /**
     * With no network, this only shows a toast. On a non-Wi-Fi network while "isNoticeWifi" is
     * true (the default), it stores the id and shows the NoticeDialog, which is built once and
     * reused. Otherwise it skips books already in progress, deletes stale data when needed and
     * requests the book detail to start the download.
     */
    public void downloadBook(String bookId) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isWifi(getActivity())
                && SPUtils.getBoolean("isNoticeWifi", true)) {
            if (noticeDialog == null) {
                noticeDialog = new NoticeDialog(getActivity(), getString(R.string.no_wifi_download),
                        onNoticeDialogListener);
            }
            waitDownloadBookId = bookId;
            noticeDialog.show();
        } else {
            if (DownLoadVModel.bookList.contains(bookId)) {
                Log.d(TAG, "downloadBook  **********，下载中 return");
                return;
            }
            if (!CommonUtils.hasDownload(bookId, downloadingMap)) {
                Log.d(TAG, "hasDownload---------222222222");
                checkVersionTwoVModel.deleteBookData(bookId);//删除此packageVersion
            }
            mDownloadVModel.requestBookDetail(bookId, false, "");
        }
    }
}
