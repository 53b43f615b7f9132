package com.ixleria.shuangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabWidget;

import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): the real application and the launcher, against the stand-in server. Each
 * screen is saved as a picture under target/screens/ and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void theLauncherShowsTheLoginScreen() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        String texts = StandIn.screen(login, "login");
        assertTrue(texts, texts.contains("获取验证码") && texts.contains("登录"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void withASavedSessionTheMainScreenOpensWithItsFiveTabs() throws Exception {
        StandIn.logIn("reader01");
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        StandIn.screen(main, "main");
        assertTrue(SPUtils.getString("sid", "").length() > 0);
    }
}
