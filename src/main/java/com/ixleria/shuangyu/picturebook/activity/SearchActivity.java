/*
 * Searches picture books by keyword, keeps a search history on disk capped at ten entries, pages
 * through the results, and starts downloads or opens books that are already downloaded. onCreate
 * builds the views, then initSet loads the history and wires the view models and listeners, then
 * initReceiver registers for the completion broadcast. searchBook stores the keyword in paramMap,
 * resets pageNo and asks SearchViewModel for page 0, and load-more asks for the next page with the
 * same map. The results live in viewModel.mBookList, which the adapter shares directly, so the
 * view model's callbacks, RxBus download events and syncLocalData all change that list and then
 * notify the adapter. onDestroy releases the view models, the collected subscriptions and the
 * receiver.
 */
package com.ixleria.shuangyu.picturebook.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.download.ProductListCheckVersionVModel;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.adapter.HotRecommandBindingAdapter;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.picturebook.entity.SearchHistoryEntity;
import com.ixleria.shuangyu.picturebook.viewmodel.SearchViewModel;
import com.ixleria.shuangyu.picturebook.widget.ChBookCompleteReceiver;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Constants;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.SoftKeyBoardListener;
import com.ixleria.shuangyu.widget.FlowLayout;
import com.ixleria.shuangyu.widget.LoadContentLayout;
import com.ixleria.shuangyu.widget.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkUtil;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 书架搜索
 */
public class SearchActivity extends BaseActivity {
    /**
     * 要动态申请的权限---------存储
     */
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Matched against requestCode in onRequestPermissionsResult to pick out the storage permission
     * result.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE=1;
    /**
     * The what value of the delayed message posted at the end of initSet; handler opens the
     * keyboard only for this value.
     */
    private static final int HANDLER_OPEN_SOFT_KEYBOARD = 2;
    //获得了权限
    private boolean mIsExternalStorageGrant = false;
    /**
     * Set to false when a downloaded book is opened and to true when an item click starts a
     * download.
     */
    private boolean isDownload=true;
    /**
     * Keys are product ids as strings, and the value is always "1"; an id is added when its
     * download is started from a click and removed when the book is opened, and
     * CommonUtils.hasDownload reads this map to decide whether local data is deleted before a
     * download.
     */
    public Map<String, String> downloadingMap = new HashMap<>();
    /**
     * Holds the id while the non-Wi-Fi dialog is shown, so onContinue knows what to download; each
     * new prompt overwrites it, so only the latest id is downloaded.
     */
    private String waitDownloadBookId = "";

    private NoticeDialog noticeDialog;
    private SearchHistoryEntity searchHistoryEntity;//搜索历史集合
    private DownLoadVModel mDownloadVModel;//下载相关逻辑Model
    /**
     * Built with onProductResponseListener2, so its version-check results come back through that
     * listener.
     */
    private ProductListCheckVersionVModel checkVersionTwoVModel;


    private EditText etSearch;
    private ImageView ivBack, ivClose;
    private TextView tvSearch, tvClearHistory;
    private FlowLayout flowLayout;
    private LinearLayout layoutHistory;
    private LoadContentLayout contentLayout;
    private SearchViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HotRecommandBindingAdapter mBookListAdapter;

    private View historyEmptyLayout;//搜素历史为空的页面

    /**
     * The same name is used by FileUtils.readObject and FileUtils.saveObject, so changing it
     * orphans previously saved history.
     */
    private String searchCacheFile = "searchHistoryTemp";//保存搜素记录的缓存文件名
    /**
     * Set to 0 by a new search and by the completion broadcast, and incremented before each
     * load-more request.
     */
    private int pageNo;//页码
    /**
     * Reused for every page; the "search" key holds the current keyword, so load-more queries the
     * same keyword as the last search.
     */
    private Map<String, String> paramMap = new HashMap<>();


