/*
 * Shows a learner's study report: reading totals, a speech score with a radar chart, and a pie
 * chart of reading themes, all filled from one PersonDetailEntity fetched through
 * StudyReportViewModel. onCreate binds the views, wires the pull-to-refresh listener and the
 * title-bar time picker, then creates the view model and its callback. Every fetch passes the
 * current timeValue, which the picker changes. The pie chart is drawn lazily: on load only if the
 * voice section is hidden or the chart was already shown, otherwise once the user scrolls it into
 * view. isDestroy makes late callbacks do nothing after the page is destroyed.
 */
package com.ixleria.shuangyu.grow.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.github.mikephil.charting.charts.RadarChart;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.grow.entity.PersonDetailEntity;
import com.ixleria.shuangyu.grow.viewmodel.StudyReportViewModel;
import com.ixleria.shuangyu.grow.widget.PieChartView;
import com.ixleria.shuangyu.grow.widget.SelectPopAdapter;
import com.ixleria.shuangyu.grow.widget.SelectPopBean;
import com.ixleria.shuangyu.grow.widget.SelectPopWindow;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.DrawableUtil;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习报告页面
 */
public class StudyReportActivity extends BaseActivity {

    /**
     * Labels for the time picker; index i here pairs with timeValueArray[i], so both arrays must
     * keep the same length and order.
     */
    private final String[] timeArray = {"近半个月", "近一个月", "近三个月", "近六个月", "近一年"};
    /**
     * Values passed to getPersonalDetail; for example choosing index 2 (the three-month label)
     * requests with 3.
     */
    private final int[] timeValueArray = {1, 2, 3, 4, 5};

    private SmartRefreshLayout refreshLayout;
    private PieChartView pieChartView;
    private LinearLayout layoutTheme;
    //语音评价布局
    private LinearLayout layoutVoice;

    /**
     * Last non-null response; setPieChartView reads its theme list, so it must be set before the
     * chart is drawn.
     */
    private PersonDetailEntity personDetailEntity;
    private StudyReportViewModel viewModel;
    //标题栏右上角的文本
    private TextView titleBarRight;
    //雷达图
    private RadarChart radarChart;

