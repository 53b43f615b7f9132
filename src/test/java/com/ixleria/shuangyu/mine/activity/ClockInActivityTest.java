package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.ClockSuccessDialog;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: the daily clock-in, open only after five minutes of use today. */
@RunWith(RobolectricTestRunner.class)
public class ClockInActivityTest {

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

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void clockingInAfterFiveMinutesIsStoredAndOffersTheShareDialog() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        String userId = String.valueOf(user.get("userId"));
        SPUtils.putString("sid", server.store.openSession(user));
        SPUtils.putString("user_id", userId);

        ClockInActivity activity = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        Button button = (Button) activity.findViewById(R.id.clock_in_btn);
        idle(40);

        // Less than five minutes today (the clock starts three minutes back): refused locally.
        ShuangYuApplication.setTotalTime(0);
        button.performClick();
        idle(10);
        assertEquals("学习时间不足5分钟，暂不能打卡", ShadowToast.getTextOfLatestToast());

        ShuangYuApplication.setTotalTime(6 * 60 * 1000L);
        button.performClick();
        for (int i = 0; i < 200 && !"今日已打卡".contentEquals(button.getText()); i++) idle(1);

        assertEquals("今日已打卡", button.getText().toString());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertTrue(server.store.checkIns.get(userId).contains(today));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClockSuccessDialog);
    }
}
