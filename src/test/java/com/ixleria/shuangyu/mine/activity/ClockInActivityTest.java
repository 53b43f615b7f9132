/*
 * Exercises the daily clock-in from the me tab, with the day's usage time set directly on
 * ShuangYuApplication. Under five minutes the button is refused with a toast. Above five minutes
 * the clock-in reaches the Store under today's date, the button changes its text and a success
 * dialog is shown. After that, the list of people who clocked in shows the user's nickname.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.widget.ClockSuccessDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily clock-in from the me tab, open only after five minutes of use today; then who else clocked in. */
@RunWith(RobolectricTestRunner.class)
public class ClockInActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void clockingInAfterFiveMinutesIsStoredAndListed() {
        Map<String, Object> user = MeSteps.newUser("13900061001", "pw6101", "Finn");
        // Turned into text because the Store's checkIns map is looked up by this id.
        String userId = String.valueOf(user.get("userId"));
        MainActivity main = MeSteps.main();
        MeSteps.tap(MeSteps.meTab(main), "打卡");
        ClockInActivity activity = Screens.next(main, ClockInActivity.class);
        Button button = (Button) activity.findViewById(R.id.clock_in_btn);
        // Gives the screen's first answers time to arrive before the button is tapped.
        MeSteps.settle(500);

        // Less than five minutes today: refused locally.
        ShuangYuApplication.setTotalTime(0);
        button.performClick();
        // The wait's result is not used; the assertion below is the check.
        Screens.waitUntil(() -> "学习时间不足5分钟，暂不能打卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("学习时间不足5分钟，暂不能打卡", ShadowToast.getTextOfLatestToast());

        // 6 × 60 × 1000 = 360000 ms, six minutes, which is above the five-minute limit.
        ShuangYuApplication.setTotalTime(6 * 60 * 1000L);
        button.performClick();
        assertTrue(Screens.waitUntil(() -> "今日已打卡".contentEquals(button.getText())));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The Store's clock-in dates are in yyyy-MM-dd form, so today's date is formatted the same
        // way.
        assertTrue(StandIn.server().store.checkIns.get(userId).contains(today));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClockSuccessDialog);
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.clock_in_tv_allPeople).performClick();
        ClockedPeopleActivity people = Screens.next(activity, ClockedPeopleActivity.class);
        View list = MeSteps.content(people);
        // The people list loads asynchronously, so the test polls until the user's nickname
        // appears.
        assertTrue(Screens.waitUntil(() -> MeSteps.text(list, "Finn") != null));
    }
}
