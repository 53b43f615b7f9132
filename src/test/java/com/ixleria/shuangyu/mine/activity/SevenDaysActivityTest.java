/*
 * Walks the seven-day campaign in one test that carries a user and server state across its steps.
 * The intent the intro screen started is kept, so the campaign page can be rebuilt later. The
 * day-2 book bean is kept and passed on to the daily share page. The reminder path is split in
 * two: with no WeChat app the SDK call only yields a toast, so WeChat's answer is handed straight
 * to WXEntryActivity.onResp. At the end the store is rewritten with seven finished days before a
 * rebuilt page is asked for the poster.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.testsupport.PlainGifImageViewShadow;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.widget.SevenDayShareDialog;
import com.ixleria.shuangyu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The seven-day campaign from the me tab: join (SevenDaysIntroduceActivity, active-apply), the
 * daily books (active-detail, product-detail), the WeChat reminder (the SDK without the WeChat app; its
 * answer through WXEntryActivity posted to subscribe-back), the poster once all days are done, and the
 * daily share page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlainGifImageViewShadow.class)
public class SevenDaysActivityTest {

    @BeforeClass
    public static void startServer() {
        // The system property points the subscribe-back post at the StandIn server's base URL, so
        // it is set before any test. Calling StandIn.server() here also stands in for the bare
        // call the other test classes make.
        System.setProperty("shuangyu.wx.subscribeBack", StandIn.server().baseUrl() + "/wx/subscribe-back");
    }

    @Test
    public void joinReadRemindAndOpenThePosterWhenDone() throws Exception {
        Map<String, Object> user = MeSteps.newUser("13900060001", "pw6001", "Hugo");
        String userId = (String) user.get("userId");
        // storage granted earlier (the book screens ask for it before opening a book)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = MeSteps.main();
        MeSteps.tap(MeSteps.meTab(main), "活动");
        ActiveListActivity list = Screens.next(main, ActiveListActivity.class);
        View rows = MeSteps.content(list);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(rows, "Seven-day reading") != null));
        MeSteps.tap(rows, "Seven-day reading");
        SevenDaysIntroduceActivity intro = Screens.next(list, SevenDaysIntroduceActivity.class);
        intro.findViewById(R.id.seven_intro_btn_join).performClick();
        // Joining counts as done only when the store records this user's application to campaign
        // 501 and the intro screen is finishing.
        assertTrue(Screens.waitUntil(() -> StandIn.server().store.applied(userId, "501") && intro.isFinishing()));
        // peekNextStartedActivity leaves the intent queued. The copy kept here is used again to
        // build a second campaign page after the days are rewritten.
        Intent sevenIntent = shadowOf(intro).peekNextStartedActivity();
        SevenDaysActivity seven = Screens.next(intro, SevenDaysActivity.class);

        // today (day 2) is open: its book's details open the book
        MeSteps.settle(300);
        // The 300 ms settle above gives the campaign data time to load before the day-2 book view
        // is clicked.
        seven.findViewById(R.id.seven_day_book_view2).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(seven).peekNextStartedActivity() != null));
        Intent book = shadowOf(seven).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), book.getComponent().getClassName());
        // The bean travels as a Serializable extra. It is kept to start the share page at the end.
        ActiveAdDetailBookBean day = (ActiveAdDetailBookBean) book.getSerializableExtra("ActiveAdDetailBookBean");
        assertEquals("102", day.getProductId());

        // the reminder: the real SDK finds no WeChat app here
        seven.findViewById(R.id.seven_day_btn_weixin).performClick();
        assertEquals("检测到您的手机未安装微信", ShadowToast.getTextOfLatestToast());
        // WeChat's answer arrives at WXEntryActivity, whose broadcast the campaign page posts on
        SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
        resp.openId = "wx-open-6001";
        resp.templateID = "tmpl-1";
        resp.scene = 100;
        resp.action = "confirm";
        resp.reserved = "ixleria_shuangyu";
        // WXEntryActivity is built and created on its own, and onResp is handed the response the
        // way WeChat would deliver it. The activity must finish afterwards.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // The store must gain a subscription with this response's openId, the signed-in user's id
        // and its action. That shows the broadcast reached the campaign page and was posted.
        assertTrue(Screens.waitUntil(() -> StandIn.server().store.subscriptions.stream()
                .anyMatch(s -> "wx-open-6001".equals(s.get("openid")) && userId.equals(s.get("userId")) && "confirm".equals(s.get("action")))));
        // the same broadcast from another installed app is not passed on
        PackageInfo otherApp = new PackageInfo();
        otherApp.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(otherApp);
        Context other = RuntimeEnvironment.getApplication().createPackageContext("com.example.other", 0);
        // A second installed package sends the same broadcast action from its own context. The
        // settle lets any receiver run, and no subscription with that openId may appear.
        other.sendBroadcast(new Intent(WXEntryActivity.BROADCAST_WEIXIN_SEND_MSG).putExtra("openId", "wx-other"));
        MeSteps.settle(300);
        assertFalse(StandIn.server().store.subscriptions.stream().anyMatch(s -> "wx-other".equals(s.get("openid"))));

        // all seven days done: the box opens the share poster
        TreeSet<String> done = new TreeSet<>();
        // The day keys are local-midnight timestamps in milliseconds, one day apart, starting the
        // day before today. With today's midnight at M, they run from M - 86400000 through M + 5 *
        // 86400000.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long begin = midnight.getTimeInMillis() - 24L * 3600 * 1000; // the stand-in's campaigns began yesterday
        for (int i = 0; i < 7; i++) done.add(String.valueOf(begin + i * 24L * 3600 * 1000));
        // The days are stored under the user id and campaign id joined by "/", the key form this
        // store uses for campaign days.
        StandIn.server().store.campaignDays.put(userId + "/501", done);
        // A fresh activity built from the kept intent must pick up the rewritten days. The 1500 ms
        // settle gives it time before the box is clicked.
        SevenDaysActivity finished = Robolectric.buildActivity(SevenDaysActivity.class, sevenIntent).setup().get();
        MeSteps.settle(1500);
        finished.findViewById(R.id.seven_days_active_box).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SevenDayShareDialog));

        // the daily share page a finished day leads to
        Intent share = new Intent(finished, SevenEveryDayShareActivity.class).putExtra("ActiveAdDetailBookBean", day);
        SevenEveryDayShareActivity card = Robolectric.buildActivity(SevenEveryDayShareActivity.class, share).setup().get();
        // The share page shows the signed-in user's nickname, and its WeChat button gives the same
        // missing-app toast as the campaign page.
        assertNotNull(MeSteps.text(MeSteps.content(card), "Hugo"));
        card.findViewById(R.id.seven_every_share_weixin).performClick();
        assertEquals("检测到您的手机未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
