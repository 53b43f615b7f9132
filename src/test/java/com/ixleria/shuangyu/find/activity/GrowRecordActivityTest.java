package com.ixleria.shuangyu.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grow record lists the child's past Lexile tests, and a test's report opens from its row. */
@RunWith(RobolectricTestRunner.class)
public class GrowRecordActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(Store.seeded());
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("shuangyu.api.domain");
    }

    /** Collects the texts of a view tree in order. */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void pastTestsAreListedAndTheirReportOpens() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        SPUtils.putString("sid", server.store.openSession(user));
        Map<String, Object> test = new LinkedHashMap<>();
        test.put("id", 77);
        test.put("userId", String.valueOf(user.get("userId")));
        test.put("lexile", 420);
        test.put("time", 1767225600000L); // 2026-01-01
        server.store.lexileTests.add(test);

        GrowRecordActivity activity = Robolectric.buildActivity(GrowRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("420L"));
        View report = list.findViewById(R.id.tv_view_report);
        assertNotNull(report);
        report.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LexilePracticeResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77, next.getIntExtra("id", 0));
    }
}
