/*
 * Drives MainActivity under Robolectric against the StandIn server, signing a fresh user in
 * through SPUtils before each scenario. Tabs are switched by clicking tab-widget children, and the
 * main looper is idled so the fragment and visibility work runs before the asserts. The scenarios
 * cover hidden-not-destroyed tab fragments, the clock-in button as the application's total time
 * and the stored clock-in date change, the double back press, the run time saved on pause and
 * stop, the RxBus exit event, and the settings update check. Shared state is reset: the After
 * method closes the main screen and zeroes the total time, and the update test restores the seeded
 * version fields in a finally block.
 */
package com.ixleria.shuangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.databinding.FragmentTabMeBinding;
import com.ixleria.shuangyu.databinding.SettingActivityBinding;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.ClockInActivity;
import com.ixleria.shuangyu.mine.activity.SettingActivity;
import com.ixleria.shuangyu.mine.event.RxUserInfoEvent;
import com.ixleria.shuangyu.mine.fragment.TabMeFragment;
import com.ixleria.shuangyu.mine.view.VersionTipDialog;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;

/**
 * The five-tab main screen (a tapped tab shows its fragment, the one left is hidden, not destroyed),
 * the floating clock-in button, the manual update check in the settings, and leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // Starts the StandIn server before the first test builds any activity.
        StandIn.server();
    }

    @After
    public void resetTheDaysClock() {
        // The main screen is closed first. The total time is static application state, and the
        // clock-in test expects to start below the five-minute mark.
        MainScreenJobsTest.closeMain();
        ShuangYuApplication.setTotalTime(0);
    }

    /**
     * Adds a user with an empty mobile to the server store, in library "11". It opens a session
     * and stores sid and user_id, the same two keys BookshelfJobsTest.start writes before its
     * screens start.
     */
    private static void signIn() {
        Map<String, Object> u = StandIn.server().store.newUser("");
        u.put("libraryId", "11");
        SPUtils.putString("sid", StandIn.server().store.openSession(u));
        SPUtils.putString("user_id", String.valueOf(u.get("userId")));
    }

    private static void tap(MainActivity activity, int tab) {
        ((CustomFragmentTabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
        // The click only posts the fragment switch and the clock-in visibility update. Idling runs
        // them so the caller's asserts see the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingTheMeTabShowsItAndKeepsTheFindTabAlive() {
        signIn();
        MainActivity activity = MainScreenJobsTest.startMain();
        ShadowLooper.idleMainLooper();
        CustomFragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // The find fragment is captured before switching so assertSame can later prove the same
        // instance survives, hidden rather than recreated.
        Fragment find = tabHost.getTabInfoForTag("TAB1").fragment;

        // Tab indices line up with the tags: index 4 is TAB4.
        tap(activity, 4);

        Fragment me = tabHost.getTabInfoForTag("TAB4").fragment;
        assertTrue(me instanceof TabMeFragment);
        assertFalse(me.isHidden());
        assertTrue(find.isHidden());
        // The fragment manager still holds the very same find fragment under TAB1.
        assertSame(find, activity.getSupportFragmentManager().findFragmentByTag("TAB1"));
    }

    @Test
    public void afterFiveMinutesOfUseTodayTheClockInButtonLeadsToTheClockIn() {
        signIn();
        // An empty stored date matches no day. The button is therefore left free to appear once
        // the time threshold is reached.
        SPUtils.putString("current_clockIn_date", "");
        MainActivity activity = MainScreenJobsTest.startMain();
        View clockIn = activity.findViewById(R.id.main_btn_clock_in);
        // The visibility is only re-evaluated on a tab switch, which is why every setTotalTime
        // below is followed by a tap.
        ShuangYuApplication.setTotalTime(0);
        tap(activity, 0);
        assertEquals("under five minutes", View.INVISIBLE, clockIn.getVisibility());

        // 5 * 60 * 1000 = 300000 ms. Exactly five minutes is already enough to show the button on
        // tab 1.
        ShuangYuApplication.setTotalTime(5 * 60 * 1000);
        tap(activity, 1);
        assertEquals(View.VISIBLE, clockIn.getVisibility());
        // Tab 4 hides the button even with enough time.
        tap(activity, 4);
        assertEquals("not on the me tab", View.INVISIBLE, clockIn.getVisibility());
        tap(activity, 0);
        clockIn.performClick();
        // getNextStartedActivity pops the intent the click recorded, so the check sees exactly
        // that start.
        assertEquals(ClockInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // clocked in today: the button stays away
        SPUtils.putString("current_clockIn_date", DateUtil.date2Str(new Date(), "yyyy_MM_dd"));
        // The date is written as yyyy_MM_dd for today. It is stored before the tap because the
        // check runs on the switch.
        tap(activity, 1);
        assertEquals(View.INVISIBLE, clockIn.getVisibility());
    }

    @Test
    public void backTwiceLeavesTheAppAndKeepsTodaysRunTime() {
        signIn();
        MainActivity activity = MainScreenJobsTest.startMain();
        // The run time is set before the first press so the assert below can show that this first
        // press alone already stores it.
        ShuangYuApplication.setTotalTime(60_000L);   // a minute of use earlier today
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The first press only shows the toast and keeps the screen, yet today's run time is
        // already saved.
        assertTrue(SPUtils.getLong("current_day_run_time", 0L) >= 60_000L);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press right after the first finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenThatBrieflyCoveredTheMainOneStillLetsLeavingSaveTheRunTime() {
        signIn();
        // The permission is granted before the login screen is built. The intent that screen
        // records during setup is then replayed to build MainActivity the way the app launches it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PhoneLoginActivity> login = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        // The login screen is torn down before the main one is built.
        login.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShuangYuApplication.setTotalTime(60_000L);
        main.pause().resume();   // a dialog-style screen came and went
        // After a pause and resume, a later pause and stop must still save the time. The assert
        // runs before destroy, so saving must happen by stop.
        main.pause().stop();
        assertTrue(SPUtils.getLong("current_day_run_time", 0L) >= 60_000L);
        main.destroy();
    }

    @Test
    public void theExitEventLeavesTheApp() {
        signIn();
        MainActivity activity = MainScreenJobsTest.startMain();
        // (the screen subscribes on an io thread: the events are sent until it has heard them)
        MainScreenJobsTest.until("the tab switched", () -> {
            CommonUtils.sendMainTabAction(3);
            ShadowLooper.idleMainLooper();
            return ((CustomFragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab() == 3;
        });
        // A tab switch on its own does not finish the screen.
        assertFalse(activity.isFinishing());
        RxUserInfoEvent exit = new RxUserInfoEvent();
        // Action 4 on an RxUserInfoEvent is what the main screen answers by finishing. It is
        // posted repeatedly for the same reason as the tab action.
        exit.setAction(4);
        MainScreenJobsTest.until("the app left", () -> {
            RxBus.getDefault().post(exit);
            ShadowLooper.idleMainLooper();
            return activity.isFinishing();
        });
    }

    @Test
    public void theSettingsCheckForUpdatesAndAForcedOneLeavesTheApp() {
        @SuppressWarnings("unchecked")
        Map<String, Object> version = (Map<String, Object>) StandIn.server().store.seed.get("appVersion");
        // The seeded version map is changed in place. Its three original values are kept here and
        // put back in finally so other tests see the seed.
        Object last = version.get("lastVersion"), min = version.get("minVersion"), path = version.get("downloadPath");
        try {
            signIn();
            ActivityController<MainActivity> main = MainScreenJobsTest.startMainController();
            tap(main.get(), 4);
            TabMeFragment me = (TabMeFragment) main.get().getSupportFragmentManager().findFragmentByTag("TAB4");
            // findBinding on the fragment's root view returns its generated binding, whose
            // settingLl row opens the settings.
            FragmentTabMeBinding meViews = DataBindingUtil.findBinding(me.getView());
            meViews.settingLl.performClick();
            Intent toSettings = shadowOf(main.get()).getNextStartedActivity();
            // The settings screen is built from the intent the main screen recorded, as the app
            // would start it.
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
            View check = settingsView(settings);

            // the latest already
            check.performClick();
            // With the seeded versions, the check answers that the app is up to date. until waits
            // for that toast because the answer comes from the server.
            MainScreenJobsTest.until("the answer", () -> "您已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

            // a forced update: "退出应用" closes the settings and tells the main screen to leave
            version.put("lastVersion", "2.0.0");
            // Raising both the latest and the minimum version to 2.0.0 turns the answer into a
            // forced update, shown by the dialog's cancel button carrying the exit label.
            version.put("minVersion", "2.0.0");
            check.performClick();
            VersionTipDialog tip = MainScreenJobsTest.shown(VersionTipDialog.class);
            assertEquals("退出应用", tip.cancelBtn.getText().toString());
            tip.cancelBtn.performClick();
            assertTrue(settings.isFinishing());
            Intent exit = shadowOf(settings).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
            // The settings screen starts MainActivity with this intent. Delivering it with
            // newIntent is what makes the main screen finish.
            main.newIntent(exit);
            assertTrue(main.get().isFinishing());

            // a download that fails after the screen was left brings no offer back
            version.put("downloadPath", "/files/gone/shuangyu.apk");
            // A fresh settings screen is built from the same intent, since the earlier one has
            // finished.
            SettingActivity left = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
            settingsView(left).performClick();
            VersionTipDialog offer = MainScreenJobsTest.shown(VersionTipDialog.class);
            offer.confimBtn.performClick();
            // The screen is finished right after the download starts. The failure toast must still
            // appear, and the offer must not be showing again.
            left.finish();
            MainScreenJobsTest.until("the failed download", () -> "请重新下载".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(offer.isShowing());
        } finally {
            version.put("lastVersion", last);
            version.put("minVersion", min);
            version.put("downloadPath", path);
        }
    }

    private static View settingsView(SettingActivity settings) {
        android.view.ViewGroup content = settings.findViewById(android.R.id.content);
        // The content view's first child is the root of the settings layout, so getBinding finds
        // the binding that holds the update-check row.
        SettingActivityBinding b = DataBindingUtil.getBinding(content.getChildAt(0));
        return b.settingUpdateVersion;
    }
}
