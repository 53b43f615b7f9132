/*
 * Checks the record of past Lexile tests. A user with two tests sees the later level on the grow
 * tab, opens a list with the newest test first, and opens the older test's report. A user with no
 * tests gets a hidden record link on the evaluation screen and an empty state on the record
 * screen. GrowSteps creates users and tests on the local server and reads text off the screens.
 */
package com.ixleria.shuangyu.find.activity;

import static com.ixleria.shuangyu.grow.GrowSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.grow.GrowSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the child's past Lexile tests, by year, from the grow tab, and the report of an old one. */
@RunWith(RobolectricTestRunner.class)
public class GrowRecordActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void pastTestsAreListedByYearAndAnOldReportOpens() {
        Map<String, Object> user = GrowSteps.newUser("13920000491", "11");
        // Each test is given a level and a taken-at time in epoch milliseconds; the later one is
        // the level the tab must show.
        GrowSteps.addTest(user, 380, 1740787200000L); // 2025-03-01
        GrowSteps.addTest(user, 520, 1767225600000L); // 2026-01-01
        // A one-slot holder that growTab fills with the main activity it opens, so Screens.next
        // can start from it.
        MainActivity[] main = new MainActivity[1];
        View grow = GrowSteps.growTab(main);
        assertEquals("520L", text(grow, R.id.tab_grow_lexile_value));
        grow.findViewById(R.id.tab_grow_lexile).performClick();
        GrowRecordActivity record = Screens.next(main[0], GrowRecordActivity.class);

        RecyclerView years = record.findViewById(R.id.recyclerView);
        // The rows come from a request, so the test waits for both before laying out the list to
        // get child views.
        assertTrue(Screens.waitUntil(() -> years.getAdapter().getItemCount() == 2));
        GrowSteps.layOut(years);
        // The newest year first; each row shows the date and the level.
        assertEquals("[01-01, 520L, 查看报告, 03-01, 380L, 查看报告]", GrowSteps.texts(years).toString());

        // Child 1 is the older test's row, so its report must show 380L.
        years.getChildAt(1).findViewById(R.id.tv_view_report).performClick();
        LexilePracticeResultActivity report = Screens.next(record, LexilePracticeResultActivity.class);
        assertTrue(Screens.waitUntil(() -> "380L".equals(text(report, R.id.tv_lexile_value))));
        assertTrue(text(report, R.id.tv_intro_1).endsWith("280L-430L。"));
        // An old report offers no book recommendation (that is for a test just taken).
        assertEquals(View.GONE, report.findViewById(R.id.tv_lexile_recommand).getVisibility());
    }

    @Test
    public void withoutTestsTheRecordLinkIsHiddenAndTheRecordShowsItsEmptyState() {
        GrowSteps.newUser("13920000492", "11");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LexileEvalActivity.class);
        intent.putExtra("lexileStage", 1);
        LexileEvalActivity eval = Robolectric.buildActivity(LexileEvalActivity.class, intent).setup().get();
        // The link hides only after the screen has learned the user has no tests, so the test
        // waits on it.
        assertTrue(Screens.waitUntil(() -> eval.findViewById(R.id.tv_grow_record).getVisibility() == View.GONE));

        // Built without extras; the empty layout shows and the list hides once the empty answer
        // has arrived.
        GrowRecordActivity record = Robolectric.buildActivity(GrowRecordActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> record.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, record.findViewById(R.id.recyclerView).getVisibility());
    }
}
