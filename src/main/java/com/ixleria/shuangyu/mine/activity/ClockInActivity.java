/*
 * Drives the daily check-in screen. It shows a month calendar with checked-in days marked, a
 * horizontal strip of users who checked in, totals for users, days and study minutes, and one
 * button that either checks in or opens a share dialog. onCreate builds the view model with a
 * callback, wires the views, then fires several independent requests. Each reply lands in a
 * callback that reads the model's public fields and updates the binding. The calendar list, user
 * list, check-in flag and day count live in the model and are also changed here, so this screen
 * and the model share that state.
 */
package com.ixleria.shuangyu.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.ActivityClockInBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.mine.adapter.ClockedPeopleHorAdapter;
import com.ixleria.shuangyu.mine.viewmodel.ClockInVModel;
import com.ixleria.shuangyu.share.WXShareUtils;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.ClockSuccessDialog;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;

import java.util.Date;

public class ClockInActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ClockInVModel viewModel;
    private ClockedPeopleHorAdapter adapter;
    private CalendarView calendarView;
    /**
     * Twelve month names from a resource array, indexed by the calendar's one-based month minus
     * one.
     */
    private String[] months;
    private ActivityClockInBinding binding;
    /**
     * Built when the share picture name arrives; stays null until then, and the share handlers
     * fall back when it is null.
     */
    private View sharePicView;
    /**
     * Text drawn into the share bitmap; while empty, a share tap refetches it instead of sharing.
     */
    private String vocabularyData;
    /**
     * Stays true until the first successful month load; it decides whether a month-load failure
     * shows the retry dialog or only a toast.
     */
    private boolean isFirstGetClockInDaysSuccess=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtil.setStatusBarTransparent(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clock_in);
        // initViews must run first, because it creates viewModel and initSet hands
        // viewModel.userList to the adapter.
        initViews();
        initSet();
        // The loader is dismissed by whichever of the success or error callbacks below answers
        // first.
        showLoadingProgress();
        // User info is requested only when no local head image value is cached; any non-empty
        // value skips the request.
        if (TextUtils.isEmpty(SPUtils.getString("user_head_local", ""))) {
            viewModel.getUserInfo();//获取用户信息
        }
        viewModel.getClockedUsers();//获取打卡用户列表
        viewModel.getSharePic();//获取分享图片名
        viewModel.getVocabulary();//获取词汇数据
        // The month request string is year-month-1 with no zero padding, built from the calendar's
        // current year and month.
        String date = calendarView.getCurYear()+"-"+calendarView.getCurMonth()+"-"+"1";
        Logger.i("日期参数date="+date);
        viewModel.getClickInDays(date);//获取当月打卡日期
    }

    //初始化视图
    private void initViews() {
        recyclerView = binding.clockInRecyclerview;
        calendarView = binding.clockInCalendarView;
        months = getResources().getStringArray(R.array.all_month);
        // A month value of 1 reads months[0].
        binding.clockInTvMonth.setText(months[calendarView.getCurMonth() - 1]);
        binding.clockInTvYear.setText(String.valueOf(calendarView.getCurYear()));

        // Counts start at zero until the requests return; the people string goes through
        // Html.fromHtml so markup in its format resource is applied.
        String peopleText = String.format(getString(R.string.clock_in_people),0);
        binding.clockInTvNumber.setText(Html.fromHtml(peopleText));   //打卡人数
        binding.clockInTvDays.setText(String.format(getString(R.string.clock_in_days),0)); //打卡天数
        // Study minutes are the stored total plus the time since the last recorded mark, all in
        // milliseconds, truncated to whole minutes; for example 330000 ms gives 330000 / 1000 / 60
        // = 5.
        long time = ShuangYuApplication.getTotalTime() + (System.currentTimeMillis() - ShuangYuApplication.getLastMills());
        int minutes = (int) (time / 1000 / 60);
        Logger.i("app运行时长="+time+", 转换成分钟="+minutes);
        binding.clockInTvMin.setText(String.valueOf(minutes));  //app学习时长

        viewModel = new ClockInVModel(this, new ClockInVModel.ClockInCallBack() {
            @Override
            public void getClockInDaysSuccess() {
                disLoadingProgress();
                // After any success, later month-load failures, such as on a month change, only
                // toast and show no retry dialog.
                isFirstGetClockInDaysSuccess=false;
                // A negative day count leaves the label at its previous value.
                if (viewModel.clockInDays>=0){
                    binding.clockInTvDays.setText(String.format(getString(R.string.clock_in_days), viewModel.clockInDays));
                }

                // A null or empty list leaves the calendar's existing marks untouched.
                if (viewModel.calendarDatas != null&&viewModel.calendarDatas.size()>0) {
                    calendarView.setSchemeDate(viewModel.calendarDatas);
                    // When the model reports today as already checked in, today's date is stored
                    // in yyyy_MM_dd form under current_clockIn_date.
                    if (viewModel.isClockIn) {
                        binding.clockInBtn.setText("今日已打卡");
                        //保存今天的打卡日期
                        SPUtils.putString("current_clockIn_date", DateUtil.date2Str(new Date(System.currentTimeMillis()), "yyyy_MM_dd"));
                    }
                }else {
                    Logger.i("当前月份没有签到数据");
                }
            }

            @Override
            public void getClockInDaysError(String msg) {
                disLoadingProgress();
                Toast toast = Toast.makeText(ClockInActivity.this, "CalendarError: "+msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // The retry dialog appears only before the first success and cannot be cancelled.
                // Cancel closes the screen. Retry always reloads the current month, not a month
                // the user scrolled to.
                if (isFirstGetClockInDaysSuccess){
                    Dialog failDialog = new CustomNoticeDialog(ClockInActivity.this, "数据获取失败了~~", "取消", "重试", new CustomNoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancel() {
                            finish();
                        }
                        @Override
                        public void confirm() {
                            String date = calendarView.getCurYear()+"-"+calendarView.getCurMonth()+"-"+"1";
                            Logger.i("日期参数date="+date);
                            viewModel.getClickInDays(date);//重新获取当月打卡日期
                        }
                    });
                    failDialog.setCancelable(false);
                    failDialog.show();
                    VdsAgent.showDialog(failDialog);
                }


            }

            @Override
            public void getClockedPeopleSuccess() {
                disLoadingProgress();
                // An empty list keeps the zero count and the empty strip. The adapter holds the
                // model's own list, so notifyDataSetChanged is enough to show the new entries.
                if (viewModel.userList != null && viewModel.userList.size() != 0) {
                    String peopleText = String.format(getString(R.string.clock_in_people),viewModel.clockUsersCount);
                    binding.clockInTvNumber.setText(Html.fromHtml(peopleText));  //打卡总人数
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getClockedPeopleError(String msg) {
                Toast toast = Toast.makeText(ClockInActivity.this, "PeopleError: "+msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void clockInSuccess(CommonDataResponse<Boolean> response) {
                disLoadingProgress();
                // A false result changes nothing on screen.
                if (response.getData()) {
                    binding.clockInBtn.setText("今日已打卡");
                    viewModel.battleUsers();

                    //保存今天的打卡日期
                    String date = DateUtil.date2Str(new Date(System.currentTimeMillis()), "yyyy_MM_dd");
                    SPUtils.putString("current_clockIn_date", date);
                    String[] str = date.split("_");
                    Calendar calendar = getSchemeCalendar(Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                    // Today is added locally so the month does not have to be fetched again.
                    viewModel.calendarDatas.add(calendar); //添加当日签到日期
                    calendarView.setSchemeDate(viewModel.calendarDatas); //显示当日签到日期

                    // The day count is incremented locally rather than requested again.
                    viewModel.clockInDays++;
                    binding.clockInTvDays.setText(String.format(getString(R.string.clock_in_days), viewModel.clockInDays));  //更新打卡天数

                    viewModel.getClockedUsers();//更新打卡人数
                    // The share dialog opens right after a successful check-in.
                    shareToWX();//分享到微信
                }
            }

            @Override
            public void clockInError(String msg) {
                disLoadingProgress();
                Toast toast = Toast.makeText(ClockInActivity.this, "ClockInError: "+msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void getSharePic(String picName) {
                // Empty vocabulary data still shows a toast and is stored, so the share handlers
                // see it as empty and refetch.
                sharePicView = viewModel.setSharePicView(ClockInActivity.this,picName);
            }

            @Override
            public void getVocabulary(String data) {
                disLoadingProgress();
                if (TextUtils.isEmpty(data)) {
                    Toast toast = Toast.makeText(ClockInActivity.this, "数据出错了", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                vocabularyData = data;
            }

            @Override
            public void getVocabularyError(String msg) {
                disLoadingProgress();
                Toast toast = Toast.makeText(ClockInActivity.this, "VocabularyError: "+msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    //初始化设置
    private void initSet() {
        //打卡人列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Horizontal strip with a fixed spacing between items; tapping any item opens the full
        // list.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, OrientationHelper.HORIZONTAL, 10));
        adapter = new ClockedPeopleHorAdapter(this, viewModel.userList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                startActivity(new Intent(ClockInActivity.this, ClockedPeopleActivity.class));
            }
        });

        binding.clockInIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        //全部打卡用户列表跳转
        binding.clockInTvAllPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(ClockInActivity.this, ClockedPeopleActivity.class));
                // Records a collection event with a numeric code and the current time; each
                // control uses its own code.
                DbHelper.getInstance(ClockInActivity.this).addDataCollection(66064000,System.currentTimeMillis(),0,0);
            }
        });

        //打卡按钮的点击事件
        binding.clockInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DbHelper.getInstance(ClockInActivity.this).addDataCollection(66062000,System.currentTimeMillis(),0,0);
                // Minutes are recomputed on every tap, so the label also refreshes.
                long time = ShuangYuApplication.getTotalTime() + (System.currentTimeMillis() - ShuangYuApplication.getLastMills());
                int minutes = (int) (time / 1000 / 60);
                binding.clockInTvMin.setText(String.valueOf(minutes));
                // The five-minute minimum applies only before checking in. Once the day is checked
                // in, a tap skips the check and opens sharing.
                if (minutes < 5 && !viewModel.isClockIn) {
                    Toast toast = Toast.makeText(ClockInActivity.this, "学习时间不足5分钟，暂不能打卡", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else if (!viewModel.isClockIn) {//打卡
                    showLoadingProgress();
                    // The check-in request uses a dashed, zero-padded date, unlike the unpadded
                    // month request and the underscore form stored locally.
                    String date = DateUtil.date2Str(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
                    viewModel.clockIn(date);
                } else {//分享
                    shareToWX();
                }
            }
        });

        //日历表
        //设置日期的范围
        calendarView.setRange(2018, 6, calendarView.getCurYear() + 1, 1);
        //月份改变监听事件
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Fires on swipes and on the arrow buttons; each change shows the new month's name
                // and loads its marks.
                binding.clockInTvMonth.setText(months[month - 1]);
                binding.clockInTvYear.setText(String.valueOf(year));

                showLoadingProgress();
                String date = year+"-"+month+"-"+"1";
                viewModel.getClickInDays(date);
            }
        });
        //日期点击事件监听
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                // The event is logged on every tap, marked or not.
                if (isClick){
                    DbHelper.getInstance(ClockInActivity.this).addDataCollection(66063000,System.currentTimeMillis(),0,0);
                }
                // Only tapped days without a mark are checked. The three branches cover an earlier
                // day this month, an earlier month this year and an earlier year. Today and future
                // unmarked days get no message.
                if (isClick && !calendar.hasScheme()) {
                    if (calendar.getYear() == calendarView.getCurYear() && calendar.getMonth() == calendarView.getCurMonth() && calendar.getDay() < calendarView.getCurDay()) {
                        Toast toast = Toast.makeText(ClockInActivity.this, "已过打卡时间，暂不能补打卡哦~", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else if (calendar.getYear() == calendarView.getCurYear() && calendar.getMonth() < calendarView.getCurMonth()) {
                        Toast toast = Toast.makeText(ClockInActivity.this, "已过打卡时间，暂不能补打卡哦~", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else if (calendar.getYear() < calendarView.getCurYear()) {
                        Toast toast = Toast.makeText(ClockInActivity.this, "已过打卡时间，暂不能补打卡哦~", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            }
        });
        calendarView.refresh();

        //日历表左右选择的点击事件
        binding.clockInCalenderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Scrolling triggers onMonthChange, which loads that month's data.
                calendarView.scrollToNext(true);
            }
        });
        binding.clockInCalenderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                calendarView.scrollToPre(true);
            }
        });

        binding.clockInTvMin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DbHelper.getInstance(ClockInActivity.this).addDataCollection(66061000,System.currentTimeMillis(),0,0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the model release its resources when the screen goes away.
        viewModel.onDestroy();
    }


    /**
     * Builds a bare day entry for the scheme list from year, month and day; no other fields are
     * set.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    //分享到微信
    private void shareToWX() {
        // The dialog shows the current day count. Both buttons run the same steps and differ only
        // in the boolean passed to shareImage.
        ClockSuccessDialog clockSuccessDialog = new ClockSuccessDialog(ClockInActivity.this, String.valueOf(viewModel.clockInDays), new ClockSuccessDialog.OnShareClickListener() {
            @Override
            public void shareToWinxin(View v) {
                // Returns early when the app is not installed, so no event is logged in that case.
                if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
                    Toast toast = Toast.makeText(ClockInActivity.this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                // Falls back to a view built with an empty picture name if the name has not
                // arrived; otherwise only the head image is refreshed.
                if (sharePicView == null) {
                    sharePicView = viewModel.setSharePicView(ClockInActivity.this,"");
                } else {
                    viewModel.setHeadImage(sharePicView);//刷新一下头像
                }

                // Shares only when vocabulary text is present, then requests the share score.
                // Otherwise it shows the loader and refetches, and the user must tap again.
                if (!TextUtils.isEmpty(vocabularyData)) {
                    WXShareUtils.shareImage(viewModel.viewToBitmap(sharePicView, vocabularyData), false);
                    viewModel.shareScore();//分享加分
                } else {
                   showLoadingProgress();
                    viewModel.getVocabulary();
                }
                DbHelper.getInstance(ClockInActivity.this).addDataCollection(66066000,System.currentTimeMillis(),0,0);
            }

            @Override
            public void shareToPengyouquan(View v) {
                if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
                    Toast toast = Toast.makeText(ClockInActivity.this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                if (sharePicView == null) {
                    sharePicView = viewModel.setSharePicView(ClockInActivity.this,"");
                } else {
                    viewModel.setHeadImage(sharePicView);//刷新一下头像
                }

                if (!TextUtils.isEmpty(vocabularyData)) {
                    // Same as shareToWinxin, but passes true to shareImage.
                    WXShareUtils.shareImage(viewModel.viewToBitmap(sharePicView, vocabularyData), true);
                    viewModel.shareScore();//分享加分
                } else {
                    showLoadingProgress();
                    viewModel.getVocabulary();
                }
                DbHelper.getInstance(ClockInActivity.this).addDataCollection(66066000,System.currentTimeMillis(),0,0);
            }
        });
        clockSuccessDialog.show();
        VdsAgent.showDialog(clockSuccessDialog);
    }
}
