/*
 * Runs the "find" tab: it asks the view model for the report stage, whether the reading test is
 * done, theme recommendations and the banner, then shows the results in a banner and two
 * RecyclerViews. Results come back through mTabFindCallback, and pull-to-refresh, a broadcast and
 * a successful library bind all rerun the same requests. Tapping an unlocked book either opens it
 * after a version check or starts a download, which passes through network and Wi-Fi checks.
 * Download events from RxBus and the local book table (syncLocalData) both rewrite the
 * downloadStatus of the items shared with the adapters. onDestroy releases the view models,
 * subscriptions, dialog and receiver.
 */
package com.ixleria.shuangyu.find.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.download.ProductListCheckVersionVModel;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.FragmentTabFindBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.activity.GrowRecordActivity;
import com.ixleria.shuangyu.find.activity.LexileEvalActivity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.activity.RecommandMoreActivity;
import com.ixleria.shuangyu.find.adapter.HotRecommandBindingAdapter;
import com.ixleria.shuangyu.find.adapter.ReadingBindingAdapter;
import com.ixleria.shuangyu.find.entity.BannerEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.find.viewmodel.TabFindFragmentViewModel;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.ActiveListActivity;
import com.ixleria.shuangyu.mine.activity.FeatureListActivity;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Constants;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CommonTitlebar;
import com.ixleria.shuangyu.widget.NoticeDialog;
import com.ixleria.shuangyu.widget.autobanner.AutoBannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkUtil;

/**
 * 发现Fragment
 */

public class TabFindFragment extends LazyFragment implements View.OnClickListener {

    private static final String TAG = "TabFindFragment";

    private FragmentTabFindBinding mBinding;

    private TabFindFragmentViewModel mViewModel;

    /**
     * The refresh container. Success callbacks close its header with true and noDataError closes
     * it with false.
     */
    private SmartRefreshLayout mPullToRefreshScrollView;

    private TextView mLexileRecommandTv, mLexileMoreTv;

    private RecyclerView mReadingRecyclerView, mThemeRecyclerView;

    private DownLoadVModel mDownloadVModel;

    /**
     * One version checker per list, each built with the listener that opens books from its own
     * list by position.
     */
    private ProductListCheckVersionVModel themeCheckVersionVModel, lexileCheckVersionVModel;

    private ReadingBindingAdapter mReadingAdapter;

    private HotRecommandBindingAdapter mRecommandAdapter;

    private RxJavaRecycler mRxJavaRecycler;

    private NoticeDialog noticeDialog;

    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Set true once the write permission is known to be granted. After that requestPermission
     * stops asking; nothing here sets it back to false.
     */
    private boolean mIsExternalStorageGrant = false;

    /**
     * Book id held while the mobile-data notice dialog is open; onContinue downloads this id.
     */
    private String waitDownloadBookId = "";
    /**
     * Set true when a tap starts a download and false when a tap opens a book; in the shown code
     * it is only read by log statements.
     */
    private boolean isDownLoad = true;
    /**
     * Stage reported by isShowReportSuccess. The value 3 switches the evaluation entry to the
     * growth record screen.
     */
    private int lexileStage;


    /**
     * Keys are product ids as strings. A tap that starts a download puts "1" under its id, a tap
     * that opens the book removes the id, and the map is passed to CommonUtils.hasDownload.
     */
    public Map<String,String> downloadingMap = new HashMap<>();

    private CommonReceiver mCommonReceiver;

    /**
     * Subscription to sticky DownLoadEvents. It is disposed before resubscribing and again in
     * onDestroy.
     */
    private Disposable mDownLoadDisposable;

