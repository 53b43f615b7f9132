/*
 * Hosts the main screen: a five-tab host whose tabs hold fragments, plus a floating clock-in
 * button, app-update prompts and several startup popups. onCreate builds the tabs, schedules a
 * version check two seconds later, caches the site-domain list to a file and asks MainVModel for
 * user info and activity notices. MainVModel answers through the callback set in initCallBack,
 * which shows dialogs or forwards the data to the Find and Me tab fragments. Update download,
 * install permission and settings return are chained through listeners, request code 100 and
 * request code 101. RxBus events and the "exit" intent extra can log out, switch tabs or finish
 * the activity.
 */
package com.ixleria.shuangyu;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.activity.IBaseView;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.bookshelves.fragment.TabBookShelvesFragment;
import com.ixleria.shuangyu.databinding.ActivityMainBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.SiteDomain;
import com.ixleria.shuangyu.find.fragment.TabFindFragment;
import com.ixleria.shuangyu.grow.fragment.TabGrowFragment;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.login.requestparam.LoginNetManager;
import com.ixleria.shuangyu.main.MainVModel;
import com.ixleria.shuangyu.mine.activity.ActiveAdActivity;
import com.ixleria.shuangyu.mine.activity.ClockInActivity;
import com.ixleria.shuangyu.mine.activity.SevenDaysActivity;
import com.ixleria.shuangyu.mine.activity.SevenDaysIntroduceActivity;
import com.ixleria.shuangyu.mine.entity.ActiveAdBean;
import com.ixleria.shuangyu.mine.entity.ActiveStartedBean;
import com.ixleria.shuangyu.mine.entity.model.AppVersionEntity;
import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.mine.event.RxUserInfoEvent;
import com.ixleria.shuangyu.mine.fragment.TabMeFragment;
import com.ixleria.shuangyu.mine.view.UpdateVersionDialog;
import com.ixleria.shuangyu.mine.view.VersionTipDialog;
import com.ixleria.shuangyu.mine.viewmodel.AppVersionVModel;
import com.ixleria.shuangyu.picturebook.fragment.PictureBookFragment;
import com.ixleria.shuangyu.utils.AnimUtils;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.UIHandler;
import com.ixleria.shuangyu.widget.AdDialog;
import com.ixleria.shuangyu.widget.BindLibraryDialog;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.utils.TextUtil;

/**
 * describe： 主页activity
 */
public class MainActivity extends BaseActivity implements IBaseView {
    /**
     * Data binding for activity_main; the tab click listener uses it to recolour tabTaskText.
     */
    private ActivityMainBinding mBinding;
    /**
     * Holds the five tabs under the tags in TABS, and fragments are fetched back by tag through
     * getTabInfoForTag.
     */
    private CustomFragmentTabHost mTabHost;
    public final static int FROM_LOGIN = 1;
    public final static int FROM_NOLANDING = 2;

    public final static String from = "from";


    /**
     * Static weak reference set in onCreate and cleared in onDestroy, so finishSelf can close this
     * screen from elsewhere without holding the activity alive.
     */
    public static WeakReference<MainActivity> mainActivityWeak;

    /**
     * Visibility is driven by checkAppOpenTime and by the tab-change listener, which hides it on
     * the third and fifth tabs.
     */
    private TextView btnClockIn;
    // 五个Tab的Tag字符串
    private static final String[] TABS = {"TAB0", "TAB1", "TAB2", "TAB3", "TAB4"};

    private static final String TAG = "MainActivity";

    /**
     * Indexed by tab position in parallel with TABS, so it needs five entries; an entry is applied
     * only when getTabView found an ImageView for that tab.
     */
    private static final int[] TAB_IMAGES = {R.drawable.tab_one_selector, R.drawable.tab_two_selector,
            R.drawable.tab_one_selector, R.drawable.tab_three_selector, R.drawable.tab_four_selector};
    /**
     * Fragment class for each tab position, in the same order as TABS; initTab pairs them by
     * index.
     */
    private Class[] TAB_FRAGMENTS = {TabBookShelvesFragment.class, TabFindFragment.class,
            TabGrowFragment.class, PictureBookFragment.class, TabMeFragment.class};

