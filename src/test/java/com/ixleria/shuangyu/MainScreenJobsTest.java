/*
 * Robolectric tests of the work MainActivity starts with, against the server returned by
 * StandIn.server(), whose Store both seeds the answers and records what the app sent. Each test
 * signs in a fresh account with signIn, opens the main screen through the launcher with startMain,
 * then drives dialogs and waits with until, which polls a condition by wall clock while idling the
 * main looper so results from background threads get delivered. Seed values a test changes are
 * captured in remember and written back in restore, and each main screen opened is tracked in the
 * static opened list so closeMain can destroy it.
 */
package com.ixleria.shuangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.SiteDomain;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity;
import com.ixleria.shuangyu.mine.activity.ActiveAdActivity;
import com.ixleria.shuangyu.mine.activity.SevenDaysActivity;
import com.ixleria.shuangyu.mine.activity.SevenDaysIntroduceActivity;
import com.ixleria.shuangyu.mine.view.VersionTipDialog;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.ActivityTaskManager;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.AdDialog;
import com.ixleria.shuangyu.widget.BindLibraryDialog;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;
import com.ixleria.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The main screen's jobs, from the launcher with a saved session against the stand-in server: the
 * update check, binding a library code and the find tab's library notices, the campaign prompt and the
 * pop-up ad, the behaviour log / online time / video lines sent and saved at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Static, so numbers keep counting across tests: the first account is "1391300" + "0100" =
     * "13913000100". Past 9999 the %04d field grows to five digits.
     */
    private static int nextMobile = 100;
    private Store store;
    private Map<String, Object> version;
    private Object lastVersion, minVersion, downloadPath, homeAd;

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        StandIn.server();
    }

    @Before
    @SuppressWarnings("unchecked")
    public void remember() {
        store = StandIn.server().store;
        // Holds the seed's own map, so put() in a test edits the seed in place and restore()
        // writes the old values back into it.
        version = (Map<String, Object>) store.seed.get("appVersion");
        lastVersion = version.get("lastVersion");
        minVersion = version.get("minVersion");
        downloadPath = version.get("downloadPath");
        homeAd = store.seed.get("homeAd");
    }

    @After
    public void restore() {
        closeMain();
        version.put("lastVersion", lastVersion);
        version.put("minVersion", minVersion);
        version.put("downloadPath", downloadPath);
        store.seed.put("homeAd", homeAd);
    }

    /** A fresh account of its own (bound to the library, or "" for none) with a saved session. */
    private Map<String, Object> signIn(String libraryId) {
        Map<String, Object> u = store.newUser("1391300" + String.format("%04d", nextMobile++));
        // An empty id leaves the account without a library, which the notice test relies on.
        u.put("libraryId", libraryId);
        // Saving the session id and user id is what makes the launcher forward to MainActivity in
        // startMainController.
        SPUtils.putString("sid", store.openSession(u));
        SPUtils.putString("user_id", Store.str(u.get("userId")));
        return u;
    }

    /** The launcher goes on to the main screen when a session is saved (the storage permission granted, as once asked). */
    static MainActivity startMain() {
        return startMainController().get();
    }

    static ActivityController<MainActivity> startMainController() {
        closeMain();
        // The storage permission is granted before the launcher is built, as if a user had already
        // allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Fails the test if the saved session did not send the launcher to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Keeping the controller, not just the activity, lets tests and closeMain drive later
        // lifecycle steps.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(main);
        return main;
    }

    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /**
     * Closes the main screens a test opened. (The app's ActivityTaskManager keeps, in a static list,
     * the screens not yet destroyed and finishes a new one of the class last listed: a main screen
     * another test left open is forgotten there first.)
     */
    static void closeMain() {
        for (ActivityController<MainActivity> c : opened) {
            // Screens already destroyed are skipped; the rest go through pause, stop and destroy
            // in that order.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        opened.clear();
        ActivityTaskManager.getInstance().removeActivity(Robolectric.buildActivity(MainActivity.class).get());
    }

    static void until(String what, BooleanSupplier condition) {
        // Ten seconds of real time, because the awaited work runs on other threads and advancing
        // virtual looper time alone would not bring it.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any sleep, so one that already holds returns without
        // idling; each round sleeps 20 ms, then runs the main-looper tasks that have come in.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        until(type.getSimpleName(), () -> {
            // The one-slot array lets the lambda keep its find; when several dialogs match, the
            // last one listed wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        // The type.isInstance check in the search makes this cast match the requested class.
        return (T) found[0];
    }

    /**
     * Unlike shown, this does not wait: it returns the showing notice dialogs whose content text
     * contains the given text, possibly none.
     */
    static List<CustomNoticeDialog> notices(String text) {
        List<CustomNoticeDialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomNoticeDialog && d.isShowing()
                    && ((TextView) d.findViewById(R.id.custom_dialog_tv_content)).getText().toString().contains(text)) {
                out.add((CustomNoticeDialog) d);
            }
        }
        return out;
    }

    static Intent started(Activity from, Class<?> expected) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each started intent out once, so a later call sees only
        // later starts.
        until(expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // --- the update (the tabs themselves: MainTabsTest)

    @Test
    public void twoSecondsAfterTheStartANewVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        signIn("11");
        // Higher than the app's own 1.0.0, so an update is offered.
        version.put("lastVersion", "1.1.0");
        // Lets the app pass the install-permission check so it goes on to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = startMain();
        // Two seconds of virtual time reach the delayed update check; shown() then waits for the
        // dialog itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        VersionTipDialog tip = shown(VersionTipDialog.class);
        assertEquals("v 1.1.0", text(tip.findViewById(R.id.last_version_tv)));
        assertEquals("稍后更新", text(tip.cancelBtn));
        tip.confimBtn.performClick();

        Intent[] next = new Intent[1];
        until("the installer", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent install = next[0];
        // The intent opens an APK through a content URI under the app's FileProvider authority.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixleria.shuangyu.fileprovider", install.getData().getAuthority());
        // The downloaded file must exist and be non-empty, showing the download finished before
        // the installer was started.
        File apk = new File(FileUtils.getAppRootPath(), "shuangyu.apk");
        assertTrue(apk.length() > 0);
        // Confirming and handing over to the installer also closes the offer.
        assertFalse(tip.isShowing());
    }

    @Test
    public void theUpdateOffersFollowTheAppsVersion() {
        signIn("11");
        // the app (1.0.0) is the latest: nothing is offered
        startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowLooper.idleMainLooper();
        // No dialog of the offer's type may appear when the app is already at lastVersion.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof VersionTipDialog);

        // below the oldest supported version the update is forced: the other choice leaves the app
        version.put("lastVersion", "1.2.0");
        // With the app at 1.0.0, below minVersion 1.1.0, the cancel button turns into leaving the
        // app.
        version.put("minVersion", "1.1.0");
        startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        VersionTipDialog tip = shown(VersionTipDialog.class);
        assertEquals("退出应用", text(tip.cancelBtn));
        assertEquals("v 1.2.0", text(tip.findViewById(R.id.last_version_tv)));

        // a package that can't be had: "download again", and the offer comes back
        version.put("downloadPath", "/files/gone/shuangyu.apk");
        // The package path now names no file while installs stay allowed, so only the download can
        // fail.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Forgets earlier dialogs so shown() finds the new screen's offer, not the previous one.
        ShadowDialog.reset();
        MainActivity main = startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        VersionTipDialog again = shown(VersionTipDialog.class);
        again.confimBtn.performClick();
        until("the failed download", () -> "请重新下载".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the offer stays up for another try and no installer is started.
        assertTrue(again.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // --- binding a library code, the library notices

    @Test
    public void aReaderWithoutALibraryBindsARegistrationCodeFromTheFindTabNotice() {
        // An empty library id makes the find tab show its not-bound notice.
        Map<String, Object> me = signIn("");
        MainActivity main = startMain();
        View notice = main.findViewById(R.id.relative_library_notice);
        until("the not-bound notice", () -> notice.getVisibility() == View.VISIBLE);
        assertTrue(text(main.findViewById(R.id.library_notice_tv)).contains("您还没有绑定图书馆"));

        main.findViewById(R.id.library_notice_tv).performClick();
        BindLibraryDialog bind = shown(BindLibraryDialog.class);
        ((EditText) bind.findViewById(R.id.et_library_code)).setText("  ");
        // A code of only spaces counts as empty: a toast, and the dialog stays open.
        bind.findViewById(R.id.btn_right).performClick();
        assertEquals("注册码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isShowing());

        ((EditText) bind.findViewById(R.id.et_library_code)).setText("WRONG99");
        // An unknown code brings the register_error notice and leaves the account unbound.
        bind.findViewById(R.id.btn_right).performClick();
        until("the wrong-code dialog", () -> !notices(main.getString(R.string.register_error)).isEmpty());
        CustomNoticeDialog wrong = notices(main.getString(R.string.register_error)).get(0);
        assertEquals("", Store.str(me.get("libraryId")));
        wrong.findViewById(R.id.custom_dialog_btn_right).performClick();   // 重新输入

        BindLibraryDialog again = shown(BindLibraryDialog.class);
        // Choosing to re-enter opens a new dialog instance rather than reshowing the old one.
        assertTrue(again != bind);
        ((EditText) again.findViewById(R.id.et_library_code)).setText(" WEST2026 ");
        // Even with spaces around it, this code binds the account to library 12 and hides the
        // notice.
        again.findViewById(R.id.btn_right).performClick();
        until("the bound dialog", () -> !notices("恭喜您注册码绑定成功").isEmpty());
        assertEquals("12", Store.str(me.get("libraryId")));
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void theFindTabTellsOfALibraryThatExpiresWithinAWeekAndNotOfOneThatDoesNot() {
        signIn("13");   // North Branch Library: 5 days left
        MainActivity main = startMain();
        View notice = main.findViewById(R.id.relative_library_notice);
        until("the expiry notice", () -> notice.getVisibility() == View.VISIBLE);
        // The notice text carries the days left, 5.
        assertTrue(text(main.findViewById(R.id.library_notice_tv)).contains("5"));
        // The close icon hides the notice at once.
        main.findViewById(R.id.iv_close_notice).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        signIn("11");   // a year left
        MainActivity other = startMain();
        // The saved library code marks that user info has arrived; the looper is idled once more
        // before checking that the notice stays hidden.
        until("user-info", () -> "EAST2026".equals(SPUtils.getString("library_code", "")));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, other.findViewById(R.id.relative_library_notice).getVisibility());
    }

    // --- the campaign prompt (once a day) and the pop-up ad

    @Test
    public void theCampaignPromptAndThePopUpAdLeadWhereTheirLinksSay() {
        signIn("11");
        // Clearing the stored date lets today's campaign prompts show.
        SPUtils.putString("active_notice_date", "");
        MainActivity main = startMain();
        // Both campaigns prompt separately; each is picked out by its title text.
        until("both campaign prompts", () -> notices("活动已经开始了").size() == 2);
        CustomNoticeDialog winter = notices("Winter reading").get(0);
        CustomNoticeDialog sevenDays = notices("Seven-day reading").get(0);
        winter.findViewById(R.id.custom_dialog_btn_right).performClick();       // 立即学习
        // Each prompt's confirm button starts its own screen with its own advert id: 502 here, 501
        // for the seven-day one.
        assertEquals("502", started(main, ActiveAdActivity.class).getStringExtra("linkAdvertId"));
        sevenDays.findViewById(R.id.custom_dialog_btn_right).performClick();
        assertEquals("501", started(main, SevenDaysActivity.class).getStringExtra("linkAdvertId"));

        // the pop-up ad of the seven-day campaign leads to its introduction, with the join button
        AdDialog ad = shown(AdDialog.class);
        // Tapping the ad image follows its link, here to the seven-day introduction with
        // is_show_join_btn set.
        ad.findViewById(R.id.ad_dialog_image).performClick();
        Intent intro = started(main, SevenDaysIntroduceActivity.class);
        assertEquals("501", intro.getStringExtra("linkAdvertId"));
        assertTrue(intro.getBooleanExtra("is_show_join_btn", false));

        // the same day: no prompt again; an ad of a web page opens the page
        store.seed.put("homeAd", "2");
        // The date saved by the first screen holds back the prompts, while homeAd "2" selects an
        // ad for a web page.
        ShadowDialog.reset();
        MainActivity later = startMain();
        shown(AdDialog.class).findViewById(R.id.ad_dialog_image).performClick();
        Intent page = started(later, RegisterProtocolActivity.class);
        // The page URL is the server's base URL plus /pages/help, titled Help.
        assertEquals(StandIn.server().baseUrl() + "/pages/help", page.getStringExtra("url"));
        assertEquals("Help", page.getStringExtra("title"));
        assertTrue(notices("活动已经开始了").isEmpty());
    }

    @Test
    public void anAdOfAReadingCampaignOpensItAndNoAdShowsNothing() {
        signIn("11");
        SPUtils.putString("active_notice_date", "none-today");
        // homeAd "3" seeds an ad for a reading campaign.
        store.seed.put("homeAd", "3");
        MainActivity main = startMain();
        AdDialog ad = shown(AdDialog.class);
        // Closing the ad dismisses it and starts nothing.
        ad.findViewById(R.id.ad_dialog_iv_close).performClick();
        assertFalse(ad.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Shown again by hand so its image can be tapped.
        ad.show();
        ad.findViewById(R.id.ad_dialog_image).performClick();
        assertEquals("502", started(main, ActiveAdActivity.class).getStringExtra("linkAdvertId"));

        // An empty homeAd means no pop-up ad; waiting for the two prompts gives the start-up
        // requests time to finish before the check.
        store.seed.put("homeAd", "");
        ShadowDialog.reset();
        SPUtils.putString("active_notice_date", "");
        startMain();
        until("the campaign prompts", () -> notices("活动已经开始了").size() == 2);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof AdDialog);
    }

    // --- behaviour log, online time, video lines

    @Test
    public void atTheStartTheBehaviourLogTheOnlineHoursAndTheVideoLinesGoTheirWays() {
        Map<String, Object> me = signIn("11");
        String userId = Store.str(me.get("userId"));
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Empties the table so only the rows added here, plus the app's own, are counted.
        db.clearDataCollection(db.getDataCollection().length());
        // Five rows with rising timestamps; the app's own row brings them above five.
        for (int i = 1; i <= 5; i++) db.addDataCollection(63000000, 1_700_000_000_000L + i, 100 + i, 0);
        SPUtils.putString("session_" + userId, String.valueOf(2 * 3_600_000L + 1_800_000L));   // 2.5 h

        startMain();
        // the app coming to the front adds a sixth row: more than five are sent, then the table is emptied
        until("the behaviour log", () -> store.behaviourLog.containsKey(userId));
        // Both waits are needed: the server's record of the rows and the local delete happen
        // separately.
        until("the table emptied", () -> db.getDataCollection().length() == 0);
        assertEquals(6, store.behaviourLog.get(userId).size());
        // 2.5 h is 9,000,000 ms: two whole hours go to the server and 9,000,000 − 2 × 3,600,000 =
        // 1,800,000 ms stays saved.
        until("the online hours", () -> "1800000".equals(SPUtils.getString("session_" + userId, "")));
        assertEquals(Integer.valueOf(2), store.onlineHours.get(userId));

        // The video line list is saved as an object under "site_domain" once it arrives.
        until("the video lines", () -> FileUtils.readObject("site_domain") != null);
        @SuppressWarnings("unchecked")
        List<SiteDomain> lines = (List<SiteDomain>) FileUtils.readObject("site_domain");
        assertEquals(2, lines.size());
        assertEquals("Line 1", lines.get(0).getSiteName());
        assertEquals(StandIn.server().baseUrl().substring("http://".length()), lines.get(1).getSiteDomain());
    }

    @Test
    public void aRefusedUploadKeepsTheRows() throws InterruptedException {
        Map<String, Object> me = signIn("11");
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        db.clearDataCollection(db.getDataCollection().length());
        for (int i = 1; i <= 5; i++) db.addDataCollection(63000000, 1_700_000_000_000L + i, 100 + i, 0);
        store.behaviourLog.put(Store.str(me.get("userId")), Collections.emptyList());   // the server fails to store them

        startMain();
        // Waits for the server's log to show the upload answered with code 9999.
        until("the refused upload", () -> store.logLines.stream().anyMatch(l -> l.startsWith("POST /b2b/reading/app/log") && l.endsWith("-> 9999")));
        // A half-second pause and a looper idle give any delete time to run before the rows are
        // counted.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // The five rows plus the app's own remain: at least six.
        assertTrue(db.getDataCollection().length() >= 6);
    }

    @Test
    public void fiveRowsOrLessThanAnHourStayOnThePhone() {
        Map<String, Object> me = signIn("11");
        String userId = Store.str(me.get("userId"));
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        db.clearDataCollection(db.getDataCollection().length());
        // Four rows; with the row the app adds on coming to the front that makes five, not above
        // the threshold.
        for (int i = 1; i <= 4; i++) db.addDataCollection(62000000, 1_700_000_000_000L + i, 0, 0);
        // 3,599,000 ms is one second short of an hour, too little to report.
        SPUtils.putString("session_" + userId, "3599000");

        startMain();
        // library_bind turning true marks that user info has loaded, the point by which the
        // start-up work is checked.
        until("user-info", () -> SPUtils.getBoolean("library_bind", false));
        ShadowLooper.idleMainLooper();
        // Exactly five rows, nothing sent, and the saved time and hours left untouched.
        assertEquals(5, db.getDataCollection().length());
        assertFalse(store.behaviourLog.containsKey(userId));
        assertEquals("3599000", SPUtils.getString("session_" + userId, ""));
        assertNull(store.onlineHours.get(userId));
    }
}
