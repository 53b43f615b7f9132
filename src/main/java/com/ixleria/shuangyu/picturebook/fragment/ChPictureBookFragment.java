/*
 * Shows three horizontal rows of picture books, filled from the category list that a view model
 * loads. Opening the view starts a pull-to-refresh, and its listener asks the view model for the
 * categories. The category callback reveals the content and requests one book list per category.
 * Each book-list callback fills the row whose category name holds 初级, 中级 or 高级. Tapping a book
 * with perusal value 4 opens its detail screen and records a row through DbHelper. Tapping a row
 * header opens the more-books screen for the category at that list position, and a broadcast
 * receiver on the host activity reloads everything when its action arrives.
 */
package com.ixleria.shuangyu.picturebook.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.picturebook.activity.ChBookMoreActivity;
import com.ixleria.shuangyu.picturebook.adapter.ChPictureBookAdapter;
import com.ixleria.shuangyu.picturebook.entity.ChPicBookCategory;
import com.ixleria.shuangyu.picturebook.viewmodel.ChPictureBookViewModel;
import com.ixleria.shuangyu.picturebook.widget.ChBookCompleteReceiver;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 中文绘本
 */
public class ChPictureBookFragment extends LazyFragment implements View.OnClickListener {


    /**
     * Drives category loading: its refresh listener sends the request, and both view-model
     * callbacks end the refresh.
     */
    private SmartRefreshLayout refreshLayout;

    private LinearLayout layoutContent;


    /**
     * Created in initSet and released and nulled in onDestroyView, so it lives only as long as the
     * view.
     */
    private ChPictureBookViewModel viewModel;

    //绘本书列表
    private RecyclerView recyclerViewLow, recyclerViewMiddle, recyclerViewHigh;

    //绘本书列表数据adapter
    private ChPictureBookAdapter adapterLow, adapterMiddle, adapterHigh;

    //绘本书列表数据
    private List<ProductEntity> listLow, listMiddle, listHigh;

    //绘本分类数据
    private List<ChPicBookCategory> chPicBookCategoryList;

    /**
     * Read from the arguments in initViews; it stays null when no arguments were set and is empty
     * when the key is missing.
     */
    private String categoryId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be found before initSet wires them, and initSet starts the
        // first refresh after the view model and its callback exist.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ch_picture_book, container, false);
        initViews(rootView);
        initSet();
        initReceiver();
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void initViews(View parent) {
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId", "");
            Logger.i("传递数据 getArguments  categoryId=" + categoryId);
        }

        refreshLayout = (SmartRefreshLayout) parent.findViewById(R.id.ch_picture_book_refresh);

        ((TextView) parent.findViewById(R.id.ch_picture_book_tv_low)).setOnClickListener(this);
        ((TextView) parent.findViewById(R.id.ch_picture_book_tv_middle)).setOnClickListener(this);
        ((TextView) parent.findViewById(R.id.ch_picture_book_tv_high)).setOnClickListener(this);

