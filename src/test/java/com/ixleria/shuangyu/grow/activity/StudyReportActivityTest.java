package com.ixleria.shuangyu.grow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The study report loads from the server, and picking another range in the title bar reloads it for that range. */
@RunWith(RobolectricTestRunner.class)
public class StudyReportActivityTest {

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

    /** Idles the main looper until the text starts with the prefix (the reply comes from another thread). */
    private static String waitForText(TextView view, String prefix) {
        long end = System.currentTimeMillis() + 10000;
        while (!view.getText().toString().startsWith(prefix) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        return view.getText().toString();
    }

    @Test
    public void pickingAMonthReloadsTheReportForThirtyDays() {
        SPUtils.putString("sid", server.store.openSession(server.store.users.get(0)));
        StudyReportActivity activity = Robolectric.buildActivity(StudyReportActivity.class).setup().get();
        TextView comment = activity.findViewById(R.id.study_report_read_comment);
        assertTrue(waitForText(comment, "近15天"), comment.getText().toString().startsWith("近15天"));

        activity.findViewById(R.id.title_bar_tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.select_class_recyclerview);
        options.getChildAt(1).findViewById(R.id.item_select_class_text).performClick();

        assertTrue(waitForText(comment, "近30天"), comment.getText().toString().startsWith("近30天"));
        assertEquals("近一个月", ((TextView) activity.findViewById(R.id.title_bar_tv_right)).getText().toString());
    }
}
