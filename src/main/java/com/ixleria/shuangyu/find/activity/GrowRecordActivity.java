/*
 * Shows the user's Lexile history in a vertical RecyclerView with sticky section headers, or an
 * empty-state layout when there is nothing to show. onCreate attaches a LexileEvalViewModel
 * callback and passes the view model's history list to the adapter by reference. It then starts
 * the request. The view model fills that list and calls getLexileHistorySuccess, which switches
 * between list and empty state and notifies the adapter. The back button finishes the activity,
 * and onDestroy releases the view model.
 */
package com.ixleria.shuangyu.find.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ActivityGrowRecordBinding;
import com.ixleria.shuangyu.find.adapter.GrowRecordHeaderBindingAdapter;
import com.ixleria.shuangyu.find.viewmodel.LexileEvalViewModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * 成长记录
 */

public class GrowRecordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GrowRecordActivity";

    private ActivityGrowRecordBinding mBinding;

    private LexileEvalViewModel mViewModel;

    private RecyclerView mRecyclerView;
    private GrowRecordHeaderBindingAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_grow_record);
        mViewModel = new LexileEvalViewModel();
        // The callback is attached before initData issues any request, so every response has a
        // listener.
        mViewModel.setLexileEvalCallback(mLexileEvalCallback);

        mBinding.ivBack.setOnClickListener(this);

        mRecyclerView = mBinding.recyclerView;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets the view model's history list itself, not a copy made here, so rows
        // change only when the view model fills that list and notifyDataSetChanged runs in the
        // success callback.
        mAdapter = new GrowRecordHeaderBindingAdapter(this, mViewModel.mLexileHistoryDataList);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        // The sticky-header decoration caches header views. Clearing that cache on every full data
        // change keeps headers in step with the rows after the history loads.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Runs last, so the adapter and decoration exist before any result can be delivered.
        initData();
    }

    private void initData() {
        // Both the success callback and the no-data callback hide this loading indicator again.
        showLoadingProgress();
        mViewModel.reqLexileHistoryList();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    private LexileEvalViewModel.LexileEvalCallback mLexileEvalCallback = new LexileEvalViewModel.LexileEvalCallback() {
        @Override
        public void getLexileHistorySuccess() {
            Log.d(TAG, "getLexileHistorySuccess==>");
            disLoadingProgress();
            // An empty list hides the RecyclerView and shows layoutNoData, and a non-empty list
            // does the reverse, so each result sets both views explicitly.
            if (mViewModel.mLexileHistoryDataList.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                mBinding.layoutNoData.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mBinding.layoutNoData.setVisibility(View.GONE);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void getBabyAgeSuccess() {

        }

        @Override
        public void getLexileReportSuccess() {

        }

        @Override
        public void getQuestionListSuccess() {

        }

        @Override
        public void getLexileResultSuccess() {

        }

        @Override
        public void getLexileCertInfoSuccess() {

        }

        @Override
        public void noDataError(String errorMsg) {
            // On this path the loader is hidden and the empty state is shown even if rows were
            // loaded earlier, and the message is then handed to showToast.
            disLoadingProgress();
            mRecyclerView.setVisibility(View.GONE);
            mBinding.layoutNoData.setVisibility(View.VISIBLE);
            showToast(errorMsg);
        }

        @Override
        public void showToast(String toastMsg) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model that onCreate created for this screen.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }
}
