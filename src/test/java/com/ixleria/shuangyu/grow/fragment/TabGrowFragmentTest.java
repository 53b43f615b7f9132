package com.ixleria.shuangyu.grow.fragment;

import static com.ixleria.shuangyu.grow.GrowSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.activity.GrowRecordActivity;
import com.ixleria.shuangyu.find.activity.LexileEvalActivity;
import com.ixleria.shuangyu.grow.GrowSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the growth dashboard on the grow tab, its bar charts, and where its Lexile tile leads. */
@RunWith(RobolectricTestRunner.class)
public class TabGrowFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void theDashboardShowsTodaysLearningAndTheLevelOnceTested() {
        // Not tested yet, 12 minutes today: the tile offers the test, with the age question (stage 1).
        Map<String, Object> user = GrowSteps.newUser("13920000461", "11");
        GrowSteps.learnToday(user, 12 * 60000L);
        MainActivity[] main = new MainActivity[1];
        View grow = GrowSteps.growTab(main);
        assertEquals("12", text(grow, R.id.tab_grow_today_time));
        assertEquals("12.0", text(grow, R.id.tab_grow_total_time));
        assertEquals("立即测评", text(grow, R.id.tab_grow_lexile_value));
        BarChart time = grow.findViewById(R.id.tab_grow_chart_time);
        // the bar chart compares me with my peers; its axis reaches up to my 12 minutes at least
        assertEquals("同龄人", time.getXAxis().getValueFormatter().getFormattedValue(1));
        assertTrue(time.getAxisLeft().range(0, 0)[1] >= 12f);
        grow.findViewById(R.id.tab_grow_lexile).performClick();
        Intent eval = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(LexileEvalActivity.class.getName(), eval.getComponent().getClassName());
        assertEquals(1, eval.getIntExtra("lexileStage", 0));

        // Another child, tested (420L), 3 minutes today: the level shows and the tile opens the record.
        Map<String, Object> tested = GrowSteps.newUser("13920000462", "11");
        GrowSteps.addTest(tested, 420, System.currentTimeMillis());
        GrowSteps.learnToday(tested, 3 * 60000L);
        grow = GrowSteps.growTab(main);
        assertEquals("3", text(grow, R.id.tab_grow_today_time));
        assertEquals("420L", text(grow, R.id.tab_grow_lexile_value));
        grow.findViewById(R.id.tab_grow_lexile).performClick();
        assertEquals(GrowRecordActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
