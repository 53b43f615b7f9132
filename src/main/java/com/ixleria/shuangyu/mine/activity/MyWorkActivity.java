/*
 * Lists the user's recorded works page by page with pull-to-refresh and load-more, and lets each
 * work be played, made public or private, or shared to WeChat. The view model fetches the data and
 * calls back into loadData, showError, workIsPublicSuccess or workIsPublicError; these callbacks
 * map the results into bookList, which the adapter shows directly. currentPage ties each response
 * to its request: 0 means a refresh that replaces the list, and higher values append to it. Row
 * taps from the adapter store a position (share_position, isPublicPosition) that a later dialog
 * choice or server reply reads back, and the shared AudioPlayer is stopped on pause and released
 * on destroy.
 */
package com.ixleria.shuangyu.mine.activity;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.MyWorkActivityBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.mine.activity.iview.IWorkView;
import com.ixleria.shuangyu.mine.adapter.MyWorkAdapter;
import com.ixleria.shuangyu.mine.entity.WorkBean;
import com.ixleria.shuangyu.mine.entity.model.WorkIsPublicModel;
import com.ixleria.shuangyu.mine.entity.model.WorkModel;
import com.ixleria.shuangyu.mine.viewmodel.MyWorkVModel;
import com.ixleria.shuangyu.share.WXShareUtils;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.MyLinearLayoutManager;
import com.ixleria.shuangyu.widget.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品
 */

public class MyWorkActivity extends BaseActivity implements IWorkView, MyWorkAdapter.MyWorkClickListener, ShareDialog.OnShareItemListener {

    /**
     * This backing list is handed to the adapter, so every change to it must be followed by a
     * notify call before it shows on screen.
     */
    private List<WorkBean> bookList = new ArrayList<>();

    private RecyclerView xRecyclerView; // 作品列表
    private LinearLayout defaultNoContentLl;   // 暂时没有数据

    private SmartRefreshLayout smartRefreshLayout;
    private MyWorkAdapter adapter;

    /**
     * Counting starts at zero; every callback below treats 0 as a refresh.
     */
    private int currentPage = 0; // 当前分页索引

    private AudioPlayer audioPlayer;
    private int share_position = 0; // 分享按钮点击   -- 即分享某一个item
    private ShareDialog shareDialog;


