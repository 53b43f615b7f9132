/*
 * Checks the reading history against footprint lists stored per user id in the StandIn server. The
 * first test drives the screen: a long press and then edit mode select rows, the confirm dialog
 * deletes one entry, and the 中文足迹 tab opens a book detail screen. The second test calls
 * ReadHistoryViewModel directly. Its callback collects error messages, to cover a new user with no
 * history and a page beyond the last.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.mine.viewmodel.ReadHistoryViewModel;
import com.ixleria.shuangyu.picturebook.activity.ChBookDetailActivity;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Reading history from the me tab (us/cn-footprint), delete the selected entry (del-footprint-byid), reopen a Chinese book. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not used; the call is made only for its effect before the first
        // test.
        StandIn.server();
    }

    /**
     * Builds one footprint entry. footprintId is what a delete names, and the chinese flag marks
     * the entry the test later looks for under the 中文足迹 tab. visitTime is the current clock, so
     * the seeded entries all read as visited now.
     */
    private static Map<String, Object> visit(String id, int productId, String name, int perusal, boolean chinese) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("productId", productId);
        f.put("productName", name);
        f.put("perusal", perusal);
        f.put("footprintId", id);
        f.put("chinese", chinese);
        f.put("visitTime", System.currentTimeMillis());
        return f;
    }

    @Test
    public void theSelectedEntryIsDeletedAndAChineseBookReopens() {
        Map<String, Object> user = MeSteps.newUser("13900062001", "pw6201", "Emma");
        List<Map<String, Object>> prints = new ArrayList<>();
        prints.add(visit("62001", 101, "The Little Cat", 1, false));
        prints.add(visit("62002", 102, "Big Red Bus", 2, false));
        prints.add(visit("62003", 201, "The Moon Rabbit", 4, true));
        // The list goes into the store by reference. The size check below relies on the server's
        // delete showing up in prints itself.
        StandIn.server().store.footprints.put((String) user.get("userId"), prints);

        MainActivity main = MeSteps.main();
        MeSteps.tap(MeSteps.meTab(main), "阅读足迹");
        ReadHistoryActivity history = Screens.next(main, ReadHistoryActivity.class);
        View screen = MeSteps.content(history);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, "The Little Cat") != null && MeSteps.text(screen, "Big Red Bus") != null));

        // a long press starts editing with the pressed entry selected
        View row = MeSteps.text(screen, "Big Red Bus");
        while (!row.isLongClickable()) row = (View) row.getParent();
        long t = SystemClock.uptimeMillis();
        // The press goes to the first long-clickable ancestor of the title found above, at (5, 5)
        // in that view's own coordinates. The main looper is then run 100 ms past the long-press
        // timeout so the pending long click fires before ACTION_UP is sent.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // "删除(1)" shows that edit mode began with the pressed row as the only one counted. 取消
        // leaves edit mode before the second path.
        assertNotNull(MeSteps.text(screen, "删除(1)"));
        MeSteps.tap(screen, "取消");

        MeSteps.tap(screen, "编辑");
        MeSteps.tap(screen, "The Little Cat");
        MeSteps.tap(screen, "删除(1)");
        // The confirm dialog is the latest one ShadowDialog recorded. Its 确认 is found in the
        // dialog's own decor view, not in the activity's content.
        MeSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, "The Little Cat") == null));
        // Three entries were seeded and one deleted, so the same list object must hold 2.
        assertEquals(2, prints.size());
        MeSteps.tap(screen, "取消");

        MeSteps.tap(screen, "中文足迹");
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, "The Moon Rabbit") != null));
        MeSteps.tap(screen, "The Moon Rabbit");
        // getNextStartedActivity takes the intent the tap on the Chinese entry started. productId
        // arrives as the string "201", though it was seeded as the int 201.
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ChBookDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("productId"));
        assertNull(MeSteps.text(screen, "The Little Cat"));
    }

    @Test
    public void anEmptyHistoryAndPagesPastTheEndAreAnsweredAsTheAppIntends() {
        MeSteps.newUser("13900062002", "pw6202", "Nora");
        List<String> errors = new ArrayList<>();
        // No screen is involved here. Only onError records anything, so the errors list is both
        // the output and the count that is waited on.
        ReadHistoryViewModel model = new ReadHistoryViewModel();
        model.setCallBack(new ReadHistoryViewModel.ReadHistoryCallBack() {
            @Override
            public void onError(String message) {
                errors.add(message);
            }

            @Override
            public void getProductSuccess() {
            }

            @Override
            public void deleteFootprintSuccess() {
            }

            @Override
            public void clearAllSuccess() {
            }
        });
        // A new user has no footprints, so page 0 must end in onError with "没有获取到数据" rather than
        // getProductSuccess.
        model.footprintList(ReadHistoryViewModel.TAG_CN, 0);
        assertTrue(Screens.waitUntil(() -> errors.size() == 1));
        assertEquals("没有获取到数据", errors.get(0));
        // one page in all: page 2 is refused without asking the server
        model.footprintList(ReadHistoryViewModel.TAG_CN, 2);
        // There is no wait before this check, so the second message must already be in the list
        // when footprintList returns.
        assertEquals("没有更多数据了", errors.get(1));
    }
}
