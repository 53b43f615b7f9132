/*
 * Shows one tab of the user's reading history as a paged, pull-to-refresh list and lets the user
 * open, download, select or delete entries. ReadHistoryViewModel loads pages, clears and deletes;
 * its callback refreshes the adapter, the refresh layout and the host ReadHistoryActivity's edit
 * button. A tap opens a picture book's detail page, opens a downloaded book through a version
 * check, or starts a download, asking first when not on Wi‑Fi. Sticky download events and a
 * database sync both rewrite each row's downloadStatus. Both subscriptions are held in
 * mRxJavaRecycler and disposed in onDestroy.
 */
package com.ixleria.shuangyu.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.download.ProductListCheckVersionVModel;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.listener.ICallBack;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.entity.ProductHistoryEntity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.ReadHistoryActivity;
import com.ixleria.shuangyu.mine.adapter.ReadHistoryBookAdapter;
import com.ixleria.shuangyu.mine.viewmodel.ReadHistoryViewModel;
import com.ixleria.shuangyu.picturebook.activity.ChBookDetailActivity;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;
import com.ixleria.shuangyu.widget.LoadContentLayout;
import com.ixleria.shuangyu.widget.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkUtil;

/**
 * 浏览历史
 */

public class ReadHistoryFragment extends LazyFragment implements View.OnClickListener {

    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * History category passed to every view model call and to the activity's
     * changeEditModeInFragment; read from the "tag" argument, defaulting to
     * ReadHistoryViewModel.TAG_US.
     */
    private int tag;
    /**
     * Zero-based page index, starting at 0 by field default; reset by pull-to-refresh, advanced by
     * load more, and stepped back when a load-more request fails.
     */
    private int pageNo;
    /**
     * Whether the list currently shows rows; the host activity reads it through isHasData() after
     * each changeEditModeInFragment call.
     */
    private boolean isHasData;
    /**
     * Set only from the permission callback, so requestPermission keeps asking until a grant is
     * reported.
     */
    private boolean mIsExternalStorageGrant = false;

    private ReadHistoryActivity activity;

    private ReadHistoryViewModel viewModel;
    private DownLoadVModel mDownloadVModel;
    private ProductListCheckVersionVModel checkVersionTwoVModel;
    private ReadHistoryBookAdapter adapter;

    public Map<String, String> downloadingMap = new HashMap<>();//存储正在下载的书
    private Button btnDelete;
    private LinearLayout linearBottom;

    private LoadContentLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Footprint ids picked in edit mode, kept only to show the count on the delete button; the
     * delete request itself is built from each entity's isSelected flag.
     */
    private ArrayList<String> selectFootIDs;
    private RxJavaRecycler mRxJavaRecycler;
    private NoticeDialog noticeDialog;
    /**
     * Book id held while the mobile-data warning dialog is open, so onContinue knows which book to
     * fetch.
     */
    private String waitDownloadBookId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here, but view model wiring waits for onActivityCreated, because
        // initViews casts getActivity() and initSet needs the views.
        View root = inflater.inflate(R.layout.fragment_read_history, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity exists, so activity, tag and the views are ready before the
        // first page request.
        initSet();
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.fragment_read_history_smartRefresh);
        contentLayout = view.findViewById(R.id.fragment_read_history_loadcontent);
        recyclerView = view.findViewById(R.id.fragment_read_history_recyclerview);
        linearBottom = view.findViewById(R.id.fragment_read_history_linear_bottom);

        view.findViewById(R.id.fragment_read_history_btn_clear).setOnClickListener(this);
        btnDelete = view.findViewById(R.id.fragment_read_history_btn_delete);
        btnDelete.setOnClickListener(this);

        mRxJavaRecycler = RxJavaRecycler.build();

        // Asks for write storage access as soon as the screen is built, ahead of any download.
        requestPermission();

