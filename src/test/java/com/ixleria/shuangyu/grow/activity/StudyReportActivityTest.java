/*
 * Drives the study report end to end against the StandIn server, seeding a new user with a book
 * visit today, a scored follow-read twenty days back and twelve minutes of learning. It opens the
 * report from the grow tab and checks the fifteen-day view, then switches the title-bar range to a
 * month and checks that view too. pieTexts renders the pie chart onto an off-screen canvas and
 * joins the text the shadow canvas recorded, so the chart's labels can be compared as one string.
 */
package com.ixleria.shuangyu.grow.activity;

import static com.ixleria.shuangyu.grow.GrowSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.grow.GrowSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

/** Job: the study report from the grow tab, for the last half month and, picked in the title bar, the last month. */
@RunWith(RobolectricTestRunner.class)
public class StudyReportActivityTest {

    /**
     * Called once before any test, so the server is up before the grow tab loads; the test then
     * seeds its data through StandIn.server().store.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** The texts the pie chart draws once its animation is over. */
    private static String pieTexts(View pie) {
        // Moves the main looper's clock on two seconds so the chart's animation has run to its end
        // before it is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Measures and lays the view out at a fixed 600 by 600 so it has real bounds to draw into,
        // whatever size it had on screen.
        pie.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 600, 600);
        // The canvas only needs a bitmap of the same size; ShadowCanvas records each drawText
        // call, which is what is read below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder out = new StringBuilder();
        // Joins every recorded text in drawing order with a space; trim drops the trailing one, so
        // a label "Animals" then "100%" gives "Animals 100%".
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.append(shadow.getDrawnTextEvent(i).text).append(' ');
        return out.toString().trim();
    }

    @Test
    public void theReportShowsTheChosenRangeWithItsCharts() {
        // A book opened today, a follow-read of another book 20 days ago, 12 minutes of learning today.
        Map<String, Object> user = GrowSteps.newUser("13920000471", "11");
        // valueOf turns whatever type userId has into the String key that the footprint map uses.
        String id = String.valueOf(user.get("userId"));
        Map<String, Object> opened = new LinkedHashMap<>();
        opened.put("productId", "101");
        opened.put("visitTime", System.currentTimeMillis());
        // computeIfAbsent creates the user's footprint list on first use; this visit of product
        // 101 is stamped now, inside both ranges.
        StandIn.server().store.footprints.computeIfAbsent(id, k -> new ArrayList<>()).add(opened);
        // Map.of gives an immutable map, hence the copy into a LinkedHashMap so the remaining
        // fields can be put.
        Map<String, Object> dubbed = new LinkedHashMap<>(Map.of("userId", id, "productId", "102", "score", "95", "accurate", "90",
                "fluent", "96", "integrity", "100", "rhythm", "88", "speed", "92"));
        dubbed.put("volume", "80");
        // 20 * 24 * 3600 = 1,728,000 as an int, times 1000L becomes a long of 1,728,000,000 ms;
        // twenty days back lies outside the 15-day range but inside the 30-day one.
        dubbed.put("time", System.currentTimeMillis() - 20 * 24 * 3600 * 1000L);
        StandIn.server().store.dubbings.add(dubbed);
        GrowSteps.learnToday(user, 12 * 60000L);

        // One-element array so growTab can hand back the MainActivity it created.
        MainActivity[] main = new MainActivity[1];
        View grow = GrowSteps.growTab(main);
        grow.findViewById(R.id.tab_grow_my_study).performClick();
        StudyReportActivity report = Screens.next(main[0], StudyReportActivity.class);

        // Half a month: one book, no follow-reading (no voice section), its theme alone in the pie.
        assertTrue(Screens.waitUntil(() -> text(report, R.id.study_report_read_comment).startsWith("近15天")));
        assertEquals("近15天共学习12分钟，读了1本绘本，接触了11个单词。", text(report, R.id.study_report_read_comment));
        assertEquals("12.0", text(report, R.id.study_report_time));
        assertEquals("1", text(report, R.id.study_report_books));
        // The only follow-read is twenty days old, so the fifteen-day view has no voice section.
        assertEquals(View.GONE, report.findViewById(R.id.study_report_layout_voice).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.study_report_layout_xingqu).getVisibility());
        // Only book 101 falls in range, so its theme is the single slice at 100%.
        assertEquals("Animals 100%", pieTexts(report.findViewById(R.id.pie_chart_view)));

        // A month, picked in the title bar: both books, the follow-read's score and radar, two themes.
        report.findViewById(R.id.title_bar_tv_right).performClick();
        // Idles so the range popup is shown before the latest popup window is read.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.select_class_recyclerview);
        // Row 1 of the popup list is the month option; tapping its text picks it.
        options.getChildAt(1).findViewById(R.id.item_select_class_text).performClick();
        // Waits again, since the report reloads for the new range.
        assertTrue(Screens.waitUntil(() -> text(report, R.id.study_report_read_comment).startsWith("近30天")));
        assertEquals("近一个月", text(report, R.id.title_bar_tv_right));
        assertEquals("2", text(report, R.id.study_report_books));
        assertEquals("1", text(report, R.id.study_report_90_books));
        assertEquals(View.VISIBLE, report.findViewById(R.id.study_report_layout_voice).getVisibility());
        // 95 is the "score" field of the seeded follow-read.
        assertEquals("95", text(report, R.id.study_report_radar_score));
        assertEquals("跟读1次，平均得分95分。", text(report, R.id.study_report_record_comment));
    }
}