    /**
     * It holds -1 until a public toggle is first tapped, and it is set before the request so the
     * reply knows which row to update.
     */
    private int isPublicPosition = -1; // 是否公开按钮 点击
    private MyWorkVModel myWorkVModel;
    private MyWorkActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.my_work_activity);
        binding.setActivity(this);
        // The view model is built before setListener, whose autoRefresh sends the first request
        // through it.
        myWorkVModel = new MyWorkVModel(this);
        initView();
        setListener();
    }

    private void setListener() {
        audioPlayer = new AudioPlayer();
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is emptied and shown empty right away; the first page then arrives
                // through loadData with currentPage at 0.
                bookList.clear();
                adapter.notifyDataSetChanged();
                currentPage = 0;
                myWorkVModel.getMyWork(currentPage);
                // This schedules the header to close after 10000 ms as a fallback; loadData or
                // showError closes it sooner when the reply arrives.
                smartRefreshLayout.finishRefresh(10000);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request, and showError steps it back if that
                // page fails.
                currentPage++;
                myWorkVModel.getMyWork(currentPage);
                smartRefreshLayout.finishLoadMore(10000);
            }
        });

        xRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter receives bookList and the same player as this activity, so stopping the
        // player here affects the rows that the adapter plays.
        adapter = new MyWorkAdapter(bookList, this, audioPlayer);
        adapter.setCallback(this);
        xRecyclerView.setAdapter(adapter);

        // 加载数据
        smartRefreshLayout.autoRefresh();

    }

    private void initView() {
        xRecyclerView = binding.xrecyclerview;
        defaultNoContentLl = binding.defaultNoContentLl;
        smartRefreshLayout = binding.pullToRefreshScrollView;
    }

    /**
     * Load-more is offered only when the list holds at least 10 works in total. For example, a
     * first page of 7 hides the empty view and disables load-more, while a first page of 0 shows
     * the empty view.
     */
    private void setDefaultNoDataPage() {
        if (bookList.size() > 0) {
            defaultNoContentLl.setVisibility(View.GONE);
        } else {
            defaultNoContentLl.setVisibility(View.VISIBLE);
        }

        if (bookList.size() < 10) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    public void goBack() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String errorMsg, boolean empty) {
        if (empty) {
            // On an empty result the spinner closes as a success and currentPage is kept.
            if (currentPage == 0) {
                smartRefreshLayout.finishRefresh(true);
            } else {
                smartRefreshLayout.finishLoadMore(true);
            }
        } else {
            // 请求失败处理
            if (currentPage == 0) {
                smartRefreshLayout.finishRefresh(false);
            } else {
                smartRefreshLayout.finishLoadMore(false);
                // This undoes the increment from onLoadMore, so the next pull asks for the same
                // page again; for example, a failure on page 2 sets currentPage back to 1.
                currentPage--;
            }
        }
        showToast(errorMsg); // 提示
    }

    @Override
    public void loadData(List<WorkModel> dataList) {
        // 展示列表
        if (dataList != null) {
            // Page 0 replaces whatever the list holds; any other page appends to it.
            if (currentPage == 0) {
                bookList.clear();
                addDataToAdapter(dataList);
                smartRefreshLayout.finishRefresh(true);
            } else {
                addDataToAdapter(dataList);
                smartRefreshLayout.finishLoadMore(true);
            }
        }
        // This runs even when dataList is null, so the empty view and the load-more switch always
        // match the current list.
        setDefaultNoDataPage();
        adapter.notifyDataSetChanged();
    }

    public void addDataToAdapter(List<WorkModel> dataList) {

        // Each server model is copied into an observable bean; the score gets the 分 suffix, so 85
        // becomes "85分", and isPlaying starts false. No notify happens here, because loadData does
        // that.
        for (WorkModel work : dataList) {
            WorkBean bean = new WorkBean();
            bean.bookName.set(work.productName);
            bean.bookIcon.set(work.ico);
            bean.bookId.set(work.productId);
            bean.bookScore.set(work.score + "分");
            bean.createTime.set(work.recentTime);
            bean.recordUrl.set(work.recordUrl);
            bean.isPlaying.set(false);
            bean.lexile.set(work.lexile);
            bean.appProductImage.set(work.appProductImage);
            bean.is_public.set(work.isPublic);
            bean.likes.set(work.likes);
            bookList.add(bean);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground, and the adapter is told to reset
        // its player so no row keeps showing as playing.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            adapter.resetPlayer();
        }
    }

    @Override
    public void onShareClick(int postion) {
        // The dialog is created once and reused for every share tap.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, this);
        }
        // This position is stored for onWxFriends and onWxCircleOfFriends, which run later when
        // the user picks a target in the dialog.
        share_position = postion;
        shareDialog.show();
        VdsAgent.showDialog((Dialog) shareDialog);


        //埋点 --- 分享评分
        DbHelper.getInstance(this).addDataCollection(66032000, System.currentTimeMillis(), 0, 0);
    }

    @Override
    public void onRecordTextClick(int postion) {
        // An out-of-range or null row sends no request and shows no progress.
        if (postion < bookList.size() && bookList.get(postion) != null) {
            showLoadingProgress();
            isPublicPosition = postion;
            myWorkVModel.workIsPublic(bookList.get(postion).bookId.get());
        }
    }

    @Override
    public void workIsPublicSuccess(WorkIsPublicModel model) {
        disLoadingProgress();
        // 状态修改成功
        bookList.get(isPublicPosition).is_public.set(model.getData());
        adapter.notifyItemChanged(isPublicPosition);
    }

    @Override
    public void workIsPublicError(String msg) {
        disLoadingProgress();
        showToast(msg);
    }

    @Override
    public void onWxFriends() {
        // If WeChat is not installed, the user gets a toast and nothing is shared or reported.
        if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        // The link carries the work id and the stored session id; a missing sid leaves its value
        // empty.
        String url = ApiConfig.getInstance().getSHARE_LINK() + "productId=" + bookList.get(share_position).bookId.get() + "&sid=" + SPUtils.getString("sid", "");

        // The user name falls back to 你 when none is stored; the score text already carries its 分
        // suffix from addDataToAdapter.
        String title = SPUtils.getString("user_name", "你") + "的英语得分" + bookList.get(share_position).bookScore.get() + "，快来听听吧。";
        String descript = "绘   本: " + bookList.get(share_position).bookName.get() + "\nLexile: " + bookList.get(share_position).lexile.get();
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        // The flag is false here and true in onWxCircleOfFriends, and that flag picks the share
        // target.
        WXShareUtils.shareWebPage(url, title, descript, mBitmap, false);
        // The share is reported to the server once the share request has been issued.
        myWorkVModel.shareWorkScore(bookList.get(share_position).bookId.get());
        // The bitmap is freed here, so it must not be used after shareWebPage returns.
        mBitmap.recycle();

    }

    /**
     * This takes the same steps as onWxFriends, with the final share flag set to true.
     */
    @Override
    public void onWxCircleOfFriends() {
        if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        String url = ApiConfig.getInstance().getSHARE_LINK() + "productId=" + bookList.get(share_position).bookId.get() + "&sid=" + SPUtils.getString("sid", "");
        String title = SPUtils.getString("user_name", "你") + "的英语得分" + bookList.get(share_position).bookScore.get() + "，快来听听吧。";
        String descript = "绘本: " + bookList.get(share_position).bookName.get() + "\nLexile: " + bookList.get(share_position).lexile.get();
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        WXShareUtils.shareWebPage(url, title, descript, mBitmap, true);
        myWorkVModel.shareWorkScore(bookList.get(share_position).bookId.get());
        mBitmap.recycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop comes before release, so playback ends before the player's resources are freed.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

}
