/*
 * Shows a three-column grid of picture books for one category named in the launching intent,
 * loading it page by page through a view model. initSet builds the grid and refresh layout before
 * creating the view model, setting its callback and requesting page 0, so the callback finds the
 * list and adapter ready. pageNo is shared by pull-to-refresh, load-more, the completion broadcast
 * and the callback. The callback reads pageNo and the content layout's loading state to decide
 * whether a result replaces the list, extends it or ends paging. A broadcast receiver registered
 * at creation and unregistered in onDestroy reloads the list from page 0.
 */
package com.ixleria.shuangyu.picturebook.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.picturebook.adapter.ChPictureBookAdapter;
import com.ixleria.shuangyu.picturebook.viewmodel.ChBookMoreViewModel;
import com.ixleria.shuangyu.picturebook.widget.ChBookCompleteReceiver;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.widget.LoadContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class ChBookMoreActivity extends BaseActivity {
    private ImageView ivBack;
    private LoadContentLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ChPictureBookAdapter adapter;
    private List<ProductEntity> bookList;
    private ChBookCompleteReceiver mReceiver;
    private ChBookMoreViewModel viewModel;
    private String categoryId;
    /**
     * Zero-based page last requested. It is reset to 0 on refresh or broadcast, raised on
     * load-more, and lowered again when that load-more fails.
     */
    private int pageNo=0;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_book_more);
        initViews();
        initSet();
        initReceiver();
    }

    private void initViews(){
        ivBack = (ImageView) findViewById(R.id.ch_book_more_iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.ch_book_more_tv_title);
        // If the intent lacks these extras, title and categoryId stay null, and categoryId is
        // passed unchanged to every request.
        if (getIntent()!=null){
            title = getIntent().getStringExtra("title");
            tvTitle.setText(title);
            categoryId = getIntent().getStringExtra("categoryId");
        }
        contentLayout = (LoadContentLayout) findViewById(R.id.ch_book_more_contentlayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.ch_book_more_smartRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.ch_book_more_recyclerView);
    }
    private void initSet() {
        setRecyclerView();
        setRefreshLayout();
        viewModel = new ChBookMoreViewModel();
        initViewModelCallBack();
        viewModel.getChBookMoreList(categoryId,pageNo);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

    }

    private void initViewModelCallBack() {
        viewModel.setCallBack(new ChBookMoreViewModel.ChBookCallBack() {
            @Override
            public void getChBookMoreSuccess(List<ProductEntity> list) {
                // While the content layout is still in its loading state, this is the first
                // result: a null or empty list shows the empty view, and anything else is
                // appended. Results after that are handled by pageNo.
                if (contentLayout.getViewState().equals(LoadContentLayout.ContentState.VIEW_LOADING)){
                    if (list==null || list.size()==0){
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                    }else {
                        bookList.addAll(list);
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Page 0 comes from a refresh or the broadcast, so it replaces the whole list.
                    // A later page with items is appended. A later page with none, for example
                    // pageNo 3 returning an empty list, marks the footer as having no more data.
                    if (pageNo==0){
                        bookList.clear();
                        bookList.addAll(list);
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                        refreshLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                    }else if (pageNo>0 && list.size()>0){
                        bookList.addAll(list);
                        refreshLayout.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

            }

            @Override
            public void onError(String ex) {
                Toast toast = Toast.makeText(ChBookMoreActivity.this, ex, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // A failed first load falls back to the empty view instead of staying on the
                // loading view.
                if (contentLayout.getViewState().equals(LoadContentLayout.ContentState.VIEW_LOADING)){
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                }
                // The checks run in order. A pending refresh just ends. Otherwise a message equal
                // to the no_more_data string ends paging. Otherwise a failed load-more undoes its
                // increment, so pageNo 2 drops back to 1 and the next load-more asks for page 2
                // again.
                if (refreshLayout.getState() == RefreshState.Refreshing){
                    refreshLayout.finishRefresh();
                }else if (ex.equals(ChBookMoreActivity.this.getString(R.string.no_more_data))){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else if (refreshLayout.getState() == RefreshState.Loading){
                    pageNo--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void setRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);
        // bookList is created here and handed to the adapter. Elsewhere it is only cleared or
        // appended to, never reassigned, and each change is followed by notifyDataSetChanged.
        bookList = new ArrayList<>();
        adapter = new ChPictureBookAdapter(this,bookList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new OnRecyclerViewItemClickListener<View>(){
            @Override
            public void onItemClick(View view, int position) {
                // Only items whose getPerusal() returns 4 respond to a click, opening the detail
                // screen and recording an event; other items do nothing.
                if (bookList.get(position).getPerusal() == 4){
                    CommonUtils.toChBookDetail(ChBookMoreActivity.this,bookList.get(position));
                    // Record the click under the event id matching the level in the title
                    if (!TextUtils.isEmpty(title)){
                        // The characters are checked in this order, so a title containing more
                        // than one of them records only the first match. A title with none records
                        // nothing.
                        if (title.contains("初")){
                            DbHelper.getInstance(ChBookMoreActivity.this).addDataCollection(64031300,System.currentTimeMillis(),bookList.get(position).getProductId(),0);
                        }else if (title.contains("中")){
                            DbHelper.getInstance(ChBookMoreActivity.this).addDataCollection(64032300,System.currentTimeMillis(),bookList.get(position).getProductId(),0);
                        }else if (title.contains("高")){
                            DbHelper.getInstance(ChBookMoreActivity.this).addDataCollection(64033300,System.currentTimeMillis(),bookList.get(position).getProductId(),0);
                        }
                    }
                }
            }
        });
    }

    private void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts over from page 0, and the callback's page-0 branch then replaces the
                // whole list.
                pageNo = 0;
                viewModel.getChBookMoreList(categoryId,pageNo);
                // Schedules the refresh header to close after 10000 ms, so it closes even if no
                // callback arrives. setNoMoreData(false) re-enables load-more after an earlier end
                // of data.
                refreshLayout.finishRefresh(10000);
                refreshLayout.setNoMoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and lowered again when the load fails, so
                // the next load-more asks for the same page.
                pageNo++;
                viewModel.getChBookMoreList(categoryId,pageNo);
                // As with refresh, the footer is scheduled to close after 10000 ms in case neither
                // callback arrives.
                refreshLayout.finishLoadMore(10000);
            }
        });
    }
    private void initReceiver(){
        mReceiver = new ChBookCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixleria.shuangyu.CH_BOOK_COMPLETE");
        registerReceiver(mReceiver,intentFilter);
        mReceiver.setReceiverCallBack(new ChBookCompleteReceiver.ReceiverCallBack(){
            @Override
            public void onReceiverSuccess(Context context, Intent intent) {
                Logger.d("接收到了广播：com.ixleria.shuangyu.CH_BOOK_COMPLETE");
                // Performs the same reload as a pull-to-refresh and also turns off automatic
                // load-more when the list is scrolled to its end.
                pageNo = 0;
                viewModel.getChBookMoreList(categoryId,pageNo);
                refreshLayout.finishRefresh(10000);
                refreshLayout.setEnableAutoLoadMore(false);
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initReceiver so it no longer calls back into a
        // destroyed activity.
        if (mReceiver!=null){
            unregisterReceiver(mReceiver);
        }
    }
}
