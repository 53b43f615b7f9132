/*
 * Signs a new account in, opens the campaign list from the me tab, joins "Winter reading" and
 * checks the join in the Store. It then rebuilds the campaign screen from the intent it peeked
 * earlier, taps the row labelled with today's date and checks that a reading screen for product
 * 103 is started.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.find.activity.CategoryReadRepeatActivity;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Campaigns from the me tab (find-active-list), join one (active-detail, active-apply) and open today's book. */
@RunWith(RobolectricTestRunner.class)
public class ActiveListActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void joiningACampaignOpensItsDailyBooks() {
        Map<String, Object> user = MeSteps.newUser("13900059001", "pw5901", "Gina");
        // storage granted earlier (the book screens ask for it before opening a book)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = MeSteps.main();
        MeSteps.tap(MeSteps.meTab(main), "活动");
        ActiveListActivity list = Screens.next(main, ActiveListActivity.class);
        View rows = MeSteps.content(list);
        // The list is filled by an asynchronous request, so the test polls until both campaign
        // titles are shown.
        assertTrue(Screens.waitUntil(() -> MeSteps.text(rows, "Winter reading") != null && MeSteps.text(rows, "Seven-day reading") != null));
        MeSteps.tap(rows, "Winter reading");
        // The detail intent is peeked rather than taken, and it is kept so that the same campaign
        // screen can be built again after joining.
        Intent detail = shadowOf(list).peekNextStartedActivity();
        assertEquals("502", detail.getStringExtra("linkAdvertId"));
        ActiveAdActivity ad = Screens.next(list, ActiveAdActivity.class);
        View page = MeSteps.content(ad);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(page, "立即报名") != null));
        MeSteps.tap(page, "立即报名");
        assertTrue(Screens.waitUntil(() -> MeSteps.text(page, "已报名") != null));
        // Joining must both change the button to "已报名" and be recorded in the Store for this user
        // and campaign "502".
        assertTrue(StandIn.server().store.applied((String) user.get("userId"), "502"));

        // joined: the campaign shows its books; today's opens for reading
        ActiveAdActivity again = Robolectric.buildActivity(ActiveAdActivity.class, detail).setup().get();
        View books = MeSteps.content(again);
        // Today's row is labelled with the zero-padded month and day around 月 and 日; Locale.US
        // keeps the digits ASCII so the label matches the row's text.
        String today = new SimpleDateFormat("MM月dd日", Locale.US).format(new Date());
        assertTrue(Screens.waitUntil(() -> MeSteps.text(books, today) != null));
        MeSteps.tap(books, today);
        assertTrue(Screens.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        Intent read = shadowOf(again).getNextStartedActivity();
        assertEquals(CategoryReadRepeatActivity.class.getName(), read.getComponent().getClassName());
        // The default of 0 makes a missing productId extra fail the check.
        assertEquals(103, read.getIntExtra("productId", 0));
    }
}
