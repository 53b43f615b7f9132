/*
 * Sets up process-wide state at startup and keeps a static handle to itself, so other code can
 * reach the network manager, the WeChat API and the shared download and lesson collections.
 * onCreate runs in a fixed order: network setup, daily run-time bookkeeping, storage folders, a
 * crash handler that writes into them, WeChat registration, lifecycle tracking, then the analytics
 * SDKs. Foreground time lives in the static totalTime and lastMills. A start from zero running
 * activities stamps lastMills, and a stop back to zero adds the elapsed span and saves it under
 * current_day_run_time, which onCreate reloads or clears by day.
 */
package com.ixleria.shuangyu.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.main.MainVModel;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import com.umeng.commonsdk.UMConfigure;
import android.support.multidex.MultiDex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import net.ixleria.lib.net.NetworkManager;

/**
 * desc : 双语课堂APP应用级全局共享信息
 */
public class ShuangYuApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static ShuangYuApplication mInstance;
    //微信API实例
    private IWXAPI mIWXAPI;
    //app根目录
    public static String FOLDER_ROOT = Environment.getExternalStorageDirectory().getPath() + "/ixleria/shuangyu/";
    //app log目录
    public String folder_log = "log/";
    //记录正在下载的书本
    public Map<String, String> downloadingMap = new HashMap<>();
    //记录当前课的课堂列表
    public Set<String> bookList = new HashSet<>();
    private NetworkManager mNetworkManager;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs when this class loads, before any activity inflates a
            // SmartRefreshLayout, so layouts created afterwards get these creators unless they set
            // their own header or footer.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Returns null until onCreate has run, for example in static initializers or
     * attachBaseContext.
     */
    public static ShuangYuApplication getInstance() {
        return mInstance;
    }


    //用于判断应用当前处于前台还是后台
    private int resumeActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");

        //网络请求管理类
        mNetworkManager = NetworkManager.getInstance(getApplicationContext());
        // This must run before any request goes through the manager; the base URL, app id and key
        // all come from ApiConfig.
        mNetworkManager.init(ApiConfig.getInstance().getApiDomainUrl(),
                ApiConfig.getInstance().getAppId(),
                ApiConfig.getInstance().getSecurityKey());

        // The day is compared as a plain yyyy-MM-dd string in the device's default time zone, so
        // any change of that string starts a new day's count.
        String currentDay = DateUtil.date2Str(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        String lastOpenDate = SPUtils.getString("last_open_date", "");
        // On a new day only the stored value is zeroed; the in-memory totalTime keeps its static
        // value, which is 0 in a fresh process.
        if (!currentDay.equals(lastOpenDate)) {
            //前后两个日期不同，则是一个新的使用天
            SPUtils.putLong("current_day_run_time", 0L);
            SPUtils.putString("last_open_date", currentDay);
            Logger.d("日期=" + currentDay + "-------" + lastOpenDate);
        } else {
            //日期相同，取当前累计的运行时间
            totalTime = SPUtils.getLong("current_day_run_time", 0L);
            Logger.d("累计时长=" + totalTime);
        }

        // The folders are made before the crash handler is installed, because the handler writes
        // its log under FOLDER_ROOT + folder_log.
        initFolder();//初始化app所有的存储路径(依赖于SD卡存储权限)
        Thread.setDefaultUncaughtExceptionHandler(this);
        regToWX();

        trackForegroundTime();
        // Assigned during onCreate. The lifecycle callbacks registered above only fire once an
        // activity starts, which happens after this.
        mainVModel = new MainVModel();

        initUmengAnalytics();
        MobclickAgent.setDebugMode(true);

        // The channel read from Umeng's config is passed on, so both analytics SDKs report the
        // same channel.
        String channel = AnalyticsConfig.getChannel(this);
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()
                .setDebugMode(false)
                .setChannel(channel));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes outside the primary dex can be loaded once
        // onCreate starts.
        MultiDex.install(this);
    }

    /**
     * 获取正在下载的列表，主要是缓存地址url和key
     *
     * @return
     */
    public Map<String, String> getDownloadingMap() {
        // Returns the live shared map, not a copy, so entries added or removed by one caller are
        // seen by all; HashMap is unsynchronized, so use from several threads needs outside
        // locking.
        return downloadingMap;
    }

    /**
     * 获取当前课程的所有课堂列表
     *
     * @return
     */
    public Set<String> getBookList() {
        // Same live, unsynchronized instance for every caller, as with getDownloadingMap.
        return bookList;
    }

    /**
     * 获取网络请求管理类
     *
     * @return
     */
    public NetworkManager getRetrofitManager() {
        return mNetworkManager;
    }

    /**
     * 获取微信接口
     *
     * @return
     */
    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    private static long totalTime;
    private static long lastMills;

    /**
     * 获取当前程序的累积运行时间
     *
     * @return
     */
    public static long getTotalTime() {
        // Value in milliseconds; it grows only when the last started activity stops, so it leaves
        // out the span that is still running.
        return totalTime;
    }


    private MainVModel mainVModel;

    /**
     * 初始化总运行时间
     *
     * @param time
     */
    public static void setTotalTime(long time) {
        // Passing 0 also restarts the span at now and clears the stored value; any other value
        // only replaces the in-memory total and leaves lastMills as it was.
        totalTime = time;
        if (time == 0) {
            lastMills = System.currentTimeMillis();
            SPUtils.putLong("current_day_run_time", 0L);
        }
    }

    public static long getLastMills() {
        // If no foreground start has been stamped yet, the span is taken to have begun 3 minutes
        // ago (3 * 60 * 1000 = 180000 ms), so a stop then adds 180000 ms.
        if (lastMills == 0) {
            return System.currentTimeMillis() - 3 * 60 * 1000;
        }
        return lastMills;
    }

    private void initUmengAnalytics() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, null, null, 1, null);

        // 会话之间的间隔时长，30s
        MobclickAgent.setSessionContinueMillis(30000L);

        // Umeng is told not to catch uncaught exceptions, so it does not take part in crash
        // handling.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * 向微信注册
     */
    private void regToWX() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //将该app注册到微信
        mIWXAPI.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        ex.printStackTrace();
        // The crashing thread returns at once; a new thread writes the log and only then kills the
        // process, so the write gets a chance to finish first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveErrorLog2Sdcard(ex);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).start();
    }

    private void saveErrorLog2Sdcard(Throwable ex) {
        try {

            // The timestamp always uses GMT+08:00, whatever the device's zone, and Calendar.MONTH
            // is zero-based, hence the + 1.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            File sdDir;
            // mkdirs makes "crash.log" a directory, so the log file ends up at FOLDER_ROOT +
            // "log/crash.log/exception.log".
            sdDir = new File(FOLDER_ROOT + folder_log + "crash.log");
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }

            File file = new File(sdDir, "exception.log");
            if (!file.exists()) {
                file.createNewFile();
            }

            // The stream opens in append mode, so each crash adds a block. The fields are not
            // zero-padded, so 09:05:03 is written as 9:5:3.
            FileOutputStream trace = new FileOutputStream(file, true);
            StringBuilder sHead = new StringBuilder();
            sHead.append("********************at ");
            sHead.append(year + "/" + month + "/" + day + "  ");
            sHead.append(hour + ":" + minutes + ":" + second + "  ");
            sHead.append("***************\r\n</br>");
            trace.write(sHead.toString().getBytes());
            ex.printStackTrace(new PrintStream(trace));
            trace.flush();
            trace.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化app各级目录，依赖于SD卡存储权限
     */
    public void initFolder() {
        File rootDir = new File(FOLDER_ROOT);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        // folder_log is relative and is resolved under FOLDER_ROOT, giving
        // ".../ixleria/shuangyu/log/".
        File errFile = new File(FOLDER_ROOT + folder_log);
        if (!errFile.exists()) {
            errFile.mkdirs();
        }
    }

    /**
     * 判断app是否处于前后台
     */
    private void trackForegroundTime() {

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count holds activities started but not yet stopped. A value of 0 here means
                // the app is coming from the background.
                if (resumeActivityCount == 0) {
                    //App进入前台
                    lastMills = System.currentTimeMillis();
                    // The foreground entry goes into the database before the upload call in the
                    // next step.
                    DbHelper.getInstance(getApplicationContext()).addDataCollection(61010000, System.currentTimeMillis(), 0, 0);
                    //提交行为日志
                    mainVModel.uploadDataCollection(getApplicationContext());
                    //清除使用离线课件的时间
                    mainVModel.subOfflineTime();
                }
                Logger.i("onActivityStarted，name=" + activity.getClass().getName() + ", resumeActivityCount=" + resumeActivityCount);
                // The count goes up only after the check above, so the first started activity
                // still sees 0.
                ++resumeActivityCount;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                --resumeActivityCount;
                Logger.i("onActivityStopped，name=" + activity.getClass().getName() + ", resumeActivityCount=" + resumeActivityCount);
                if (resumeActivityCount == 0) {
                    //App进入后台
                    totalTime += (System.currentTimeMillis() - getLastMills());
                    Logger.i("当前使用时长=" + totalTime);
                    SPUtils.putLong("current_day_run_time", totalTime);
                }
            }
        });
    }
}