        if(getArguments() != null){
            tag = getArguments().getInt("tag",ReadHistoryViewModel.TAG_US);
        }
        isHasData = false;
        // The host must be a ReadHistoryActivity or this cast throws; several callbacks call back
        // into it.
        activity = (ReadHistoryActivity) getActivity();
        selectFootIDs = new ArrayList<>();
    }
    private void initSet(){
        viewModel = new ReadHistoryViewModel();
        // The callback and adapter must be in place before footprintList fires, otherwise a fast
        // reply would find adapter null and skip the list update.
        initViewModelCallBack();
        initRecyclerView();

        mDownloadVModel = new DownLoadVModel();
        checkVersionTwoVModel = new ProductListCheckVersionVModel(onProductResponseListener2);
        // Subscribed after initRecyclerView, because setDownLoadItemState calls the adapter and a
        // sticky event may arrive right away.
        waitObserveUserInfo();
        viewModel.footprintList(tag,pageNo);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // finishRefresh with a 10000 ms delay ends the spinner after 10 s if no reply
                // comes; a reply closes it earlier through the callback.
                refreshlayout.finishRefresh(10000);  //10s超时
                // Re-enables load more in case an earlier "no more data" reply turned it off.
                refreshlayout.setEnableLoadMore(true); //恢复没有更多数据的原始状态
                pageNo = 0;
                viewModel.footprintList(tag,pageNo);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(10000);  //10s超时
                // The page is advanced before the request. A failed page is rolled back in
                // onError, so the next load more asks for the same page again.
                pageNo++;
                viewModel.footprintList(tag, pageNo);
            }
        });
        contentLayout.setEmptyText("你没有留下一丝足迹");

    }

    /**
     * Every view model result comes back here; each branch also closes whichever refresh-layout
     * animation started the request.
     */
    private void initViewModelCallBack(){
        viewModel.setCallBack(new ReadHistoryViewModel.ReadHistoryCallBack() {
            //获取数据成功
            @Override
            public void getProductSuccess() {
                // Marks the list as filled and tells the activity, so its edit control matches,
                // then redraws rows and checks download states against the local database.
                if(adapter != null){
                    isHasData = true;
                    activity.changeEditModeInFragment(tag);
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                    adapter.notifyDataSetChanged();
                    syncLocalData();
                }
                // The state shows which gesture started the request: Loading is load more,
                // Refreshing is pull-to-refresh.
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
            }
            //清空浏览历史成功
            @Override
            public void clearAllSuccess() {
                disLoadingProgress();
                if(adapter != null){
                    // After a full clear the list is empty, so the empty view is shown and
                    // changeEditStatus is called to leave edit mode, which also re-enables refresh
                    // and load more.
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                    adapter.notifyDataSetChanged();
                    isHasData = false;
                    changeEditStatus();
                    activity.changeEditModeInFragment(tag);
                }
            }
            //删除浏览历史成功
            @Override
            public void deleteFootprintSuccess() {
                disLoadingProgress();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // Clears the picked ids and the counter text; edit mode is left only when the
                    // deletion emptied the whole list.
                    selectFootIDs.clear();
                    btnDelete.setText("删除");
                    if(viewModel.mBookList.isEmpty()){
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                        isHasData = false;
                        changeEditStatus();
                        activity.changeEditModeInFragment(tag);
                    }
                }
            }
            @Override
            public void onError(String msg) {
                disLoadingProgress();
                // A view still in VIEW_LOADING means the very first page failed, so the empty view
                // replaces the spinner.
                if(contentLayout.getViewState() == LoadContentLayout.ContentState.VIEW_LOADING){
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                    isHasData = false;
                    activity.changeEditModeInFragment(tag);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    // Undoes the pageNo++ made in onLoadMore, so a second try asks for the same
                    // page; for example a failed page 3 puts pageNo back to 2.
                    pageNo--;
                    refreshLayout.finishLoadMore();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                // A "no more data" reply turns load more off until the next pull-to-refresh turns
                // it back on.
                if (msg.contains("没有更多数据"))
                    refreshLayout.setEnableLoadMore(false);
                // The plain "no data" reply is shown only through the empty view; any other
                // message is also toasted.
                if(!msg.equals("没有获取到数据")){
                    Toast mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    mToast.show();
                    VdsAgent.showToast(mToast);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.fragment_read_history_btn_clear: //清空所有浏览历史
                // Clear asks for confirmation and sends a single clearFootprint(tag) request;
                // clearAllSuccess hides the progress shown here.
                if (viewModel.mBookList != null && !viewModel.mBookList.isEmpty()) {
                    CustomNoticeDialog mDialog = new CustomNoticeDialog(getActivity(), "确认清空全部浏览历史吗？",
                            "取消", "确认", new CustomNoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void confirm() {
                            showLoadingProgress();
                            viewModel.clearFootprint(tag);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    mDialog.show();
                    VdsAgent.showDialog(mDialog);
                } else {
                    Toast mToast = Toast.makeText(getActivity(), "没有数据！", Toast.LENGTH_SHORT);
                    mToast.show();
                    VdsAgent.showToast(mToast);
                }
                break;
            case R.id.fragment_read_history_btn_delete:
                if (viewModel.mBookList != null && !viewModel.mBookList.isEmpty()) {
                    // Counts and collects rows by their isSelected flag, joining footprint ids
                    // with "_": selected ids 12 and 34 give "12_34_", and deleteCharAt trims that
                    // to "12_34".
                    int number = 0;
                    final StringBuilder builder = new StringBuilder();
                    for (ProductHistoryEntity mProductHistoryEntity : viewModel.mBookList) {
                        if (mProductHistoryEntity.isSelected) {
                            number++;
                            builder.append(mProductHistoryEntity.getFootprintId()).append("_");
                        }
                    }
                    if (number > 0) {
                        // Runs only when number > 0, so the builder has at least one trailing "_"
                        // to drop.
                        builder.deleteCharAt(builder.length() - 1);
                        CustomNoticeDialog mDialog = new CustomNoticeDialog(getActivity(), "确认删除" + number + "条浏览历史吗？",
                                "取消", "确认", new CustomNoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void confirm() {
                                showLoadingProgress();
                                viewModel.deleteFootprintById(builder.toString());
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        mDialog.show();
                        VdsAgent.showDialog(mDialog);
                    } else {
                        Toast mToast = Toast.makeText(getActivity(), "请选择要删除的记录！", Toast.LENGTH_SHORT);
                        mToast.show();
                        VdsAgent.showToast(mToast);
                    }
                } else {
                    Toast mToast = Toast.makeText(getActivity(), "没有数据！", Toast.LENGTH_SHORT);
                    mToast.show();
                    VdsAgent.showToast(mToast);
                }
                break;
        }
    }

    /**
     * 点击编辑或取消编辑
     */
    public boolean changeEditStatus() {
        // Precondition: adapter is not null, so this must run after initRecyclerView.
        if (adapter.isEditStatus()) {
            adapter.setEditStatus(false);
            linearBottom.setVisibility(View.GONE);
            // Refresh and load more are off while editing and back on when editing ends, so a
            // reload cannot replace rows during selection.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            //单选状态清除
            for (ProductHistoryEntity entity : viewModel.mBookList) {
                entity.setSelected(false);
            }
            selectFootIDs.clear();
            btnDelete.setText("删除");
        } else {
            adapter.setEditStatus(true);
            linearBottom.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
        // Returns the mode now in force: true means edit mode was just entered.
        return adapter.isEditStatus();
    }
    public boolean getEditStatus(){
        // Null-safe variant for the activity, which may ask before initSet has built the adapter.
        if(adapter != null){
            return adapter.isEditStatus();
        }else
            return false;
    }
    public boolean isHasData() {
        return isHasData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // Releases each view model and disposes the download-event and database-sync
            // subscriptions held in mRxJavaRecycler.
            viewModel.onDestroy();
        }
        if (checkVersionTwoVModel != null) {
            checkVersionTwoVModel.onDestroy();
        }
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // The adapter is built over viewModel.mBookList; callbacks only call notify methods after
        // the view model changes that list.
        adapter = new ReadHistoryBookAdapter(getActivity(), viewModel.mBookList);
        adapter.setItemClickListener(new ICallBack.ItemClickListener2() {

            @Override
            public void onItemClick(Object data, final int position) {
                final ProductHistoryEntity entity = (ProductHistoryEntity) data;
                // In edit mode a tap toggles one row, keeping the entity flag and selectFootIDs in
                // step, and redraws only that row.
                if (adapter.isEditStatus()) { //编辑状态
                    if (entity.isSelected) {
                        entity.setSelected(false);
                        selectFootIDs.remove(entity.getFootprintId());
                    } else {
                        entity.setSelected(true);
                        selectFootIDs.add(entity.getFootprintId());
                    }
                    adapter.notifyItemChanged(position);
                    btnDelete.setText("删除(" + selectFootIDs.size() + ")");
                } else {
                    // Asked again on each open or download tap until a grant has been recorded.
                    requestPermission();

                    // perusal value 4 is marked in the code as a picture book; it opens
                    // ChBookDetailActivity with id and completedDegree passed as strings.
                    if (entity.getPerusal().intValue() == 4) {//绘本
                        Intent intent = new Intent(ReadHistoryFragment.this.getActivity(), ChBookDetailActivity.class);
                        intent.putExtra("productName", entity.getProductName());
                        intent.putExtra("productId", String.valueOf(entity.getProductId()));
                        intent.putExtra("completedDegree", String.valueOf(entity.getCompletedDegree()));
                        ReadHistoryFragment.this.startActivity(intent);
                    } else {
                        // downloadStatus 2 is the downloaded case: the book is opened after a
                        // version check when online, or straight from local content when offline,
                        // with an empty learnProgress.
                        if (entity.downloadStatus == 2) {
                            downloadingMap.remove("" + entity.getProductId());
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                checkVersionTwoVModel.checkProductVersion(String.valueOf(entity.getProductId()), false, position);
                            } else {
                                onProductResponseListener2.updateProgressToItem("", position);
                            }
                        } else {
                            // Any other status marks the product in downloadingMap before
                            // downloading, which CommonUtils.hasDownload reads next.
                            downloadingMap.put("" + entity.getProductId(), "1");
                            downloadBook(String.valueOf(entity.getProductId()));
                        }

                    }
                }
            }

            @Override
            public void onItemLongClick(Object data, int position) {
                // A long press outside edit mode marks the pressed row first, then enters edit
                // mode; changeEditStatus keeps marks on entry, so the row shows selected and the
                // button reads "删除(1)".
                if (!adapter.isEditStatus()) {
                    //长按变编辑状态
                    ProductHistoryEntity entity = (ProductHistoryEntity) data;
                    entity.setSelected(true);
                    selectFootIDs.add(entity.getFootprintId());
                    btnDelete.setText("删除(" + selectFootIDs.size() + ")");
                    changeEditStatus();
                    activity.changeEditModeInFragment(tag);
                }

            }
        });
        recyclerView.setAdapter(adapter);

    }

    private void requestPermission() {
        // Runtime permission requests exist only from API 23 (M); below that no request is made
        // and the flag stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!mIsExternalStorageGrant) {
                PermissionUtils.checkAndRequestPermission(getActivity(), PERMISSION_WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        mIsExternalStorageGrant = true;
                    }
                });
            }
        }
    }

    public void downloadBook(String bookId) {

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // On mobile data, while the "isNoticeWifi" preference is true (the default), the
            // download waits for the user's answer in a NoticeDialog.
            if (!NetworkUtil.isWifi(getActivity()) && SPUtils.getBoolean("isNoticeWifi", true)) {
                // The dialog is built once and reused; only waitDownloadBookId changes between
                // shows.
                if(noticeDialog==null)
                    noticeDialog = new NoticeDialog(getActivity(), getString(R.string.no_wifi_download), onNoticeDialogListener);
                waitDownloadBookId = bookId;
                noticeDialog.show();
                VdsAgent.showDialog(noticeDialog);

            } else {
                // A book already in DownLoadVModel.bookList is treated as in progress and not
                // requested twice.
                if (DownLoadVModel.bookList.contains(bookId)) {
                    Logger.d("downloadBook  **********，下载中 return");
                    return;
                }

                // When CommonUtils.hasDownload reports the book as not downloaded, deleteBookData
                // runs first so a new download does not mix with leftover files.
                if (!CommonUtils.hasDownload(bookId, downloadingMap)) { /* 如果未下载，校验有没有该书的数据库文件和目录，有则先删除*/
                    Logger.d("hasDownload---------222222222");
                    checkVersionTwoVModel.deleteBookData(bookId);
                }
                mDownloadVModel.requestBookDetail(bookId,false,"");

            }
        } else {
            Toast mToast = Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT);
            mToast.show();
            VdsAgent.showToast(mToast);
        }

    }
    /**
     * Continue runs the same dedupe, cleanup and request steps as downloadBook for
     * waitDownloadBookId.
     */
    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onContinue() {
            if (DownLoadVModel.bookList.contains(waitDownloadBookId)) {
                Logger.d("downloadBook  **********，下载中 return");
                return;
            }

            if (!CommonUtils.hasDownload(waitDownloadBookId, downloadingMap)) { /* 如果未下载，校验有没有该书的数据库文件和目录，有则先删除*/

                checkVersionTwoVModel.deleteBookData(waitDownloadBookId);
            }
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false, "");
            // Turns the mobile-data warning off for good, so later downloads skip the dialog.
            SPUtils.putBoolean("isNoticeWifi", false);
        }

        @Override
        public void onLeave() {

        }
    };

    //观察下载事件
    public void waitObserveUserInfo() {
        // Listens for download events from the sticky stream on the main thread and maps them onto
        // list rows.
        Disposable downloadSubscription = RxBus.getDefault().ofStickyType(DownLoadEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownLoadEvent>() {
                    @Override
                    public void accept(final DownLoadEvent downLoadEvent) throws Exception {
                        Logger.d("waitObserveUserInfo==>getDownload_state=" + downLoadEvent.getDownload_state());
                        if (downLoadEvent.getDownload_state() != 3) {
                            downLoadEvent.getDownload_state();
                        }

                        // Only events with from equal to 1 are handled here; all others are
                        // ignored.
                        if (downLoadEvent.getFrom() != 1) {
                            return;
                        }

                        viewModel.initOfflineSet();

                        final String filePath = FileUtils.getRootPath() + "/" + downLoadEvent.getBookId();

                        // A state-2 event for a book whose folder under FileUtils.getRootPath() is
                        // missing is dropped, so the row is not shown as downloaded without files.
                        if (!new File(filePath).exists()) {
                            if (downLoadEvent.getDownload_state() == 2) {
                                return;
                            }
                        }

                        setDownLoadItemState(downLoadEvent.getBookId(), downLoadEvent.getDownload_state());

                    }
                });
        // Kept in mRxJavaRecycler so onDestroy disposes the subscription.
        mRxJavaRecycler.add(downloadSubscription);
    }

    /**
     * Ignores events when the list is null or empty, so nothing is drawn before the first page
     * arrives.
     */
    private void setDownLoadItemState(String productId, int downloadState) {
        if (viewModel.mBookList == null || viewModel.mBookList.size() <= 0)
            return;
        for (int i = 0; i < viewModel.mBookList.size(); i++) {
            // Compares as strings and does not stop at the first match, so every row with that
            // product id is updated and redrawn.
            if (productId.equals(String.valueOf(viewModel.mBookList.get(i).getProductId()))) {
                viewModel.mBookList.get(i).downloadStatus = downloadState;
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Receives version-check results for downloaded books; downLoadProduct sends a book back
     * through downloadBook, and updateProgressToItem opens it.
     */
    ProductListCheckVersionVModel.OnProductResponseListener onProductResponseListener2 = new ProductListCheckVersionVModel.OnProductResponseListener() {

        @Override
        public void showToast(String msg) {
            // The reply may arrive after the fragment has detached, so the toast is skipped when
            // there is no activity.
            if(getActivity()!=null){
                Toast mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                mToast.show();
                VdsAgent.showToast(mToast);
            }
        }

        @Override
        public void updateProgressToItem(final String learnProgress, int position) {
            if(getActivity() == null)
                return;
            // Looks up the row by position, not by the learnProgress argument. The offline path
            // passes an empty learnProgress, so the position must still point at the clicked row.
            // The content entity is handed over through DataHolder rather than the Intent.
            BookContentEntity contentEntity = checkVersionTwoVModel.getBookContent(String.valueOf(viewModel.mBookList.get(position).getProductId()));
            Intent mIntentBook = new Intent(getActivity(), ProductDetailActivity.class);
            // Precondition: getBookContent must return an entity for this product, as its content
            // field is read here.
            DataHolder.bookContent = contentEntity.content;
            startActivity(mIntentBook);
        }

        @Override
        public void downLoadProduct(final String productId) {
            downloadBook(productId);
        }

    };

    /**
     * 与本地数据库同步，已下载但本地没有记录的书重置下载状态
     */
    public void syncLocalData() {
        // Runs the database read on the scheduler given to c(...). The status rewrite and adapter
        // refresh run on the one given to a(...). The subscription goes into mRxJavaRecycler, so
        // onDestroy can dispose it.
        Disposable subscription =  Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Reads the local book records for the "user_id" stored in SPUtils, which defaults
                // to an empty string.
                List<BookEntity> bookEntityList = DbHelper.getInstance(Global.getContext()).getBookList(SPUtils.getString("user_id",""));

                Map <String, BookEntity> mLocalBookMap = new HashMap<>();
                if(bookEntityList != null)
                    for(int i = 0; i < bookEntityList.size(); i++)
                        mLocalBookMap.put(bookEntityList.get(i).getBookId(), bookEntityList.get(i));

                // When the query returns null, the string "onNext" is sent instead of a map; the
                // consumer's instanceof check then skips the sync and only redraws.
                e.onNext(bookEntityList != null ? mLocalBookMap : "onNext");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {

            @Override
            @SuppressWarnings("unchecked")
            public void accept(Object o) throws Exception {
                List<ProductHistoryEntity> mList = viewModel.mBookList;
                BookEntity bookEntity = null;
                // Only rows marked downloaded (status 2) that lack a local record are changed; for
                // example productId 1024 looks up key "1024", and a miss sets status 3.
                if(mList != null && o instanceof Map) {
                    Map<String, BookEntity> mLocalBookMap = (Map<String, BookEntity>) o;
                    for (int i = 0; i < mList.size(); i++) {
                        ProductHistoryEntity historyEntity = mList.get(i);
                        bookEntity = mLocalBookMap.get(historyEntity.getProductId() +"");
                        if(historyEntity.downloadStatus == 2 &&
                                bookEntity == null){
                            historyEntity.setDownloadStatus(3);
                        }
                    }
                }
                // Redraws the whole list once, after all status changes are made.
                if(adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
        mRxJavaRecycler.add(subscription);
    }

}