        layoutContent = (LinearLayout) parent.findViewById(R.id.ch_picture_book_linear);
        // Invisible but still taking its space, until the first category result makes it visible.
        layoutContent.setVisibility(View.INVISIBLE);
        recyclerViewLow = (RecyclerView) parent.findViewById(R.id.ch_picture_book_recyclerview_low);
        recyclerViewMiddle = (RecyclerView) parent.findViewById(R.id.ch_picture_book_recyclerview_middle);
        recyclerViewHigh = (RecyclerView) parent.findViewById(R.id.ch_picture_book_recyclerview_high);
    }

    private void initSet() {
        // The callback is attached right after creation and before autoRefresh below, so the first
        // category result always finds a listener.
        viewModel = new ChPictureBookViewModel();
        initViewModelCallBack();

        //加载与刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Each refresh reloads the categories, and their callback in turn reloads all
                // three rows.
                viewModel.getPictureBookCategory();
                // Ends the refresh after a 10000 ms delay at the latest; both callbacks finish it
                // earlier once the request answers.
                refreshlayout.finishRefresh(10000);
            }
        });
        // Fires the refresh listener above, so this is what sends the first category request.
        refreshLayout.autoRefresh();
        refreshLayout.setReboundDuration(10000);

        //初级绘本
        //布局管理器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewLow.setLayoutManager(mLinearLayoutManager);
        // Spacing of 10 between items in white; the middle and high rows are set up the same way.
        recyclerViewLow.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, 10, R.color.white));
        // The adapter holds this list instance, so later updates clear and refill it in place
        // instead of replacing it.
        listLow = new ArrayList<>();
        adapterLow = new ChPictureBookAdapter(getActivity(), listLow);
        recyclerViewLow.setAdapter(adapterLow);
        adapterLow.setClickListener(new OnRecyclerViewItemClickListener<View>() {
            @Override
            public void onItemClick(View item, int position) {
                ProductEntity entity = listLow.get(position);
                // Only a non-null entry whose perusal value is 4 opens the detail screen; other
                // taps do nothing.
                if (entity != null && entity.getPerusal() == 4) {
                    CommonUtils.toChBookDetail(getActivity(), entity);
                    // Records the tap with the current time and the product id; the middle and
                    // high rows pass their own first argument.
                    DbHelper.getInstance(getActivity()).addDataCollection(64031100, System.currentTimeMillis(), entity.getProductId(), 0);
                }
            }
        });


        //中级绘本
        //布局管理器
        LinearLayoutManager mLinearLayoutManagerMiddle = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMiddle.setLayoutManager(mLinearLayoutManagerMiddle);
        recyclerViewMiddle.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, 10, R.color.white));
        listMiddle = new ArrayList<>();
        adapterMiddle = new ChPictureBookAdapter(getActivity(), listMiddle);
        recyclerViewMiddle.setAdapter(adapterMiddle);
        adapterMiddle.setClickListener(new OnRecyclerViewItemClickListener<View>() {
            @Override
            public void onItemClick(View item, int position) {
                // Positions past the list end fail the check, e.g. with 3 books position 3 does
                // nothing.
                if (position < listMiddle.size() && listMiddle.get(position).getPerusal() == 4) {
                    CommonUtils.toChBookDetail(getActivity(), listMiddle.get(position));
                    DbHelper.getInstance(getActivity()).addDataCollection(64032100, System.currentTimeMillis(), listMiddle.get(position).getProductId(), 0);
                }
            }
        });


        //高级绘本
        //布局管理器
        LinearLayoutManager mLinearLayoutManagerHigh = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHigh.setLayoutManager(mLinearLayoutManagerHigh);
        recyclerViewHigh.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, 10, R.color.white));
        listHigh = new ArrayList<>();
        adapterHigh = new ChPictureBookAdapter(getActivity(), listHigh);
        recyclerViewHigh.setAdapter(adapterHigh);
        adapterHigh.setClickListener(new OnRecyclerViewItemClickListener<View>() {
            @Override
            public void onItemClick(View item, int position) {
                if (position < listHigh.size() && listHigh.get(position).getPerusal() == 4) {
                    CommonUtils.toChBookDetail(getActivity(), listHigh.get(position));
                    DbHelper.getInstance(getActivity()).addDataCollection(64033100, System.currentTimeMillis(), listHigh.get(position).getProductId(), 0);
                }
            }
        });
    }

    private void initViewModelCallBack() {
        viewModel.setCallBack(new ChPictureBookViewModel.PictureBookCallBack() {
            @Override
            public void onError(String msg) {
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // Only a running refresh is finished, so an error from a broadcast-triggered
                // reload, which starts no refresh, leaves the layout alone.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void chineseBookCategorySuccess(List<ChPicBookCategory> data) {
                refreshLayout.finishRefresh();

                // Kept for onClick, which picks categories by index 0, 1 and 2.
                chPicBookCategoryList = data;

                layoutContent.setVisibility(View.VISIBLE);

                // One book-list request per category, each answered through
                // getCategoryBookListSuccess with its name; an empty list requests nothing and
                // leaves the rows as they were.
                for (ChPicBookCategory bean : chPicBookCategoryList) {
                    Logger.i("中文绘本分类获取成功：" + bean.getCategoryName());
                    viewModel.getCategoryBookList(bean.getCategoryId(), bean.getCategoryName());
                }
            }

            @Override
            public void getCategoryBookListSuccess(List<ProductEntity> data, String categoryName) {
                // Matching is by substring in this order, so a name holding none of the three
                // words is dropped, and if two categories match the same row the later answer
                // replaces the earlier.
                if (categoryName.contains("初级")) {
                    Logger.i(categoryName + "数据填充");
                    listLow.clear();
                    listLow.addAll(data);
                    adapterLow.notifyDataSetChanged();
                } else if (categoryName.contains("中级")) {
                    Logger.i(categoryName + "数据填充");
                    listMiddle.clear();
                    listMiddle.addAll(data);
                    adapterMiddle.notifyDataSetChanged();
                } else if (categoryName.contains("高级")) {
                    Logger.i(categoryName + "数据填充");
                    listHigh.clear();
                    listHigh.addAll(data);
                    adapterHigh.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        try {
            switch (v.getId()) {
                case R.id.ch_picture_book_tv_low:
                    // Header taps take the category by position, not by the name matching used for
                    // the rows, so the low, middle and high categories must come first in that
                    // order. If the categories have not loaded yet, or fewer than needed exist,
                    // the lookup throws and the catch below shows a toast instead of opening the
                    // screen.
                    intent.putExtra("title", chPicBookCategoryList.get(0).getCategoryName());
                    intent.putExtra("categoryId", chPicBookCategoryList.get(0).getCategoryId());
                    // Records the header tap with the current time and a zero product id.
                    DbHelper.getInstance(getActivity()).addDataCollection(64031200, System.currentTimeMillis(), 0, 0);
                    break;
                case R.id.ch_picture_book_tv_middle:
                    intent.putExtra("title", chPicBookCategoryList.get(1).getCategoryName());
                    intent.putExtra("categoryId", chPicBookCategoryList.get(1).getCategoryId());
                    DbHelper.getInstance(getActivity()).addDataCollection(64032200, System.currentTimeMillis(), 0, 0);
                    break;
                case R.id.ch_picture_book_tv_high:
                    intent.putExtra("title", chPicBookCategoryList.get(2).getCategoryName());
                    intent.putExtra("categoryId", chPicBookCategoryList.get(2).getCategoryId());
                    DbHelper.getInstance(getActivity()).addDataCollection(64033200, System.currentTimeMillis(), 0, 0);
                    break;
                default:
                    break;
            }
            intent.setClass(getActivity(), ChBookMoreActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached on any exception above, including a category list that is still null.
            Toast toast = Toast.makeText(getActivity(), "数据有误~~", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * Registered on the hosting activity. onDestroyView unregisters it.
     */
    private ChBookCompleteReceiver mReceiver;

    private void initReceiver() {
        mReceiver = new ChBookCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixleria.shuangyu.CH_BOOK_COMPLETE");
        // Registered only while attached to an activity; without one the receiver is created but
        // never registered.
        if (getActivity() != null) {
            getActivity().registerReceiver(mReceiver, filter);
        }

        mReceiver.setReceiverCallBack(new ChBookCompleteReceiver.ReceiverCallBack() {
            @Override
            public void onReceiverSuccess(Context context, Intent intent) {
                Logger.d("接收到了广播：com.ixleria.shuangyu.CH_BOOK_COMPLETE");

                // Reloads the categories, which re-requests every book row as a pull-to-refresh
                // does, but without showing the refresh indicator.
                viewModel.getPictureBookCategory();
            }
        });
    }


    /**
     * Releases the view model, then unregisters the receiver from the activity it was registered
     * on. Both are created with the view, so a recreated view starts with its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
        if (mReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
            mReceiver = null;
        }
    }
}