    /**
     * Registered in initReceiver and unregistered in onDestroy.
     */
    private ChBookCompleteReceiver mReceiver;
    /**
     * Collects the syncLocalData and RxBus subscriptions so onDestroy can dispose them together.
     */
    private RxJavaRecycler mRxJavaRecycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initViews must run first because initSet and initReceiver use the view fields it
        // assigns.
        initViews();
        initSet();
        initReceiver();
    }

    private void initViews(){
        etSearch=findViewById(R.id.activity_search_et_search);
        ivBack=findViewById(R.id.activity_search_iv_back);
        ivClose=findViewById(R.id.activity_search_iv_close);
        tvSearch=findViewById(R.id.activity_search_tv_search);
        tvClearHistory=findViewById(R.id.activity_search_tv_clear_history);
        flowLayout=findViewById(R.id.activity_search_flow_history);
        layoutHistory=findViewById(R.id.activity_search_linear_history);
        contentLayout=findViewById(R.id.active_search_loadLayout);
        refreshLayout=findViewById(R.id.activity_search_refresh_layout);
        recyclerView=findViewById(R.id.activity_search_recyclerview);
        historyEmptyLayout=findViewById(R.id.activity_search_history_empty_layout);

        // Created before initSet, because syncLocalData adds its subscriptions to this object.
        mRxJavaRecycler=RxJavaRecycler.build();
        // Asks for storage permission when the screen opens; item clicks ask again while it is
        // still not granted.
        requestPermission();

    }

    private void initSet(){
        // A null result means no history was saved yet, so an empty list is installed and the
        // empty placeholder is shown in place of the flow layout.
        searchHistoryEntity = (SearchHistoryEntity) FileUtils.readObject(searchCacheFile);
        if (searchHistoryEntity == null) {
            searchHistoryEntity = new SearchHistoryEntity();
            ArrayList<String> tempStrings = new ArrayList<>();
            searchHistoryEntity.setHistoryList(tempStrings);
            flowLayout.setVisibility(View.INVISIBLE);
            historyEmptyLayout.setVisibility(View.VISIBLE);
        }
        // Must exist before initRecyclerView, because the adapter is built on viewModel.mBookList.
        viewModel = new SearchViewModel();
        initViewModelCallBack();
        initRecyclerView();
        initRefreshLayout();

        mDownloadVModel=new DownLoadVModel();
        // onProductResponseListener2 is a field initializer, so it is already assigned when this
        // runs.
        checkVersionTwoVModel=new ProductListCheckVersionVModel(onProductResponseListener2);

        // Starts listening for download progress events before any download can be started from
        // this screen.
        waitObserveUserInfo();

        // region 点击事件处理相关
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBook(etSearch.getText().toString().trim());
                }
                return false;
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit brings back the history panel and hides the results until the next
                // search.
                layoutHistory.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.INVISIBLE);
                }
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBook(etSearch.getText().toString().trim());
                // A statistics record with a fixed event code; it is written even when searchBook
                // rejects an empty key.
                DbHelper.getInstance(SearchActivity.this).addDataCollection(64011000, System.currentTimeMillis(), 0, 0);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, which hides this button and shows the
                // history panel.
                etSearch.getText().clear();
                etSearch.setCursorVisible(true);
            }
        });

        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history is cleared in memory, then the display is refreshed with the empty
                // placeholder, then the empty list is saved, so a reopened screen also starts
                // empty.
                searchHistoryEntity.getHistoryList().clear();
                setFlowLayoutText();
                FileUtils.saveObject(searchHistoryEntity, searchCacheFile);
            }
        });
        // endregion

        if (searchHistoryEntity != null && searchHistoryEntity.getHistoryList() != null
                && searchHistoryEntity.getHistoryList().size() > 0) {
            // With no saved history the placeholder was already shown during loading, so the flow
            // layout is filled only when there are entries.
            setFlowLayoutText();
        }
        Message message = new Message();
        message.what = HANDLER_OPEN_SOFT_KEYBOARD;
        // The keyboard is opened through handler 500 ms after setup, not directly here.
        handler.sendMessageDelayed(message, 500);
    }

    private void initViewModelCallBack(){
        viewModel.setCallBack(new SearchViewModel.SearchBookCallBack() {
            @Override
            public void getProductSuccess() {
                // On success the list is redrawn and then checked against the local database;
                // syncLocalData redraws it again once that check is done.
                if (mBookListAdapter != null) {
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                    mBookListAdapter.notifyDataSetChanged();
                    syncLocalData();
                }
                // The load-more state is finished only if a load-more is actually running.
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(String message) {
                // Only the first page switches to the empty view; on later pages the content
                // already shown stays.
                if (contentLayout.getViewState() == LoadContentLayout.ContentState.VIEW_LOADING) {
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                }
                // The message text is compared with the no_more_data string to tell the end of the
                // list from other errors, and each case gets its own refresh-layout call; a toast
                // is shown in both cases.
                if (message.equals(getString(R.string.no_more_data))) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    pageNo--;
                    refreshLayout.finishLoadMore();
                }
                Toast.makeText(SearchActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(SearchActivity.this, LinearLayoutManager.VERTICAL, 1, R.color.common_divide_color));
        // The adapter wraps the view model's list itself, so every change the view model or this
        // class makes becomes visible after a notify call.
        mBookListAdapter = new HotRecommandBindingAdapter<>(SearchActivity.this, viewModel.mBookList);
        mBookListAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Asks again for storage permission on each click until it has been granted.
                requestPermission();
                //处理书架列表数据
                ProductEntity product = (ProductEntity) item;
                //如果锁定了
                if (product.lock) {
                    // Locked books only show a notice and neither open nor download.
                    Toast.makeText(SearchActivity.this, Constants.BOOK_LOCK_NOTICE_STR, Toast.LENGTH_SHORT).show();
                } else {
                    //如果是语音点读书
                    if (product.getPerusal() == 4) {
                        // These books go to their own detail page without the download logic
                        // below; their download completion arrives through the broadcast handled
                        // in initReceiver.
                        CommonUtils.toChBookDetail(SearchActivity.this, product);
                        //添加统计点击语音点读事件
                        DbHelper.getInstance(SearchActivity.this).addDataCollection(64014000, System.currentTimeMillis(), product.getProductId(), 0);
                    } else {
                        //状态等于2则表明下载完成，点击就是阅读整个书籍
                        if (product.downloadStatus == 2) {
                            // A status of 2 means the download is finished. When online, the
                            // version is checked first and the result comes back through
                            // onProductResponseListener2 with the position. When offline, the
                            // check is skipped and the local content is opened directly.
                            isDownload = false;
                            downloadingMap.remove("" + product.getProductId());
                            if (NetworkUtil.isNetworkAvailable(SearchActivity.this)) {
                                checkVersionTwoVModel.checkProductVersion(String.valueOf(product.getProductId()), false, position);
                            } else {
                                onProductResponseListener2.updateProgressToItem("", position);
                            }

                        } else {//否则点击就是开始下载
                            // Any other status starts a download: the id is marked in
                            // downloadingMap so CommonUtils.hasDownload sees it, and then
                            // downloadBook applies the network checks.
                            DbHelper.getInstance(SearchActivity.this).addDataCollection(64021000, System.currentTimeMillis(), product.getProductId(), 0);
                            isDownload = true;
                            downloadingMap.put("" + product.getProductId(), "1");
                            downloadBook(String.valueOf(product.getProductId()));
                        }
                        //添加统计点击其他书籍事件
                        DbHelper.getInstance(SearchActivity.this).addDataCollection(64012000, System.currentTimeMillis(), product.getProductId(), 0);
                    }
                }
            }
        });
        recyclerView.setAdapter(mBookListAdapter);
    }

    private void initRefreshLayout(){
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request; paramMap still holds the last
                // keyword.
                pageNo++;
                viewModel.getProductList(paramMap, pageNo);
            }
        });
    }

    /**
     * set flow layout for item part
     */
    private void setFlowLayoutText() {
        // An empty history shows the placeholder in place of the flow layout.
        if (searchHistoryEntity.getHistoryList().size() == 0) {
            flowLayout.setVisibility(View.INVISIBLE);
            historyEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            historyEmptyLayout.setVisibility(View.INVISIBLE);
            // Each history chip copies its text into the field, puts the cursor at the end and
            // searches again, which also moves that keyword to the newest end of the history.
            // Setting the text fires the TextWatcher, which shows the history panel, and
            // searchBook then hides it again.
            flowLayout.setFlowLayout2(searchHistoryEntity.getHistoryList(), new FlowLayout.OnItemFlowListener() {
                @Override
                public void onItemInflated(View itemView) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView tvView = (TextView) itemView;
                            etSearch.setText(tvView.getText());
                            etSearch.setSelection(tvView.getText().length());
                            searchBook(tvView.getText().toString().trim());
                        }
                    });
                }
            });
        }
    }

    private void searchBook(String key) {
        // Callers pass trimmed text, so a key made only of spaces also lands here; it shows a
        // toast and changes nothing.
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "请输入绘本关键字", Toast.LENGTH_SHORT).show();
            return;
        } else {
            etSearch.setCursorVisible(false);
            SoftKeyBoardListener.hideKeyBoard(SearchActivity.this, etSearch);
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setNoMoreData(false);
            // 搜索时隐藏掉搜素的记录
            layoutHistory.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            // 新的关键字
            paramMap.put("search", key);
            // A new keyword always starts again from page 0.
            pageNo = 0; // 新的服务器请求
            // 既然是重新搜索, 就重新开始.
            viewModel.getProductList(paramMap, pageNo);
            // The loading state stays until a view model callback replaces it with content or the
            // empty view.
            contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_LOADING);
            // Runs only when the previous result list still has items.
            if (viewModel.mBookList != null && viewModel.mBookList.size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            //记录本次搜索记录
            if (searchHistoryEntity.getHistoryList().contains(key)) {
                searchHistoryEntity.getHistoryList().remove(key);
            }
            searchHistoryEntity.getHistoryList().add(key);
            if (searchHistoryEntity.getHistoryList().size() > 10) {
                searchHistoryEntity.getHistoryList().remove(0);
            }
            //刷新搜索历史
            setFlowLayoutText();
            //保存到本地
            FileUtils.saveObject(searchHistoryEntity, searchCacheFile);
        }
    }

    private void initReceiver() {
        mReceiver = new ChBookCompleteReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver only gets broadcasts with this action string.
        intentFilter.addAction("com.ixleria.shuangyu.CH_BOOK_COMPLETE");
        registerReceiver(mReceiver, intentFilter);
        mReceiver.setReceiverCallBack(new ChBookCompleteReceiver.ReceiverCallBack() {
            @Override
            public void onReceiverSuccess(Context context, Intent intent) {
                Logger.d("接收到了广播：com.ixleria.shuangyu.CH_BOOK_COMPLETE");
                // 语音点读绘本下载完成, 刷新列表
                pageNo = 0;
                viewModel.getProductList(paramMap, pageNo);
            }
        });
    }

    /**
     * 弹出申请权限框的方法
     */
    private void requestPermission() {
        // Runtime permission requests apply only from API 23. On older versions the flag stays
        // false, and this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!mIsExternalStorageGrant) {
                // onHasPermission covers the case where the permission is already granted;
                // otherwise the answer arrives in onRequestPermissionsResult.
                PermissionUtils.checkAndRequestPermission(this, PERMISSION_WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        mIsExternalStorageGrant = true;
                    }
                });
            }
        }
    }

    /**
     * @param grantResults 得到权限的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                // A grant sets the flag so later clicks stop asking; a denial only shows a toast,
                // so the next click asks again.
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    mIsExternalStorageGrant = true;
                } else {
                    Toast.makeText(SearchActivity.this, "获取写入sdcard权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is checked for null, so this also works if setup did not finish.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        if (checkVersionTwoVModel != null) {
            checkVersionTwoVModel.onDestroy();
        }
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
        if (mReceiver != null) {
            // Pairs with registerReceiver in initReceiver.
            unregisterReceiver(mReceiver);
        }
    }


    /**
     * Receives the results of checkVersionTwoVModel: messages to show, a position to open, or an
     * id to download.
     */
    ProductListCheckVersionVModel.OnProductResponseListener onProductResponseListener2 = new ProductListCheckVersionVModel.OnProductResponseListener() {
        @Override
        public void showToast(String message) {
            Toast.makeText(SearchActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void updateProgressToItem(String learnProgress, int position) {
            // Reads the stored content of the product at this list position. The content is handed
            // to ProductDetailActivity through DataHolder.bookContent, not through intent extras.
            BookContentEntity contentEntity = checkVersionTwoVModel.getBookContent(String.valueOf(viewModel.mBookList.get(position).getProductId()));
            //下载完成，可以进行阅读
            Intent intent = new Intent(SearchActivity.this, ProductDetailActivity.class);
            DataHolder.bookContent = contentEntity.content;
            startActivity(intent);
        }

        @Override
        public void downLoadProduct(String productId) {
            // Sends version-check downloads through downloadBook, so they get the same network and
            // dialog checks as clicks.
            downloadBook(productId);
        }

    };


    //接收进度监听
    public void waitObserveUserInfo() {
        // Listens on RxBus for DownLoadEvent objects and updates the state of the matching list
        // items.
        Disposable busDisposable = RxBus.getDefault().ofStickyType(DownLoadEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownLoadEvent>() {
                    @Override
                    public void accept(DownLoadEvent downLoadEvent) throws Exception {
                        Logger.d("waitObserveUserInfo==>getDownload_state=" + downLoadEvent.getDownload_state());
                        if (downLoadEvent.getDownload_state() == 3) {
                        } else if (downLoadEvent.getDownload_state() == 2) {
                        }
                        //下载完成，展示阅读文字
                        if (downLoadEvent.getFrom() != 1) return;
                        // Only events whose getFrom() is 1 get past the check above; for each of
                        // those, initOfflineSet runs before the item is updated.
                        viewModel.initOfflineSet();
                        String bookId = downLoadEvent.getBookId();
                        String rootPath = FileUtils.getRootPath();
                        // A state-2 event is ignored when the folder rootPath/bookId, for example
                        // rootPath + "/123", does not exist, so the item keeps its previous
                        // status.
                        File file = new File(rootPath + "/" + bookId);
                        if (!file.exists() && downLoadEvent.getDownload_state() == 2) return;
                        setDownLoadItemState(bookId, downLoadEvent.getDownload_state());
                    }
                });
        mRxJavaRecycler.add(busDisposable);
    }

    /**
     * 下载的单个item状态
     */
    private void setDownLoadItemState(String bookId, int downLoadState) {
        // Every item with a matching id is updated, including duplicates, and each one is redrawn
        // on its own.
        if (viewModel.mBookList != null && viewModel.mBookList.size() > 0) {
            for (int i = 0; i < viewModel.mBookList.size(); i++) {
                if (bookId.equals(String.valueOf(viewModel.mBookList.get(i).getProductId()))) {
                    viewModel.mBookList.get(i).downloadStatus = downLoadState;
                    mBookListAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * 点击下载 根据id下载
     */
    public void downloadBook(String bookId) {
        // Without a network nothing starts, and only a toast is shown.
        if (NetworkUtil.isNetworkAvailable(SearchActivity.this)) {
            //非wifi下且需要提示时弹框确认
            if (!NetworkUtil.isWifi(SearchActivity.this)
                    && SPUtils.getBoolean("isNoticeWifi", true)) {
                if (noticeDialog == null) {
                    noticeDialog = new NoticeDialog(SearchActivity.this, getString(R.string.no_wifi_download), onNoticeDialogListener);
                }
                waitDownloadBookId = bookId;
                noticeDialog.show();
            } else {
                // DownLoadVModel.bookList holds the ids of downloads in progress, so a second
                // request for the same id is dropped.
                if (DownLoadVModel.bookList.contains(bookId)) {
                    Logger.d("downloadBook  **********，下载中 return");
                    return;
                }
                // When CommonUtils.hasDownload, checked against downloadingMap, reports no
                // download, the local data for this id is deleted before the details are
                // requested.
                if (!CommonUtils.hasDownload(bookId, downloadingMap)) {
                    //没有下载，则清除本地文件重新下载
                    // 根据id删除，防止有脏数据
                    Logger.d("hasDownload---------222222222");
                    checkVersionTwoVModel.deleteBookData(bookId);
                }
                mDownloadVModel.requestBookDetail(bookId, false, "");
            }
        } else {
            Toast.makeText(SearchActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击继续弹框
     */
    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onLeave() {

        }

        @Override
        public void onContinue() {
            // Repeats the checks in downloadBook for the pending id. After a continued download
            // the Wi-Fi notice is turned off for good, but this early return leaves the preference
            // unchanged.
            if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {
                Logger.d("downloadBook  **********，下载中 return");
                return;
            }
            if (!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)) {
                //没有下载，则清除本地文件重新下载
                // 根据id删除，防止有脏数据
                checkVersionTwoVModel.deleteBookData(waitDownloadBookId);
            }
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false, "");
            SPUtils.putBoolean("isNoticeWifi", false);
        }
    };

    /**
     * 根据本地数据库同步列表中书籍的下载状态
     */
    public void syncLocalData() {
        // On a background subscription, loads the database books for the saved user_id and indexes
        // them by book id. On the main thread, any list item with status 2 that has no database
        // entry is then set to 3. Example: items 5 and 7 both have status 2, but the database only
        // has "5", so item 7 becomes 3. The subscriber then redraws the adapter.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // A missing user_id preference falls back to an empty string.
                List<BookEntity> localBookList = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id", ""));
                Map<String, BookEntity> hasBookMap = new HashMap<>();
                //检测列表中已下载的书籍是否有本地的数据缺失
                if (localBookList != null) {
                    for (int i = 0; i < localBookList.size(); i++) {
                        hasBookMap.put(localBookList.get(i).getBookId(), localBookList.get(i));
                    }
                }
                // If the database returns null, no item is changed, but the adapter is still
                // redrawn.
                e.onNext(localBookList != null ? hasBookMap : "onNext");
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        List<ProductEntity> hasBookList = viewModel.mBookList;
                        if (hasBookList != null && o instanceof Map) {
                            Map<?, ?> hasBookMap = (Map<?, ?>) o;
                            for (int i = 0; i < hasBookList.size(); i++) {
                                ProductEntity hasBook = hasBookList.get(i);
                                // Product ids are turned into strings because the map is keyed by the
                                // database's string book ids.
                                Object localBook = hasBookMap.get(hasBook.getProductId() + "");
                                if (hasBook.downloadStatus == 2 && localBook == null) {
                                    hasBook.setDownloadStatus(3);
                                }
                            }
                        }
                        if (mBookListAdapter != null) {
                            mBookListAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Kept so onDestroy can dispose it if the screen closes before the work finishes.
        mRxJavaRecycler.add(disposable);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the keyboard message is handled; all other messages are ignored.
            if (msg.what == HANDLER_OPEN_SOFT_KEYBOARD) {
                SoftKeyBoardListener.showKeyBoard(SearchActivity.this, etSearch);
            }
        }
    };
}
