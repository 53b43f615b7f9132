/*
 * Lists every user who checked in, in a vertical list. A single request fills the model's user
 * list. A LoadContentLayout switches between the content, empty and error states, and its reload
 * hook repeats the same request.
 */
package com.ixleria.shuangyu.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.databinding.ActivityClockedPeopleBinding;
import com.ixleria.shuangyu.mine.adapter.ClockedPeopleAdapter;
import com.ixleria.shuangyu.mine.viewmodel.ClockedPeopleVModel;
import com.ixleria.shuangyu.widget.LoadContentLayout;

public class ClockedPeopleActivity extends RootActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are declared below but assigned here and in initViews.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clocked_people);

        // initViews must come first, because initSet hands viewModel.userList to the adapter.
        initViews();
        initSet();

        viewModel.getClockedUsers();
    }

    private ClockedPeopleVModel viewModel;
    private ActivityClockedPeopleBinding binding;
    private RecyclerView recyclerView;
    private ClockedPeopleAdapter adapter;
    private LoadContentLayout loadContentLayout;

    private void initViews() {
        recyclerView = binding.clockedPeopleRecyclerView;
        loadContentLayout=binding.clockedPeopleLoadLayout;

        viewModel = new ClockedPeopleVModel(new ClockedPeopleVModel.ClockedPeopleCallBack() {

            @Override
            public void getClockedPeopleSuccess() {
                // A null or empty list shows the empty state instead of the list.
                if (viewModel.userList != null && viewModel.userList.size() != 0) {
                    loadContentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                    adapter.notifyDataSetChanged();
                }else {
                    loadContentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                }
            }

            @Override
            public void getClockedPeopleError(String msg) {
                // A failure shows the error state, from which the layout's reload hook can retry,
                // plus a toast with the message.
                loadContentLayout.setViewState(LoadContentLayout.ContentState.VIEW_ERROR);
                Toast toast = Toast.makeText(ClockedPeopleActivity.this, msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    private void initSet() {
        binding.clockedPeopleIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the model's own list, so a refill only needs notifyDataSetChanged.
        adapter = new ClockedPeopleAdapter(this, viewModel.userList);
        recyclerView.setAdapter(adapter);

        loadContentLayout.setReLoad(new LoadContentLayout.LoadingListener() {
            @Override
            public void load() {
                viewModel.getClockedUsers();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the model never having been created before the model is released.
        if (viewModel!=null){
            viewModel.onDestroy();
        }
    }
}