    // 第一个Tab位置
    public static final int TAB_ONE_INDEX = 0;
    // 第二个Tab位置
    public static final int TAB_TWO_INDEX = 1;
    // 第三个Tab位置
    public static final int TAB_THREE_INDEX = 2;
    // 第四个Tab位置
    public static final int TAB_FOUR_INDEX = 3;
    // 第五个Tab位置
    public static final int TAB_FIVE_INDEX = 4;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always count as a first press.
     */
    private long exitTime = 0;
    /**
     * Collects the Rx subscriptions made here so onDestroy can dispose them all at once.
     */
    private RxJavaRecycler mRxJavaRecycler;
    private LoginNetManager mLoginNetManager;

    private MainVModel mainVModel;

    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Set once the stored clock-in date matches today, letting later checks hide the button
     * without reading preferences again.
     */
    private boolean isClockedIn = false;

    //当前日期
    private String today = DateUtil.date2Str(new Date(System.currentTimeMillis()), "yyyy_MM_dd");
    /**
     * Set in onDestroy; asynchronous version callbacks check it so they do not show dialogs on a
     * destroyed screen.
     */
    private boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        DeviceUtil.setStatusBarTransparent(this);
        //引进布局管理文件
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Must follow setContentView, because initTab looks up the tab host and clock-in button in
        // the inflated layout.
        initTab();
        mainActivityWeak = new WeakReference<>(this);

        mRxJavaRecycler = RxJavaRecycler.build();
        mLoginNetManager = new LoginNetManager();
        mainVModel = new MainVModel();

