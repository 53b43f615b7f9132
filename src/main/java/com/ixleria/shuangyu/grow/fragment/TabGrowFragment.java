/*
 * Growth tab screen that shows the user's study figures and two weekly comparison bar charts, with
 * pull-to-refresh. onCreateView runs three steps in order. initViews binds the views and creates
 * the GrowViewModel. initSet wires refresh and a delayed re-read of the user's name and avatar.
 * initViewModel registers the result callback before firing the first request. Each success fills
 * the texts and charts, works out rounded lead or lag figures, and picks the Lexile label, which
 * onClick later reads to choose the activity to open. onDestroy passes destruction on to the view
 * model.
 */
package com.ixleria.shuangyu.grow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.find.activity.GrowRecordActivity;
import com.ixleria.shuangyu.find.activity.LexileEvalActivity;
import com.ixleria.shuangyu.grow.activity.StudyReportActivity;
import com.ixleria.shuangyu.grow.entity.GrowthEntity;
import com.ixleria.shuangyu.grow.viewmodel.GrowViewModel;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.DrawableUtil;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.UIHandler;
import com.ixleria.shuangyu.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 成长
 *
 */

public class TabGrowFragment extends LazyFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvLexileValue;
    private TextView tvStudyNumber;
    private BarChart chartTime;
    private BarChart chartBook;

    private GrowViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_grow, container, false);
        // Any exception in the three init steps is only printed. The inflated view is still
        // returned, possibly with some listeners or the first request never set up.
        try {
            // Must run first because it assigns refreshLayout, the TextViews and viewModel, which
            // the next two steps dereference.
            initViews(view);
            initSet();
            // Registers the callback before getPersonalGrowth, so the first response has a
            // receiver.
            initViewModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initViews(View view) {
        RelativeLayout relStudy = (RelativeLayout) view.findViewById(R.id.tab_grow_my_study);
        relStudy.setOnClickListener(this);

        RelativeLayout relLexile = (RelativeLayout) view.findViewById(R.id.tab_grow_lexile);
        relLexile.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.tab_grow_refresh);

        tvName = (TextView) view.findViewById(R.id.tab_grow_username);
        // Name and avatar come from stored preferences, with an empty string when nothing is
        // stored.
        tvName.setText(SPUtils.getString("user_name", ""));
        tvLexileValue = (TextView) view.findViewById(R.id.tab_grow_lexile_value);
        tvStudyNumber = (TextView) view.findViewById(R.id.tab_grow_study_number);
        ivHead = (CircleImageView) view.findViewById(R.id.tab_grow_iv_head);
        ImageWorker.loadUserHeadIcon(getActivity(), ivHead, SPUtils.getString("user_head", ""));

        ImageView ivBack = (ImageView) view.findViewById(R.id.tab_grow_iv_head_back);
        ivBack.setBackgroundDrawable(DrawableUtil.getCornerRectangle(getActivity(), 34, getActivity().getResources().getColor(R.color.white)));

        // Created here so that initSet's refresh listener and initViewModel both find it already
        // assigned.
        viewModel = new GrowViewModel();
        chartTime = (BarChart) view.findViewById(R.id.tab_grow_chart_time);
        // An empty no-data text keeps the charts blank until data arrives.
        chartTime.setNoDataText("");
        chartBook = (BarChart) view.findViewById(R.id.tab_grow_chart_books);
        chartBook.setNoDataText("");

    }

    private void initSet() {
        // Only pull-down refresh is wanted here; the refresh reruns the same request, and the
        // callback stops the spinner.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {   //刷新页面
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                viewModel.getPersonalGrowth();
            }
        });

        // After 1500 ms the name and avatar are read from preferences again, so values written in
        // that time still show.
        UIHandler.postDelay2UI(new Runnable() {
            @Override
            public void run() {
                ImageWorker.loadUserHeadIcon(getActivity(), ivHead, SPUtils.getString("user_head", ""));
                tvName.setText(SPUtils.getString("user_name", ""));
            }
        }, 1500L);
    }

    private void initViewModel() {
        viewModel.setCallBack(new GrowViewModel.ResCallBack() {
            @Override
            public void onError(String message) {
                // The response can arrive after the fragment is detached or its view is gone, and
                // touching views then would fail.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                // The spinner is stopped only when a pull-to-refresh is running, since the first
                // load is not started by a pull.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                showToast(message);
            }

            @Override
            public void getPersonGrowSuccess(GrowthEntity event) {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                // A null result leaves every field showing its previous values, though the spinner
                // has already been stopped.
                if (event != null) {
                    ImageWorker.loadUserHeadIcon(getActivity(), ivHead, SPUtils.getString("user_head", ""));
                    tvName.setText(SPUtils.getString("user_name", ""));
                    ((TextView) getView().findViewById(R.id.tab_grow_today_time)).setText(String.valueOf((int) event.getTodayLearnTime()));
                    ((TextView) getView().findViewById(R.id.tab_grow_total_time)).setText(String.valueOf(event.getTotalLearnTime()));
                    ((TextView) getView().findViewById(R.id.tab_grow_days)).setText(String.valueOf(event.getCheckinDays()));
                    tvStudyNumber.setText(event.getWeekStudyNumber() + "人正在学习");
                    // The same helper draws each chart from the user's weekly value and the weekly
                    // average.
                    viewModel.initBarChart(chartTime, event.getWeekLearnTime(), event.getWeekLearnTimeAvg());
                    viewModel.initBarChart(chartBook, event.getWeekDubbingVolume(), event.getWeekDubbingVolumeAvg());

                    // (int)(x + 0.5) rounds non-negative values half up. For example, 7.6 and 5.4
                    // give 8 - 5 = 3, shown as 领先 3. 2.2 and 4.5 give 2 - 5 = -3, shown as 落后 3.
                    int weekLearnTime = (int) (event.getWeekLearnTime() + 0.5) - (int) (event.getWeekLearnTimeAvg() + 0.5);
                    TextView time1 = (TextView) getView().findViewById(R.id.tab_grow_study_time_compare1);
                    TextView time2 = (TextView) getView().findViewById(R.id.tab_grow_study_time_compare2);
                    // A difference of zero counts as leading. Only the magnitude goes into the
                    // second TextView, and the label carries the sign.
                    if (weekLearnTime >= 0) {
                        time1.setText("领先");
                        time2.setText(String.valueOf(weekLearnTime));
                    } else {
                        time1.setText("落后");
                        time2.setText(String.valueOf(-weekLearnTime));
                    }


                    // Same rounding and sign handling as the study-time comparison, applied to
                    // weekly dubbing volume.
                    int weekBooks = (int) (event.getWeekDubbingVolume() + 0.5) - (int) (event.getWeekDubbingVolumeAvg() + 0.5);
                    TextView book1 = (TextView) getView().findViewById(R.id.tab_grow_study_book_compare1);
                    TextView book2 = (TextView) getView().findViewById(R.id.tab_grow_study_book_compare2);
                    if (weekBooks >= 0) {
                        book1.setText("领先");
                        book2.setText(String.valueOf(weekBooks));
                    } else {
                        book1.setText("落后");
                        book2.setText(String.valueOf(-weekBooks));

                    }
                    // Only the exact string "0" shows the prompt. onClick relies on this prompt
                    // text to route the user to the Lexile test.
                    if ("0".equals(event.getLexileValue())) {
                        tvLexileValue.setText(getString(R.string.now_to_lexile_test));
                    } else {
                        tvLexileValue.setText(event.getLexileValue());
                    }
                    // An empty or null URL skips loading, so the previous top image stays in
                    // place.
                    if (!TextUtils.isEmpty(event.getBackroudImage())) {
                        ImageView topImg = (ImageView) getView().findViewById(R.id.tab_grow_top_img);
                        Glide.with(getActivity()).load(event.getBackroudImage()).into(topImg);
                    }
                }
            }
        });
        // Initial load at view creation; later loads come only from pull-to-refresh.
        viewModel.getPersonalGrowth();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.tab_grow_my_study:
                startActivity(new Intent(getActivity(), StudyReportActivity.class));
                break;
            case R.id.tab_grow_lexile:
                // The route is chosen by comparing the displayed text with the prompt string. The
                // prompt opens the test, and any other text opens GrowRecordActivity.
                if (tvLexileValue.getText().toString().equals(getString(R.string.now_to_lexile_test))) {
                    Intent intent = new Intent(getActivity(), LexileEvalActivity.class);
                    intent.putExtra("lexileStage", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), GrowRecordActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is null if initViews threw before creating it, so the guard avoids a crash on
        // destroy.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