    //时间下拉选择框
    private SelectPopWindow popWindow;
    private List<SelectPopBean> popBeanList;
    //是否初始化饼状图
    private boolean isInitPieChart = false;
    //当前时间段的值
    private int timeValue;
    /**
     * Set in onDestroy so view-model callbacks that arrive afterwards return before touching any
     * view.
     */
    private boolean isDestroy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_report);
        initViews();
        initSet();
        initViewModel();
    }

    /**
     * Only binds and styles views; no report data appears until the first successful response.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.study_report_tv_yuedu))
                .setBackgroundDrawable(DrawableUtil.getCornerRectangle(this,
                        2, Color.parseColor("#FE6684")));

        ((TextView) findViewById(R.id.study_report_tv_yuedujianyi))
                .setBackgroundDrawable(DrawableUtil.getCornerRectangle(this,
                        3, Color.parseColor("#FE6684")));

        ((TextView) findViewById(R.id.study_report_tv_yuyin))
                .setBackgroundDrawable(DrawableUtil.getCornerRectangle(this,
                        2, Color.parseColor("#2CC8D7")));

        ((TextView) findViewById(R.id.study_report_tv_yuyinjianyi))
                .setBackgroundDrawable(DrawableUtil.getCornerRectangle(this,
                        3, Color.parseColor("#2CC8D7")));

        ((TextView) findViewById(R.id.study_report_tv_xingqu))
                .setBackgroundDrawable(DrawableUtil.getCornerRectangle(this,
                        2, Color.parseColor("#FFCC00")));

        ((TextView) findViewById(R.id.study_report_tv_xuexijianyi))
                .setBackgroundDrawable(DrawableUtil.getCornerRectangle(this,
                        3, Color.parseColor("#FFCC00")));

        ((LinearLayout) findViewById(R.id.title_bar_linear_back))
                .setOnClickListener(view -> {
                    finish();
                });

        ((TextView) findViewById(R.id.title_bar_title))
                .setText(SPUtils.getString("user_name", "学情报告"));

        titleBarRight = findViewById(R.id.title_bar_tv_right);
        radarChart = findViewById(R.id.study_report_raderchart);

        layoutTheme = findViewById(R.id.study_report_layout_xingqu);
        layoutVoice = findViewById(R.id.study_report_layout_voice);

        refreshLayout = findViewById(R.id.study_report_refresh);
        pieChartView = findViewById(R.id.pie_chart_view);
        pieChartView.setInnerRadius(0.45f);
        // Sizes are converted from dp so text and padding scale with screen density; 14dp becomes
        // 42px at density 3.
        pieChartView.setItemTextSize(DisplayUtils.dip2px(this, 14));
        pieChartView.setTextPadding(DisplayUtils.dip2px(this, 5));
        pieChartView.setItemTextColor(0xff666666, 0xff333333);
    }

    private void initSet() {
        // Matches the first picker item, which showPopWindow marks selected, so the first request
        // covers the half-month range.
        timeValue = timeValueArray[0];

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Every refresh reads the current timeValue, so a range picked earlier still
                // applies to later pull-to-refresh.
                viewModel.getPersonalDetail(timeValue);
            }
        });

        titleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker window is only built on the first tap.
                showPopWindow();
            }
        });
    }

    private void initViewModel() {
        viewModel = new StudyReportViewModel();
        viewModel.setCallBack(new StudyReportViewModel.ResCallBack() {
            @Override
            public void onError(String msg) {
                // Callbacks can arrive after the activity is destroyed; returning here keeps
                // destroyed views from being updated.
                if (isDestroy) {
                    return;
                }
                //停止刷新
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                showToast(msg);
            }

            @Override
            public void getPersonDetailSuccess(PersonDetailEntity entity) {
                if (isDestroy) {
                    return;
                }
                // Same check and call as in onError, made before the null test so it runs even
                // when entity is null.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                // A null entity leaves personDetailEntity and every view exactly as the previous
                // load left them.
                if (entity != null) {
                    personDetailEntity = entity;
                    ((TextView) findViewById(R.id.study_report_read_comment))
                            .setText(personDetailEntity.getReadComment());

                    TextView tvTime = findViewById(R.id.study_report_time);
                    TextView tvBooks = findViewById(R.id.study_report_books);
                    TextView tvScore = findViewById(R.id.study_report_read_score);
                    TextView tvBooks90 = findViewById(R.id.study_report_90_books);
                    TextView tvBooks60 = findViewById(R.id.study_report_60_books);
                    TextView tvWords = findViewById(R.id.study_report_read_words);

                    tvTime.setText(String.valueOf(personDetailEntity.getTotalTime()));
                    tvBooks.setText(String.valueOf(personDetailEntity.getVolume()));
                    tvBooks90.setText(String.valueOf(personDetailEntity.getVolumeMore()));
                    tvBooks60.setText(String.valueOf(personDetailEntity.getVolumeLess()));
                    tvWords.setText(String.valueOf(personDetailEntity.getVocabulary()));

                    // Without speech analysis the whole voice section is hidden, which also makes
                    // the pie chart draw right away further down.
                    if (personDetailEntity.getSpeechAnalysis() != null) {
                        // Rounds half up by adding 0.5 before truncating: 86.5 becomes 87, 86.4
                        // stays 86.
                        int score = (int) (personDetailEntity.getSpeechAnalysis().getScore() + 0.5f);
                        tvScore.setText(String.valueOf(score));
                        layoutVoice.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.study_report_radar_score))
                                .setText(String.valueOf(score));
                        ((TextView) findViewById(R.id.study_report_record_comment))
                                .setText(personDetailEntity.getSpeechComment());

                        viewModel.initRaderChart(StudyReportActivity.this, radarChart, personDetailEntity.getSpeechAnalysis());
                    } else {
                        layoutVoice.setVisibility(View.GONE);
                    }

                    // A null or empty theme list hides the theme section, so the scroll trigger
                    // below never draws the chart.
                    if (personDetailEntity.getThemeList() != null && !personDetailEntity.getThemeList().isEmpty()) {
                        layoutTheme.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.study_report_theme_comment))
                                .setText(personDetailEntity.getThemeComment());

                        // Draws now if the scroll trigger already revealed the chart once (a
                        // reload or a new time range), or if the voice section is gone; otherwise
                        // drawing waits for the scroll listener.
                        if (isInitPieChart || layoutVoice.getVisibility() == View.GONE) {
                            setPieChartView();
                        }

                    } else {
                        layoutTheme.setVisibility(View.GONE);
                    }
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int heightTag;
        int screenHeight = DisplayUtils.getScreenHeight();
        //饼图在屏幕上的位置 （相对整个屏幕左上角的位置）
        int[] location = new int[2];
        pieChartView.getLocationOnScreen(location);

        int pieChartX = location[0];
        int pieChartY = location[1];

        int bottom = pieChartView.getBottom();

        int pieChartHeight = bottom - pieChartView.getTop();
        Logger.d("距离屏幕顶部=" + pieChartY + ", 饼图高度=" + pieChartHeight);

        //条件为 距离屏幕顶部的高度-屏幕高度+饼图高度的0.3
        heightTag = (int) (pieChartY - screenHeight + pieChartHeight * 0.3);

        ((NestedScrollView) findViewById(R.id.study_report_scrollview))
                .setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Fires at most once, since isInitPieChart stays true afterwards and later
                        // loads redraw through the success callback; it also waits until the theme
                        // section is visible.
                        if (!isInitPieChart && scrollY > heightTag && layoutTheme.getVisibility() == View.VISIBLE) {
                            isInitPieChart = true;
                            setPieChartView();
                        }
                    }
                });
    }

    private void setPieChartView() {
        // Clears old slices so a reload replaces the previous set instead of appending to it.
        pieChartView.clearData();
        int[] colors = {0xfffe6684, 0xFFFFCD00, 0xFF00CCA2, 0xFF4D7BF3};
        int i = 0;
        for (PersonDetailEntity.ThemeBean bean : personDetailEntity.getThemeList()) {
            // Colours cycle by index modulo 4, so a fifth theme reuses the first colour.
            pieChartView.addItemType(new PieChartView.ItemType(bean.getTheme(), bean.getPercentage(), colors[i % colors.length]));
            i++;
        }
        pieChartView.startAnim();
    }

    //显示下拉选择框
    private void showPopWindow() {
        // Built once and kept; later taps reuse the same window and bean list, so the chosen range
        // stays marked between openings.
        if (popWindow == null) {
            popWindow = new SelectPopWindow(this);
            popBeanList = new ArrayList<>();

            for (String content : timeArray) {
                SelectPopBean bean = new SelectPopBean();
                bean.setContent(content);
                popBeanList.add(bean);
            }

            popBeanList.get(0).setSelect(true);
            popWindow.setItemClickListener(new SelectPopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the range that is already selected only closes the window, with no
                    // reload.
                    if (popWindow.getAdapter().getSelectPosition() != position) {
                        popWindow.getAdapter().setSelectPosition(position);
                        popWindow.dismiss();

                        //按时间查询，更新UI
                        titleBarRight.setText(popBeanList.get(position).getContent());
                        // getPersonalDetail reads timeValue, so setting it here makes the next
                        // request use the newly chosen range.
                        timeValue = timeValueArray[position];
                        refreshLayout.autoRefresh();
                    } else {
                        popWindow.dismiss();
                    }
                }
            });
        }
        View topLine = findViewById(R.id.study_report_top_line);
        // The same popBeanList is passed every time, anchored below the top line view.
        popWindow.show(topLine, popBeanList);

    }

    @Override
    protected void onDestroy() {
        // Flag set first, so any callback fired while the view model shuts down is already
        // ignored.
        isDestroy = true;
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        super.onDestroy();
    }
}