        //更新版本
        UIHandler.postDelay2UI(mUpdateVersionRunnable, 2000);
        // Fetches the site-domain list; on success the response object is written to the
        // "site_domain" file, and on failure only a log line is written.
        Disposable disposable = mLoginNetManager.getSiteDomains(new NetworkCallback<BaseResponse<List<SiteDomain>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SiteDomain>> listBaseResponse) {
                if (listBaseResponse != null) {
                    Log.d(TAG, "onSuccess==>code=" + listBaseResponse.getCode() + ", msg=" + listBaseResponse.getMessage()
                            + ", data=" + String.valueOf(listBaseResponse.getObj()));
                    // The save runs on a new thread, keeping the file write off the main thread;
                    // the payload is cast to Serializable before saving.
                    new Thread() {
                        @Override
                        public void run() {
                            FileUtils.saveObject((Serializable) listBaseResponse.getObj(), "site_domain");
                        }
                    }.start();
                }
            }

            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "onFailure==>code=" + e.getCode() + ", msg=" + e.getMessage());
            }
        });
        // Registered so the request is disposed in onDestroy if it is still running.
        mRxJavaRecycler.add(disposable);

        mainVModel.subOfflineTime();
        //获取用户信息
        mainVModel.getUserInfo();
        // Installs the MainVModel callback that receives the results of the user-info, activity,
        // ad and library-binding requests.
        initCallBack();

        //今天未提醒过时获取已开始的活动
        if (!SPUtils.getString("active_notice_date", "").equals(today)) {
            // Only requested when the stored notice date is not today; getActiveStartedSuccess
            // stores today afterwards, so the notice appears at most once per day.
            mainVModel.activeStartedNotice();
        }

        //显示活动广告
        mainVModel.activeAdNotice();
        //清空本地用户头像路径
        SPUtils.putString("user_head_local", "");
        SPUtils.putBoolean("isNoticeWifi", true);
        //app退出监听
        waitObserveLogout();

        // Asks for external-storage write permission; the grant callback does nothing further.
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the third and fifth tabs the clock-in check is skipped, so the button stays hidden as
        // the tab listener left it.
        if (mTabHost.getCurrentTab() == TAB_FIVE_INDEX || mTabHost.getCurrentTab() == TAB_THREE_INDEX) {
        } else {
            checkAppOpenTime();
        }
    }

    /**
     * Every MainVModel result is routed through this one callback; UI work for the tab fragments
     * happens only when the matching fragment already exists under its tag.
     */
    private void initCallBack() {
        mainVModel.setCallBack(new MainVModel.MainVModelCallBack() {
            @Override
            public void getActiveStartedSuccess() {
                Logger.i("成功回调getActiveStartedSuccess");
                // One notice dialog is created per started activity, so several activities produce
                // several dialogs shown one after another.
                for (ActiveStartedBean bean : mainVModel.activeStartedList) {
                    CustomNoticeDialog dialog = new CustomNoticeDialog(MainActivity.this,
                            bean.getName() + "\n活动已经开始了，\n快来参加吧~~", "取消", "立即学习", new CustomNoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void confirm() {
                            // Type "20001" opens ActiveAdActivity and "20002" opens
                            // SevenDaysActivity, both with the bean id; any other type makes the
                            // confirm button do nothing.
                            if ("20001".equals(bean.getAdvertType())) {
                                Intent intent = new Intent(MainActivity.this, ActiveAdActivity.class);
                                intent.putExtra("linkAdvertId", bean.getId());
                                startActivity(intent);
                            } else if ("20002".equals(bean.getAdvertType())) {
                                Intent intent = new Intent(MainActivity.this, SevenDaysActivity.class);
                                intent.putExtra("linkAdvertId", bean.getId());
                                startActivity(intent);
                            }
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                }
                // Written even when the list is empty, so onCreate will not request notices again
                // until the date string changes.
                SPUtils.putString("active_notice_date", today);
            }

            @Override
            public void getActiveStartedError(String msg) {
                Logger.d("出错了getActiveStartedError msg=" + msg);
            }

            @Override
            public void getActiveAdSuccess(final ActiveAdBean activeAdBean) {
                Logger.i("成功回调getActiveAdSuccess");
                // No dialog is shown without an ad or without a link type.
                if (null == activeAdBean) {
                    return;
                }

                if (TextUtils.isEmpty(activeAdBean.getLinkType())) {
                    return;
                }
                AdDialog dialog = new AdDialog(MainActivity.this, activeAdBean.getAdvertImgUrl(), new AdDialog.AdDialogClickListerer() {

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onImageClick() {
                        //0 跳App内活动  1 跳转H5
                        if (activeAdBean.getLinkType().equals("0")) {
                            //按活动类型跳转
                            if ("20001".equals(activeAdBean.getLinkAdvertType())) {
                                Intent intent = new Intent(MainActivity.this, ActiveAdActivity.class);
                                intent.putExtra("linkAdvertId", activeAdBean.getLinkAdvertId());
                                startActivity(intent);
                            } else if ("20002".equals(activeAdBean.getLinkAdvertType())) {
                                Intent intent = new Intent(MainActivity.this, SevenDaysIntroduceActivity.class);
                                intent.putExtra("linkAdvertId", activeAdBean.getLinkAdvertId());
                                intent.putExtra("is_show_join_btn", true);
                                startActivity(intent);
                            }
                        } else if (activeAdBean.getLinkType().equals("1")) {
                            Intent intent = new Intent(MainActivity.this, RegisterProtocolActivity.class);
                            intent.putExtra("title", activeAdBean.getName());
                            intent.putExtra("url", activeAdBean.getLinkUrl());
                            startActivity(intent);
                        }

                        // The click is recorded after any navigation, including link types other
                        // than "0" and "1" that open nothing.
                        DbHelper.getInstance(MainActivity.this).addDataCollection(61000000, System.currentTimeMillis(), 0, 0);
                    }
                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }

            @Override
            public void getActiveAdError(String msg) {
                Logger.d("出错了getActiveAdError msg=" + msg);
            }

            @Override
            public void verifyLibrary(String msg) {
                // Any non-empty message other than "0" means the session is no longer valid: all
                // shared preferences are wiped and the user is sent to phone login.
                if (!TextUtils.isEmpty(msg) && !msg.equals("0")) {
                    Toast toast = Toast.makeText(MainActivity.this, "登录已失效，请重新登录！", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);

                    SPUtils.clearSharedPreferences();

                    Intent intent = new Intent(MainActivity.this, PhoneLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void getUserInfo(MineModel mineModel) {
                // When the account is not bound to a library, the Find tab is told so, provided
                // its fragment exists.
                if (!mineModel.userInfo.binding) {//未绑定图书馆
                    CustomFragmentTabHost.TabInfo tabInfo = mTabHost.getTabInfoForTag(TABS[TAB_TWO_INDEX]);
                    if (null != tabInfo && tabInfo.fragment instanceof TabFindFragment) {
                        ((TabFindFragment) tabInfo.fragment).notBindLibrary();
                    }
                } else if (!mineModel.library.isAccountExpired() && (mineModel.library.getAccountExpiredDate() > System.currentTimeMillis())) {//判断图书馆是否过期
                    // Only reached when the library account is not flagged expired and its expiry
                    // date is still in the future.
                    long current = System.currentTimeMillis();
                    long expired = mineModel.library.getAccountExpiredDate();

                    // Whole days left, rounded up by adding one. Example: expiry 36 hours away
                    // gives 129600000 / 86400000 = 1, plus 1 = 2 days.
                    long remain = (expired - current) / (1000 * 60 * 60 * 24) + 1;//判断多少天过期
                    Logger.d("还有几天过期：" + remain + ", 过期时间：" + expired);
                    // Warns only when 7 or fewer days remain. Example: 6.5 days gives 6 + 1 = 7
                    // and warns; 7.2 days gives 8 and does not.
                    if (remain < 8) {
                        CustomFragmentTabHost.TabInfo tabInfo = mTabHost.getTabInfoForTag(TABS[TAB_TWO_INDEX]);
                        if (null != tabInfo && tabInfo.fragment instanceof TabFindFragment) {
                            ((TabFindFragment) tabInfo.fragment).libraryOutDate(String.valueOf(remain));
                        }
                    }
                }
            }

            @Override
            public void bindLibrarySuccess() {
                // Closes the loading indicator that bindLibrary's confirm handler opened before
                // the request.
                disLoadingProgress();

                // The Find tab is told the binding worked so it can refresh; the null checks skip
                // a tab that has no TabInfo or fragment.
                CustomFragmentTabHost.TabInfo tabInfo = mTabHost.getTabInfoForTag(TABS[TAB_TWO_INDEX]);
                if (null != tabInfo && null != tabInfo.fragment) {
                    if (tabInfo.fragment instanceof TabFindFragment) {
                        ((TabFindFragment) tabInfo.fragment).bindLibrarySuccess();
                    }
                }

                // The Me tab refreshes its user info, because binding changes the account state it
                // shows.
                CustomFragmentTabHost.TabInfo userInfo = mTabHost.getTabInfoForTag(TABS[TAB_FIVE_INDEX]);
                if (null != userInfo && null != userInfo.fragment) {
                    if (userInfo.fragment instanceof TabMeFragment) {
                        ((TabMeFragment) userInfo.fragment).updateUserInfo();
                    }
                }

                //绑定成功
                CustomNoticeDialog dialog = new CustomNoticeDialog(MainActivity.this, "恭喜您注册码绑定成功！", "", "我知道了", R.drawable.register_success_icon, new CustomNoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                    }
                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }

            @Override
            public void bindLibraryError(String msg) {
                disLoadingProgress();
                // Message "-1" shows a retry dialog whose confirm button reopens the code-entry
                // dialog; any other non-empty message is toasted; an empty message shows nothing.
                if (!TextUtils.isEmpty(msg) && msg.equals("-1")) {
                    CustomNoticeDialog dialog = new CustomNoticeDialog(MainActivity.this, getString(R.string.register_error), "稍后再试", "重新输入", CustomNoticeDialog.NO_RESOURCE, new CustomNoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void confirm() {
                            bindLibrary();
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                } else if (!TextUtils.isEmpty(msg)) {
                    Toast toast = Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    /**
     * Shows the clock-in button only if the user has not clocked in today and the app has been
     * open for at least five minutes in total.
     */
    private void checkAppOpenTime() {
        if (isClockedIn) {
            btnClockIn.setVisibility(View.INVISIBLE);
            return;
        }
        // The default "0" can never equal a yyyy_MM_dd date, so a first run falls through to the
        // time check.
        String lastClockInDate = SPUtils.getString("current_clockIn_date", "0");
        if (today.equals(lastClockInDate)) {
            isClockedIn = true;
            btnClockIn.setVisibility(View.INVISIBLE);
            return;
        }
        long currentTime = System.currentTimeMillis();
        long lastAppOpenTime = ShuangYuApplication.getLastMills();
        // Open time is the stored total plus the time since the last recorded start. Example:
        // 180000 ms stored plus 150000 ms since then gives 330000 ms, which is 5 minutes, so the
        // button shows.
        long totalTime = ShuangYuApplication.getTotalTime() + (currentTime - lastAppOpenTime);
        int totalM = (int) (totalTime / 1000 / 60);
        if (totalM >= 5) {
            btnClockIn.setVisibility(View.VISIBLE);
            AnimUtils.clickSacleAnim(btnClockIn);
        } else {
            btnClockIn.setVisibility(View.INVISIBLE);
        }
    }

    private void initTab() {
        // setup needs the fragment manager and the tabcontent container id before any tab is
        // added.
        mTabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // Removes the divider lines drawn between the tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);

        // 初始化Tab
        for (int i = 0; i < TABS.length; i++) {
            // Each tab gets a custom indicator view and the fragment class at the same index.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(TABS[i]).setIndicator(getTabView(i));
            mTabHost.addTab(tabSpec, TAB_FRAGMENTS[i], null);
            // A click listener is attached to each tab view so every tab click also goes through
            // OnTabClickListener, which records the click.
            mTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new OnTabClickListener(i));
        }

        btnClockIn = (TextView) findViewById(R.id.main_btn_clock_in);
        // The clock-in check runs first and the hide follows, so on the third and fifth tabs the
        // button ends up hidden even if the check made it visible.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                Log.d(TAG, "onTabChanged==>s=" + s + ", pos=" + mTabHost.getCurrentTab());
                checkAppOpenTime();
                //判断是否要隐藏签到按钮
                if (s.equals(TABS[TAB_FIVE_INDEX]) || s.equals(TABS[TAB_THREE_INDEX])) {
                    btnClockIn.setVisibility(View.INVISIBLE);
                }
            }
        });
        btnClockIn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the clock-in screen and records the click; the button state is rechecked
                // when this activity resumes.
                startActivity(new Intent(MainActivity.this, ClockInActivity.class));
                //签到埋点
                DbHelper.getInstance(MainActivity.this).addDataCollection(63050000, System.currentTimeMillis(), 0, 0);
            }
        });
        // 默认选中第二个Tab
        setIndex(TAB_TWO_INDEX);
    }

    /**
     * Remembers its tab position, selects that tab when clicked, and records a data-collection
     * code for every tab except the third.
     */
    private class OnTabClickListener implements View.OnClickListener {
        private int tabIndex;

        public OnTabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Taken once, so the recorded click time is the moment the click was handled.
            long currentTime = System.currentTimeMillis();
            switch (tabIndex) {
                case TAB_ONE_INDEX:
                    setIndex(TAB_ONE_INDEX);
                    //点击book_shelves
                    DbHelper.getInstance(MainActivity.this).addDataCollection(62000000,
                            currentTime, 0, 0);
                    break;
                case TAB_TWO_INDEX:
                    setIndex(TAB_TWO_INDEX);
                    //点击find
                    DbHelper.getInstance(MainActivity.this).addDataCollection(63000000,
                            currentTime, 0, 0);
                    break;
                // The third tab is selected without recording any data collection.
                case TAB_THREE_INDEX:
                    setIndex(TAB_THREE_INDEX);
                    break;
                case TAB_FOUR_INDEX:
                    setIndex(TAB_FOUR_INDEX);
                    //点击youer_reading
                    DbHelper.getInstance(MainActivity.this).addDataCollection(64000000,
                            currentTime, 0, 0);
                    break;
                case TAB_FIVE_INDEX:
                    setIndex(TAB_FIVE_INDEX);
                    //点击user_center
                    DbHelper.getInstance(MainActivity.this).addDataCollection(66000000,
                            currentTime, 0, 0);
                    break;
            }

            // Colours are ARGB: the task label is highlighted only while the third tab is clicked
            // and greyed for any other tab.
            if (tabIndex == TAB_THREE_INDEX) {
                mBinding.tabTaskText.setTextColor(0xff27ccbe);
            } else {
                mBinding.tabTaskText.setTextColor(0xff939393);
            }
        }
    }

    /**
     * Builds the indicator view for a tab position; the third tab inflates main_tab_item without
     * looking up an image, so img stays null and no icon is set for it.
     */
    private View getTabView(int i) {
        View v;
        ImageView img = null;
        switch (i) {
            case TAB_ONE_INDEX:
                v = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
                img = (ImageView) v.findViewById(R.id.tab_image0);
                break;
            case TAB_TWO_INDEX:
                v = LayoutInflater.from(this).inflate(R.layout.main_tab_item1, null);
                img = (ImageView) v.findViewById(R.id.tab_image1);
                break;
            case TAB_THREE_INDEX:
                v = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
                break;
            case TAB_FOUR_INDEX:
                v = LayoutInflater.from(this).inflate(R.layout.main_tab_item2, null);
                img = (ImageView) v.findViewById(R.id.tab_image2);
                break;
            case TAB_FIVE_INDEX:
                v = LayoutInflater.from(this).inflate(R.layout.main_tab_item3, null);
                img = (ImageView) v.findViewById(R.id.tab_image3);
                break;
            // Out-of-range positions fall back to the first tab's layout and image view, but
            // TAB_IMAGES[i] would still be read with that index.
            default:
                v = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
                img = (ImageView) v.findViewById(R.id.tab_image0);
                break;
        }
        if (img != null) {
            img.setImageResource(TAB_IMAGES[i]);
        }
        return v;
    }

    /**
     * Public so fragments and RxBus events can switch tabs; the tab-change listener runs as a
     * result.
     */
    public void setIndex(int index) {
        mTabHost.setCurrentTab(index);
    }

    public void updateVersion() {
        // A new view model is built on every call, and the version callbacks read
        // appVersionVModel, so they depend on this assignment.
        appVersionVModel = new AppVersionVModel(onVersionResponseListener);
        appVersionVModel.checkAppVersion();
    }

    private String mApkPath;
    private UpdateVersionDialog updateVersionDialog;
    private VersionTipDialog versionTipDialog;

    /**
     * Posted two seconds after onCreate and removed in onDestroy, so the version check does not
     * run after the screen is gone.
     */
    private Runnable mUpdateVersionRunnable = new Runnable() {
        @Override
        public void run() {
            updateVersion();
        }
    };

    /**
     * Actions from the version tip dialog: update starts the download with progress reporting,
     * shows the reused progress dialog and closes the tip; later only closes the tip.
     */
    public VersionTipDialog.VersionCallback versionCallback = new VersionTipDialog.VersionCallback() {
        @Override
        public void updateVersion(String url) {
            if (null == updateVersionDialog) {
                updateVersionDialog = new UpdateVersionDialog(MainActivity.this);
            }
            appVersionVModel.downLoadApk(url, onProgressUpdateListener);
            updateVersionDialog.show();
            VdsAgent.showDialog((Dialog) updateVersionDialog);
            versionTipDialog.dismiss();
        }

        @Override
        public void laterUpdate() {
            Log.e("TAG", "稍后更新版本");
            versionTipDialog.dismiss();
        }

        @Override
        public void exitApp() {
            // Ends the whole process, unlike exitApp in this class, which only finishes the
            // activity.
            System.exit(0);
        }
    };

    /**
     * Created by updateVersion; later calls reuse it to request forced-update info and to download
     * the APK.
     */
    AppVersionVModel appVersionVModel;

    AppVersionVModel.OnVersionResponseListener onVersionResponseListener = new AppVersionVModel.OnVersionResponseListener() {
        @Override
        public void showError(String error) {
            showToast(error);
        }

        /**
         * 状态为2时弹出强制更新
         * @param appVersionEntity
         */
        @Override
        public void updateVersionInfo(AppVersionEntity appVersionEntity) {
            // Status "0" and "1" need no action, "2" requests forced-update details, and any other
            // value or a missing entity is ignored.
            if (appVersionEntity!=null && !TextUtils.isEmpty(appVersionEntity.status)) {
                switch (appVersionEntity.status){
                    case "0":
                    case "1":
                        break;
                    case "2":
                        appVersionVModel.forcedUpdateInfo();
                        break;
                }
            }
        }

        @Override
        public void forcedUpdateInfo() {
            // Showing a dialog on a finishing or destroyed activity fails, so the prompt is
            // dropped in that case.
            if (isDestroy || isFinishing()) return;
            // Created once and reused, so it keeps the version entity it was first built with.
            if (null == versionTipDialog) {
                versionTipDialog = new VersionTipDialog(MainActivity.this, appVersionVModel.appVersionEntity, versionCallback);
            }
            versionTipDialog.show();
            VdsAgent.showDialog((Dialog) versionTipDialog);
        }
    };

    private int progress = 0;
    /**
     * Download progress listener; each callback does its UI work through runOnUiThread so the
     * dialogs are touched on the main thread.
     */
    private AppVersionVModel.OnProgressUpdateListener onProgressUpdateListener = new AppVersionVModel.OnProgressUpdateListener() {
        @Override
        public void onSuccess(String apkPath) {
            // Stored before the UI runnable so checkVersionAndInstallApk, and a later retry after
            // the permission grant, find the downloaded path.
            mApkPath = apkPath;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (updateVersionDialog != null) {
                        updateVersionDialog.updateProgress(100);
                    }

                    checkVersionAndInstallApk();
                }
            });

        }

        @Override
        public void updateProgress(String progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (updateVersionDialog != null) {
                        // The progress string must be an integer; any other text makes parseInt
                        // throw.
                        updateVersionDialog.updateProgress(Integer.parseInt(progress));
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a failed download the progress dialog closes and the update prompt is
                    // shown again so the user can retry.
                    showToast("请重新下载");
                    progress = 0;
                    if (updateVersionDialog != null) {
                        updateVersionDialog.dismiss();
                    }
                    if (isDestroy || isFinishing()) return;

                    versionTipDialog.show();
                    VdsAgent.showDialog((Dialog) versionTipDialog);
                }
            });
        }
    };

    /**
     * From Android O on, installing needs the install-unknown-apps permission: if it is missing,
     * request code 100 is used and the result arrives in onRequestPermissionsResult. Older
     * versions install directly.
     */
    private void checkVersionAndInstallApk() {
        // Nothing happens before a download has stored a path.
        if (TextUtil.isEmpty(mApkPath)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                CommonUtils.install(mApkPath, MainActivity.this);
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 100);
            }
        } else {
            CommonUtils.install(mApkPath, MainActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // A grant installs at once; a denial or empty result opens the unknown-sources
                // settings screen with code 101, and onActivityResult then runs the install check
                // again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.install(mApkPath, MainActivity.this);
                } else {
                    //引导用户到设置中去进行设置
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 101);
                }
                break;
            default:

        }
    }


    private void requestPermission() {
        // Runtime permissions exist only from Android M, so earlier versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.checkAndRequestPermission(this, PERMISSION_WRITE_EXTERNAL_STORAGE, 0, new PermissionUtils
                    .PermissionRequestSuccessCallBack() {

                @Override
                public void onHasPermission() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Runs on return from the unknown-sources settings screen; if the user still did not
            // allow installs, the permission request repeats.
            checkVersionAndInstallApk();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: a press more than two seconds after the last hint shows the hint
        // again, and a second press within two seconds finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 ms after exitTime=9000 ms is within 2000 ms and exits; a
            // press at t=12000 ms shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                exitTime = System.currentTimeMillis();

                //记录在线时长
                long saveTime = ShuangYuApplication.getTotalTime() + (System.currentTimeMillis() - ShuangYuApplication.getLastMills());
                // Saves today's accumulated open time, computed as in checkAppOpenTime, each time
                // the exit hint appears.
                SPUtils.putLong("current_day_run_time", saveTime);

            } else {
                exitApp();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the site-domain request and the logout subscription.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }

        if (mUpdateVersionRunnable != null) {
            UIHandler.removeRunnale(mUpdateVersionRunnable);
        }
        isDestroy = true;
        // Clearing the static reference makes finishSelf a no-op once this instance is destroyed.
        mainActivityWeak.clear();
    }

    /**
     * Only finishes this activity; other activities and the process may stay alive.
     */
    public void exitApp() {
        finish();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Another screen can close this one by starting it with the extra "exit" set to "exit".
        if (intent != null && "exit".equals(intent.getStringExtra("exit"))) {
            //退出app
            exitApp();
        }
    }

    //rxbus接收退出消息
    public void waitObserveLogout() {
        // Listens for sticky RxUserInfoEvent on the main thread: action 2 logs out, 3 switches to
        // the tab index parsed from the event value, 4 finishes the activity; other actions are
        // ignored.
        Disposable disposable = RxBus.getDefault().ofStickyType(RxUserInfoEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxUserInfoEvent>() {
                    @Override
                    public void accept(RxUserInfoEvent rxUserInfoEvent) throws Exception {
                        if (rxUserInfoEvent.getAction() == 2) {
                            logout();
                        } else if (rxUserInfoEvent.getAction() == 3) {
                            // The value must be a numeric tab index; non-numeric text makes
                            // parseInt throw inside the consumer.
                            setIndex(Integer.parseInt(rxUserInfoEvent.getValue()));
                        } else if (rxUserInfoEvent.getAction() == 4) {
                            Log.e("TAG", "退出app监听");
                            exitApp();
                        }
                    }
                });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * Clears every shared preference, not only login data, then opens phone login and closes this
     * screen.
     */
    private void logout() {
        SPUtils.clearSharedPreferences();

        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }


    /**
     * Every error reported through IBaseView is toasted and then ends the session through logout.
     */
    @Override
    public void showError(String msg, boolean fullscreen) {
        Log.d(TAG, "showError==>msg=" + msg);
        showToast(msg);
        logout();
    }

    /**
     * Null-checks both the reference and its target, so it does nothing before onCreate or after
     * onDestroy.
     */
    public static void finishSelf() {
        if (null != mainActivityWeak && null != mainActivityWeak.get()) {
            mainActivityWeak.get().finish();
        }
    }

    /**
     * Opens the picture-book tab with TAB_TAG_CH as its argument; made records whether the
     * fragment existed before this call and decides whether the tab switch happens before or after
     * the argument is set.
     */
    public void toChPicBook() {
        CustomFragmentTabHost.TabInfo info = mTabHost.getTabInfoForTag(TABS[TAB_FOUR_INDEX]);
        // A hall made before reads the tab argument when it is shown, so it is set first; a hall made
        // by this switch reads it when its categories arrive.
        boolean made = null != info && info.fragment instanceof PictureBookFragment;
        if (!made) setIndex(TAB_FOUR_INDEX);
        // Checked again instead of reusing made, since the earlier setIndex may have filled
        // info.fragment when the fragment did not exist before.
        if (null != info && info.fragment instanceof PictureBookFragment) {
            Bundle bundle = new Bundle();
            bundle.putInt(PictureBookFragment.TAB_TAG, PictureBookFragment.TAB_TAG_CH);
            ((PictureBookFragment) info.fragment).setArguments(bundle);
        }
        if (made) setIndex(TAB_FOUR_INDEX);
    }

    /**
     * Opens the code-entry dialog; confirm starts the request, and bindLibrarySuccess or
     * bindLibraryError closes the loading indicator.
     */
    public void bindLibrary() {
        final BindLibraryDialog dialog = new BindLibraryDialog(this);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setOnBindListener(new BindLibraryDialog.OnBindListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                // The code is trimmed and sent even when it is empty; the server's reply decides
                // the outcome.
                String code = dialog.mBinding.etLibraryCode.getText().toString().trim();
                showLoadingProgress();
                mainVModel.bindLibraryByCode(code);
            }
        });
    }
}