    /**
     * Asks for storage permission early and builds the RxJavaRecycler that collects the
     * syncLocalData subscriptions so onDestroy can cancel them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_find, container, false);
        // A fresh view model each time the view is built. The adapters and callbacks below all
        // read its lists.
        mViewModel = new TabFindFragmentViewModel();
        mViewModel.setTabFindCallback(mTabFindCallback);
        mViewModel.setOnCallbackListener(new TabFindFragmentViewModel.OnCallbackListener() {
            @Override
            public void showToast(String message) {
                Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void noDataError(String errorMsg) {
                // Closes the header in its failed state so it stops spinning, then shows the error
                // text.
                mPullToRefreshScrollView.finishRefresh(false);
                showToast(errorMsg);
            }
        });
        mBinding.setViewModel(mViewModel);

        mDownloadVModel = new DownLoadVModel();
        // Each checker gets its own listener, so a version check on one list opens the item from
        // that same list.
        themeCheckVersionVModel = new ProductListCheckVersionVModel(themeProductResponseListener);
        lexileCheckVersionVModel = new ProductListCheckVersionVModel(lexileProductResponseListener);

        // Events arrive through observeOn(mainThread), so they are posted after onCreateView
        // returns, by which time the view model and adapters below exist.
        waitObserveUserInfo();
        initReceiver();
        initCategory();

        CommonTitlebar titleBar = mBinding.titleBar;
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        titleBar.setMiddleText(R.string.title_find_page);

        int statusHeight = DisplayUtils.getStatusHeight(getActivity());
        // Sets the spacer above the title bar to the status bar height so the page content starts
        // below the status bar.
        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) mBinding.tabFindTop.getLayoutParams();
        linearParam.height = statusHeight;// 高度设为状态栏高度
        linearParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.tabFindTop.setLayoutParams(linearParam);

        mLexileRecommandTv = mBinding.tvLexileRecommand;
        mLexileMoreTv = mBinding.tvLexileMore;
        // Only the "more" text is wired here; the four category entries are wired in initCategory,
        // and all of them go to onClick.
        mBinding.tvLexileMore.setOnClickListener(this);

        // 拉动刷新分类界面
        initRefreshView();
        // Must run after the view model is built, because the adapters are constructed over its
        // two lists.
        initRecyclerView();
        return mBinding.getRoot();
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // onCreateView can run again for the same fragment, so the old receiver is unregistered
        // before a new one is made and no action is handled twice.
        if (mCommonReceiver != null) {
            mBinding.getRoot().getContext().unregisterReceiver(mCommonReceiver);
        }
        mCommonReceiver = new CommonReceiver();

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixleria.shuangyu.FINISH_LEXILE_PRACTICE_ACTION");

        // Registered on the root view's context; onDestroy unregisters it from the same context.
        mBinding.getRoot().getContext().registerReceiver(mCommonReceiver, intentFilter);
    }

    /**
     * 初始化分类选项
     */
    private void initCategory() {
        // Each entry dispatches by view id in onClick.
        mBinding.layoutPictureReading.setOnClickListener(this);
        mBinding.layoutRanking.setOnClickListener(this);
        mBinding.layoutCompetitionArea.setOnClickListener(this);
        mBinding.layoutLexileEval.setOnClickListener(this);
    }

