/*
 * Shows a paged list of activities in a RecyclerView with pull-to-refresh and load-more, and
 * fetches each page through ActiveListVModel. The view-model callback decides how to merge each
 * page into the shared list. It checks whether LoadContentLayout is still in its loading state,
 * which means a first load, and reads currentPage to tell a refresh from a load-more. The adapter
 * wraps the same list instance, so every change to list is followed by notifyDataSetChanged. Item
 * clicks open a different screen depending on the item's advert type.
 */
package com.ixleria.shuangyu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.mine.adapter.ActiveListAdapter;
import com.ixleria.shuangyu.mine.entity.ActiveItemBean;
import com.ixleria.shuangyu.mine.viewmodel.ActiveListVModel;
import com.ixleria.shuangyu.widget.LoadContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：活动列表页
 */

public class ActiveListActivity extends BaseActivity {

    //返回键
    private ImageView ivBack;
    //内容相关
    private LoadContentLayout contentLayout;
    //刷新
    private SmartRefreshLayout refreshLayout;
    //list
    private RecyclerView recyclerView;
    private ActiveListAdapter adapter;
    //MVVM
    private ActiveListVModel viewModel;

    /**
     * Zero-based page index sent with every request. Refresh resets it to 0, load-more increments
     * it, and the success callback reads it to choose between replacing and appending.
     */
    private int currentPage = 0;
    /**
     * Backing data shared with the adapter; it is only mutated in place, never reassigned, so the
     * adapter always sees the current items.
     */
    private List<ActiveItemBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_list);
        initViews();
        initSet();
        // The first request runs after initSet because the callback uses adapter, which
        // setRecyclerView creates.
        viewModel.getActiveList(currentPage);
    }

    //初始化控件
    private void initViews(){
        ivBack = (ImageView) findViewById(R.id.active_list_iv_back);
        contentLayout = (LoadContentLayout) findViewById(R.id.active_list_loadLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.active_list_smartRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.active_list_recyclerView);
        viewModel = new ActiveListVModel(new ActiveListVModel.ActiveListCallBack() {
            @Override
            public void getActiveListSuccess(List<ActiveItemBean> result) {
                // VIEW_LOADING means this is the initial or retried load; any other state means
                // the response came from a refresh or load-more gesture.
                if (contentLayout.getViewState().equals(LoadContentLayout.ContentState.VIEW_LOADING)){
                    //首次加载
                    if (result == null || result.size() == 0){
                        // A null or empty first page shows the empty view and leaves list
                        // untouched.
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                    }else{
                        list.addAll(result);
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    //刷新加载
                    if ( currentPage == 0){
                        //下拉刷新
                        list.clear();
                        // Page 0 replaces the whole list instead of appending, so a
                        // pull-to-refresh does not duplicate items already shown.
                        list.addAll(result);
                        refreshLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                    }else if( currentPage > 0 && result.size() > 0){
                        //上拉加载
                        list.addAll(result);
                        refreshLayout.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }else{
                        // A later page with no items appends nothing. For example, if currentPage
                        // 3 returns an empty list, only h() is called and the earlier items stay.
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void getActiveListError(String msg) {
                // Error handling follows the phase: the full error view on a first load, otherwise
                // whichever gesture the refresh layout reports as in progress.
                if (contentLayout.getViewState().equals(LoadContentLayout.ContentState.VIEW_LOADING)){
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_ERROR);
                }else if(refreshLayout.getState() == RefreshState.Refreshing){
                    refreshLayout.finishRefresh();
                }else if(refreshLayout.getState() == RefreshState.Loading){
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
                // Any error message containing this fixed phrase also triggers a(false) on the
                // refresh layout, whatever the phase.
                if (msg.contains("没有更多数据")){
                    refreshLayout.setEnableLoadMore(false);
                }
                Toast toast = Toast.makeText(ActiveListActivity.this, msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    //初始化
    private void initSet(){
        setRecyclerView();
        setRefreshLayout();
        ivBack.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        contentLayout.setReLoad(new LoadContentLayout.LoadingListener() {
            @Override
            public void load() {
                // A retry re-requests the current page value, which is 0 unless a refresh or
                // load-more has changed it.
                viewModel.getActiveList(currentPage);
            }
        });
    }

    private void setRecyclerView(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ActiveListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new OnRecyclerViewItemClickListener<View>() {
            @Override
            public void onItemClick(View mView, int position) {
                // position indexes straight into list, which matches the adapter's rows because
                // both share one instance.
                ActiveItemBean bean = list.get(position);
                // Type "20001" opens ActiveAdActivity. Type "20002" opens the intro or the
                // seven-days page, depending on isApply. Other types open nothing.
                if ("20001".equals(bean.getAdvertType())) {
                    Intent intent = new Intent(ActiveListActivity.this, ActiveAdActivity.class);
                    intent.putExtra("linkAdvertId", bean.getId());
                    startActivity(intent);
                } else if ("20002".equals(bean.getAdvertType())) {
                    //未申请时跳转七天活动介绍页
                    if (!bean.isApply()) {
                        Intent intent = new Intent(ActiveListActivity.this, SevenDaysIntroduceActivity.class);
                        intent.putExtra("linkAdvertId", bean.getId());
                        intent.putExtra("is_show_join_btn", true);
                        intent.putExtra("onShelf", bean.getOnShelf());
                        startActivity(intent);
                    } else if (bean.isApply()){
                        //已申请时跳转七天活动页面
                        Intent intent = new Intent(ActiveListActivity.this, SevenDaysActivity.class);
                        intent.putExtra("linkAdvertId", bean.getId());
                        startActivity(intent);
                    }
                }
                // A collection record is written on every click, including clicks on items whose
                // type opens nothing.
                DbHelper.getInstance(ActiveListActivity.this).addDataCollection(66041000, System.currentTimeMillis(), 0 ,0);
            }
        });
    }

    private void setRefreshLayout(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 sends the success callback into the replace branch.
                currentPage = 0;
                refreshLayout.setEnableLoadMore(true);
                viewModel.getActiveList(currentPage);
                refreshLayout.finishRefresh(10000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so after pages 0 and 1 the next pull asks for
                // page 2.
                currentPage++;
                viewModel.getActiveList(currentPage);
                refreshLayout.finishLoadMore(10000);
            }
        });
    }
}