    /**
     * LazyFragment's load hook delegates to the private initData, so this path, refresh, the
     * broadcast and bindLibrarySuccess all issue the same four requests.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The answers arrive through mTabFindCallback. The answer to reqIsDoLexile decides which
        // second request fills the horizontal reading list.
        mViewModel.reqIsShowReport();
        mViewModel.reqIsDoLexile();  //阅读推荐
        mViewModel.reqThemeRecomand();
        mViewModel.getBanner();
    }

    /**
     * 初始化拉动刷新
     */
    private void initRefreshView() {
        mPullToRefreshScrollView = mBinding.pullToRefreshScrollview;
        mPullToRefreshScrollView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshScrollView.setOnRefreshListener((new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
                // Schedules the header to close after 10000 ms, so it still stops if no success or
                // error callback arrives; a success callback closes it sooner.
                mPullToRefreshScrollView.finishRefresh(10000);
            }
        }));
        mPullToRefreshScrollView.setEnableRefresh(true);
        // Only pull-down refresh is offered; the lists are not paged.
        mPullToRefreshScrollView.setEnableLoadMore(false);
    }

    /**
     * Receives the view model's results. Each success callback refreshes the matching adapter, and
     * the list callbacks also close the refresh header.
     */
    private TabFindFragmentViewModel.TabFindCallback mTabFindCallback = new TabFindFragmentViewModel.TabFindCallback() {

        @Override
        public void isDoLexileSuccess(boolean isDoLexile) {
            Log.d(TAG, "isDoLexileSuccess==>isDoLexile=" + isDoLexile);
            // When the test is done, the list is titled as a personal recommendation, "more" is
            // shown and reqLexileRecommand fills it. Otherwise the all-reading title is used,
            // "more" is hidden and reqAllReading fills it. The reading item click later reads this
            // title to choose its collection code.
            if(isDoLexile){
                mLexileRecommandTv.setText(mBinding.getRoot().getContext().getResources().getString(R.string.category_lexile_recommand));
                mLexileMoreTv.setVisibility(View.VISIBLE);

                //获取推荐
                mViewModel.reqLexileRecommand();
            }else{
                mLexileRecommandTv.setText(mBinding.getRoot().getContext().getResources().getString(R.string.category_all_reading));
                mLexileMoreTv.setVisibility(View.GONE);

                //获取全部/无数据推荐
                mViewModel.reqAllReading();
            }
        }

        @Override
        public void isShowReportSuccess(int  status) {
            lexileStage = status;
            // Stage 3 labels the entry as the growth record; any other value labels it as the
            // test, and onClick follows the same split.
            if (lexileStage == 3) {
                mBinding.tvLexileEval.setText(getString(R.string.growing_record));
            } else {
                mBinding.tvLexileEval.setText(getString(R.string.lexile_test));
            }
        }

        @Override
        public void getLexileRecommandSuccess() {
            mPullToRefreshScrollView.finishRefresh(true);
            if (mReadingAdapter != null) {
                mReadingAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void getHotRecomandSuccess() {
            // Runs syncLocalData after fresh theme data arrives, so items reported as downloaded
            // whose books are missing locally are reset.
            mPullToRefreshScrollView.finishRefresh(true);
            if (mRecommandAdapter != null) {
                mRecommandAdapter.notifyDataSetChanged();
            }
            syncLocalData();
        }

        @Override
        public void getBannerSuccess(List<BannerEntity> bannerList) {
            AutoBannerLayout autoBannerLayout = mBinding.autoBannerLayout;
            // Null or empty banner data is replaced by one entry holding the local default
            // drawable, so the banner never gets an empty list.
            if(bannerList==null || bannerList.size()==0){
                List<BannerEntity> bannerEntityList = new ArrayList<>();
                BannerEntity localEntity = new BannerEntity();
                //无数据时使用本地默认图
                localEntity.setResId(R.drawable.ic_banner_find);
                bannerEntityList.add(localEntity);
                autoBannerLayout.setBannerEntities(bannerEntityList);
            }else{
                autoBannerLayout.setBannerEntities(bannerList);
            }

        }

        @Override
        public void toLogin() {
            toLoginActivity();
        }
    };

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mReadingRecyclerView = mBinding.readingRecyclerview;
        // Horizontal reading list. Nested scrolling is turned off so the enclosing refresh layout
        // does the vertical scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mReadingRecyclerView.setLayoutManager(linearLayoutManager);
        mReadingRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));
        mReadingRecyclerView.setNestedScrollingEnabled(false);
        // Built over mViewModel.mLexileRecommandList. The success callbacks only call
        // notifyDataSetChanged, so new rows depend on the view model filling this same list.
        mReadingAdapter = new ReadingBindingAdapter(getActivity(), mViewModel.mLexileRecommandList);
        mReadingAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object result, int position) {
                // Runs on every tap; it does nothing below API 23 or once the permission has been
                // granted.
                requestPermission();
                ProductEntity productEntity = (ProductEntity)result;
                if(productEntity.lock){
                    Toast toast = Toast.makeText(getActivity(), Constants.BOOK_LOCK_NOTICE_STR, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }else{
                    // Status 2 means open: the id leaves downloadingMap and the book is opened.
                    // Any other status starts a download. Example: with status 2 and a network
                    // connection, the checker runs checkProductVersion for that position; offline,
                    // the listener opens the item at that position directly, since it ignores the
                    // empty id.
                    if(productEntity.downloadStatus==2){
                        isDownLoad = false;
                        downloadingMap.remove(productEntity.getProductId() + "");
                        if(NetworkUtil.isNetworkAvailable(getActivity())){
                            lexileCheckVersionVModel.checkProductVersion(String.valueOf(productEntity.getProductId()), false, position);
                        }else{
                            lexileProductResponseListener.updateProgressToItem("",position);
                        }
                        // Chooses the collection code by the section title that isDoLexileSuccess
                        // set. If neither title matches, nothing is recorded.
                        if (mLexileRecommandTv.getText().toString().contains(getString(R.string.category_all_reading))) {
                            DbHelper.getInstance(getActivity()).addDataCollection(63091000,System.currentTimeMillis(), productEntity.getProductId(), 0);
                        } else if (mLexileRecommandTv.getText().toString().contains(getString(R.string.category_lexile_recommand))) {
                            DbHelper.getInstance(getActivity()).addDataCollection(63101000,System.currentTimeMillis(), productEntity.getProductId(), 0);
                        }

                    } else {
                        // Marks the id as downloading in downloadingMap before downloadBook, which
                        // passes the map to CommonUtils.hasDownload.
                        isDownLoad = true;
                        downloadingMap.put(productEntity.getProductId() + "","1");
                        downloadBook(String.valueOf(productEntity.getProductId()));
                        DbHelper.getInstance(getActivity()).addDataCollection(64021000,System.currentTimeMillis(),productEntity.getProductId(),0);
                    }
                }
            }
        });
        mReadingRecyclerView.setAdapter(mReadingAdapter);

        mThemeRecyclerView = mBinding.themeRecyclerview;
        // Vertical theme list with the same lock, open and download handling as the reading list,
        // but using the theme checker and listener.
        mThemeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mThemeRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, R.color.common_divide_color));
        mThemeRecyclerView.setNestedScrollingEnabled(false);
        mRecommandAdapter = new HotRecommandBindingAdapter(getActivity(), mViewModel.mThemeRecommandList);
        mRecommandAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object result, int position) {
                requestPermission();
                ProductEntity productEntity = (ProductEntity) result;
                if (productEntity.lock) {
                    Toast toast = Toast.makeText(getActivity(), Constants.BOOK_LOCK_NOTICE_STR, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    if (productEntity.downloadStatus == 2) {
                        isDownLoad = false;
                        downloadingMap.remove(productEntity.getProductId() + "");
                        if(NetworkUtil.isNetworkAvailable(getActivity())){
                            themeCheckVersionVModel.checkProductVersion(String.valueOf(productEntity.getProductId()), false, position);
                        }else{
                            themeProductResponseListener.updateProgressToItem("",position);
                        }
                        // The theme list always records one fixed code when a book is opened,
                        // unlike the reading list, which picks its code by title.
                        DbHelper.getInstance(getActivity()).addDataCollection(63111000,System.currentTimeMillis(), productEntity.getProductId(), 0);
                    } else {
                        isDownLoad = true;
                        downloadingMap.put(productEntity.getProductId()+"","1");
                        downloadBook(String.valueOf(productEntity.getProductId()));
                        DbHelper.getInstance(getActivity()).addDataCollection(64021000, System.currentTimeMillis(), productEntity.getProductId(), 0);
                    }
                }
            }
        });
        mThemeRecyclerView.setAdapter(mRecommandAdapter);
    }

    /**
     * 当前页面前台显示时调用刷新功能
     */
    @Override
    protected void refreshData(Bundle savedInstanceState) {
        // Runs each time the tab is refreshed in the foreground, so books deleted elsewhere stop
        // showing as downloaded.
        super.refreshData(savedInstanceState);
        Log.d(TAG,"refreshData==>");
        syncLocalData();
    }

    /**
     * Checks items marked as downloaded against the user's local book table on an io thread, then
     * notifies both adapters on the main thread.
     */
    public void syncLocalData() {
        // The new lists hold the same ProductEntity objects, so the background loop can iterate a
        // fixed snapshot while its status changes still reach the items the adapters show.
        final List<ProductEntity> lexileList = mViewModel.mLexileRecommandList == null ? null : new ArrayList<>(mViewModel.mLexileRecommandList);
        final List<ProductEntity> themeList = mViewModel.mThemeRecommandList == null ? null : new ArrayList<>(mViewModel.mThemeRecommandList);
        Disposable syncLocal = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Book rows are looked up by the user id stored in preferences, with an empty
                // string when none is stored.
                List<BookEntity> bookList = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id", ""));

                // Indexes local books by id so each list item needs only one map lookup.
                Map<String, BookEntity> allBooks = new HashMap<>();

                if (null != bookList) {

                    for (int i = 0; i < bookList.size(); i++) {
                        allBooks.put(bookList.get(i).getBookId(), bookList.get(i));
                    }

                    if (null != bookList) {

                        if (lexileList != null) {
                            for (int i = 0; i < lexileList.size(); i++) {
                                ProductEntity productEntity = lexileList.get(i);
                                BookEntity bookEntity = allBooks.get(productEntity.getProductId() + "");
                                // Example: product 57 has status 2 but no book row with id "57",
                                // so it becomes 3, and the next tap takes the download branch
                                // instead of opening it.
                                if (productEntity.downloadStatus == 2 && bookEntity == null) {
                                    //判断自己本地图书是否存在，删除事件处理
                                    productEntity.setDownloadStatus(3);
                                }
                            }
                        }

                        if (themeList != null) {
                            for (int i = 0; i < themeList.size(); i++) {
                                ProductEntity productEntity = themeList.get(i);
                                BookEntity bookEntity = allBooks.get(productEntity.getProductId() + "");
                                if (productEntity.downloadStatus == 2 && bookEntity == null) {
                                    //判断自己本地图书是否存在，删除事件处理
                                    productEntity.setDownloadStatus(3);
                                }
                            }
                        }
                    }
                }

                // Emitted even when the book list is null, so the adapters are notified in every
                // case that does not throw.
                e.onNext("onNext");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mReadingAdapter != null) {
                            mReadingAdapter.notifyDataSetChanged();
                        }
                        if (mRecommandAdapter != null) {
                            mRecommandAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is only logged; item statuses stay as they were.
                        Log.e(TAG, "syncLocalData error", throwable);
                    }
                });
        // Kept in the recycler so onDestroy can cancel a sync that is still running.
        mRxJavaRecycler.add(syncLocal);
    }

    /**
     * 申请写入获取sdcard权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void requestPermission() {
        // Below API 23 the permission comes from the manifest at install time, so there is nothing
        // to request at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if(!mIsExternalStorageGrant){
            // If the permission is already held, the callback sets the granted flag right away;
            // otherwise the user's answer arrives in onRequestPermissionsResult.
            PermissionUtils.checkAndRequestPermission(getContext(), PERMISSION_WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                @Override
                public void onHasPermission() {
                    toWriteExternalStorage();
                }
            });
        }
    }

    /**
     * 写入sdcard
     */
    private void toWriteExternalStorage(){
        mIsExternalStorageGrant = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the write-storage request code is handled. A denial shows a toast and leaves the
        // flag false, so the next tap asks again.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {//请求写入sdcard的返回码
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                Log.d(TAG,"onRequestPermissionsResult==>");
                toWriteExternalStorage();
            } else {
                Toast toast = Toast.makeText(getContext(), "获取写入sdcard权限失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_picture_reading://分类阅读
                // Picture reading switches MainActivity's tab instead of starting an activity, and
                // does nothing under any other host.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setIndex(MainActivity.TAB_FOUR_INDEX);
                }
                DbHelper.getInstance(getActivity()).addDataCollection(63020000,System.currentTimeMillis(), 0, 0);
                break;
            case R.id.layout_ranking://排行榜
                startActivity(new Intent(getActivity(), FeatureListActivity.class));
                DbHelper.getInstance(getActivity()).addDataCollection(63030000,System.currentTimeMillis(), 0, 0);
                break;
            case R.id.layout_competition_area://竞技场
                startActivity(new Intent(getActivity(), ActiveListActivity.class));
                DbHelper.getInstance(getActivity()).addDataCollection(63040000, System.currentTimeMillis(), 0, 0);
                break;
            case R.id.layout_lexile_eval://阅读测评
                // Stage 3 opens the growth record. Other stages open the test and pass the stage
                // as the "lexileStage" extra.
                if (lexileStage == 3) {
                    startActivity(new Intent(getActivity(), GrowRecordActivity.class));
                    DbHelper.getInstance(getActivity()).addDataCollection(63018000, System.currentTimeMillis(), 0, 0);
                } else {
                    Intent intent = new Intent(getActivity(), LexileEvalActivity.class);
                    intent.putExtra("lexileStage", lexileStage);
                    startActivity(intent);
                    DbHelper.getInstance(getActivity()).addDataCollection(63010000, System.currentTimeMillis(), 0, 0);
                }
                break;
            case R.id.tv_lexile_more:
                startActivity(new Intent(getActivity(),RecommandMoreActivity.class));
                DbHelper.getInstance(getActivity()).addDataCollection(63103000, System.currentTimeMillis(), 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases everything made in onCreate and onCreateView: view model work, both checkers,
        // the dialog, the sync and download subscriptions and the receiver.
        super.onDestroy();
        if(mViewModel!=null){
            mViewModel.onDestroy();
        }
        if(themeCheckVersionVModel!=null){
            themeCheckVersionVModel.onDestroy();
        }
        if(lexileCheckVersionVModel!=null){
            lexileCheckVersionVModel.onDestroy();
        }
        // The dialog is dismissed and cleared only while it is showing.
        if(noticeDialog!=null && noticeDialog.isShowing()){
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        if(mRxJavaRecycler!=null){
            mRxJavaRecycler.unSubscribe();
        }
        if(mDownLoadDisposable!=null){
            mDownLoadDisposable.dispose();
        }
        if(mCommonReceiver!=null){
            // Unregistered from the same root-view context it was registered on.
            mBinding.getRoot().getContext().unregisterReceiver(mCommonReceiver);
        }
    }

    @SuppressLint("CheckResult")
    public void waitObserveUserInfo() {
        // Disposes any earlier subscription so repeated calls keep only one subscriber.
        if (mDownLoadDisposable != null) {
            mDownLoadDisposable.dispose();
        }
        mDownLoadDisposable = RxBus.getDefault().ofStickyType(DownLoadEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownLoadEvent>() {
                    @Override
                    public void accept(DownLoadEvent event) throws Exception {
                        // Only events with from == 1 are handled; all others are dropped.
                        if (event.getFrom() != 1) {
                            return;
                        }

                        // initOfflineSet runs for every accepted event, before the file check.
                        mViewModel.initOfflineSet();

                        // The book is expected under FileUtils.getRootPath() plus "/" plus its id.
                        // A state of 2 whose folder is missing is ignored, so the row is not shown
                        // as downloaded.
                        String fileUrl = FileUtils.getRootPath() + "/" + event.getBookId();
                        File file = new File(fileUrl);
                        if (!file.exists() && event.getDownload_state() == 2) {
                            //文件不存在时忽略该状态
                            return;
                        }

                        //下载信息
                        setDownLoadItemState(event.getBookId(), event.getDownload_state());
                    }
                });
    }

    /**
     * Scans both lists in full. Every row whose product id string equals bookId gets the new state
     * and its own notifyItemChanged, so a book listed twice is updated in both places.
     */
    private void setDownLoadItemState(String bookId, int downloadState) {

        if (mViewModel.mThemeRecommandList != null && mViewModel.mThemeRecommandList.size() > 0) {
            for (int i = 0; i < mViewModel.mThemeRecommandList.size(); i++) {
                if (bookId.equals(mViewModel.mThemeRecommandList.get(i).getProductId() + "")) {
                    mViewModel.mThemeRecommandList.get(i).downloadStatus = downloadState;
                    mRecommandAdapter.notifyItemChanged(i);
                }
            }
        }

        if (mViewModel.mLexileRecommandList != null && mViewModel.mLexileRecommandList.size() > 0) {
            for (int i = 0; i < mViewModel.mLexileRecommandList.size(); i++) {
                if (bookId.equals(mViewModel.mLexileRecommandList.get(i).getProductId() + "")) {
                    mViewModel.mLexileRecommandList.get(i).downloadStatus = downloadState;
                    mReadingAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * Opens the theme item at the given position and ignores bookId. The book content is placed in
     * DataHolder before ProductDetailActivity starts. The position must still index
     * mThemeRecommandList.
     */
    ProductListCheckVersionVModel.OnProductResponseListener themeProductResponseListener = new ProductListCheckVersionVModel.OnProductResponseListener() {
        @Override
        public void updateProgressToItem(String bookId, int position) {

            // If the fragment is no longer attached, there is no activity to start from.
            if (getActivity() == null){
                 return;
            }

            BookContentEntity bookContent = themeCheckVersionVModel.getBookContent(String.valueOf(mViewModel.mThemeRecommandList.get(position).getProductId()));
            Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
            DataHolder.bookContent = bookContent.content;
            startActivity(intent);
        }
        @Override
        public void downLoadProduct(String bookId) {
            downloadBook(bookId);
        }

        @Override
        public void showToast(String message) {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    };


    /**
     * Same flow as the theme listener, but the position indexes mLexileRecommandList.
     */
    ProductListCheckVersionVModel.OnProductResponseListener lexileProductResponseListener = new ProductListCheckVersionVModel.OnProductResponseListener() {
        @Override
        public void updateProgressToItem(String bookId, int position) {
            if (getActivity() == null ){
                return;
            }
            BookContentEntity bookContent = themeCheckVersionVModel.getBookContent(String.valueOf(mViewModel.mLexileRecommandList.get(position).getProductId()));
            Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
            DataHolder.bookContent = bookContent.content;
            startActivity(intent);
        }

        @Override
        public void downLoadProduct(String bookId) {
            downloadBook(bookId);
        }

        @Override
        public void showToast(String message) {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    };

    /**
     * Checks for a network, then for Wi-Fi or a stored choice to allow mobile data. Example: on
     * mobile data with "isNoticeWifi" still at its default true, the book waits in
     * waitDownloadBookId and the notice dialog opens; after onContinue the same call downloads at
     * once.
     */
    public void downloadBook(String bookId) {
        if(NetworkUtil.isNetworkAvailable(getActivity())){
            if(NetworkUtil.isWifi(getActivity())  || !SPUtils.getBoolean("isNoticeWifi", true)){
                Log.d(TAG,"downloadBook==>bookId="+bookId+", waitDownloadBookId="+waitDownloadBookId+", isDownLoad="+isDownLoad);
                // DownLoadVModel.bookList is static, so a book already downloading from any screen
                // is not requested again.
                if (DownLoadVModel.bookList.contains(bookId)) {
                    System.out.println("downloadBook  **********，下载中 return");
                    return;
                }

                // When CommonUtils.hasDownload is false for this id and map, the book's stored
                // data is deleted before the detail request.
                if(!CommonUtils.hasDownload(bookId, downloadingMap)){
                    themeCheckVersionVModel.deleteBookData(bookId);
                }
                mDownloadVModel.requestBookDetail(bookId, false,"");
            }else{
                // The dialog is created once and reused. waitDownloadBookId is overwritten on each
                // call, so continuing downloads the book tapped last.
                if(noticeDialog==null){
                    noticeDialog = new NoticeDialog(getActivity(),getString(R.string.no_wifi_download),onNoticeDialogListener);
                }
                waitDownloadBookId = bookId;
                noticeDialog.show();
                VdsAgent.showDialog((Dialog) noticeDialog);
            }
        }else{
            // With no network there is no download and no dialog, only the toast.
            Toast toast = Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }

    }

    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onContinue() {
            Log.d(TAG,"onContinue==>isDownload="+isDownLoad+", waitDownloadBookId="+waitDownloadBookId);
            // Repeats downloadBook's in-progress check and cleanup for the pending id, since the
            // dialog skipped them.
            if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {
                Log.d(TAG, "downloadBook  **********，下载中 return");
                return;
            }
            if(!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)){
                themeCheckVersionVModel.deleteBookData(waitDownloadBookId);
            }
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false,"");
            // Stores the user's choice so later downloads on mobile data go straight through
            // without the dialog.
            SPUtils.putBoolean("isNoticeWifi",false);
        }

        @Override
        public void onLeave() {

        }
    };

    /**
     * Shows the library notice with HTML-formatted text. Tapping the text asks MainActivity to
     * bind a library, and the close icon hides the notice.
     */
    public void notBindLibrary(){
        mBinding.relativeLibraryNotice.setVisibility(View.VISIBLE);
        mBinding.libraryNoticeTv.setText(Html.fromHtml(getString(R.string.bind_library)));
        mBinding.libraryNoticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Binding is handled only when the host is MainActivity; under any other host the
                // tap does nothing.
                if(getActivity()!=null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).bindLibrary();
                }
            }
        });

        mBinding.ivCloseNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mBinding.relativeLibraryNotice.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reuses the same notice area for an expiry message, filling the string resource's format with
     * the given text and switching it to a red background, text and close icon.
     */
    public void libraryOutDate(String text){
        mBinding.relativeLibraryNotice.setVisibility(View.VISIBLE);
        mBinding.relativeLibraryNotice.setBackgroundColor(0xfffff1f1);
        mBinding.libraryNoticeTv.setText(String.format(getString(R.string.library_outing_data), text));
        mBinding.libraryNoticeTv.setTextColor(0xffff667f);
        mBinding.ivCloseNotice.setImageResource(R.drawable.ic_close_red);
        mBinding.ivCloseNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mBinding.relativeLibraryNotice.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reloads all tab data when the finish-practice action arrives, so the test status and
     * recommendations follow the new result.
     */
    private class CommonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                if ("com.ixleria.shuangyu.FINISH_LEXILE_PRACTICE_ACTION".equals(intent.getAction())) {
                    initData();
                }
            }
        }

    }

    /**
     * Hides the library notice and reruns the four requests so the lists reflect the newly bound
     * library.
     */
    public void bindLibrarySuccess(){
        mBinding.relativeLibraryNotice.setVisibility(View.GONE);
        initData();
    }




}
