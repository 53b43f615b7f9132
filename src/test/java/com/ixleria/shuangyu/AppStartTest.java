/*
 * Robolectric tests of the launch path with native graphics. Without a session PhoneLoginActivity
 * stays on its form; with one saved by StandIn.logIn it forwards to MainActivity, which is then
 * built from that intent and must show five tabs. StandIn.screen hands back each screen's texts
 * for the assertions.
 */
package com.ixleria.shuangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.ixleria.shuangyu.databinding.PhoneLoginActivityBinding;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the real application and the launcher, against the stand-in server. Each
 * screen is saved as a picture under target/screens/ and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before the class, so both tests talk to the same server.
        StandIn.server();
    }

    @Test
    public void theLauncherShowsTheLoginScreen() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // Runs queued main-looper work before the screen is read.
        ShadowLooper.idleMainLooper();

        String texts = StandIn.screen(login, "login");
        assertTrue(texts, texts.contains("获取验证码") && texts.contains("登录"));
        // No session is saved, so the launcher starts nothing further.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());   // the SDKs start without complaint

        // the reader-card entry at the bottom leaves the form and the agreement line above it uncovered
        PhoneLoginActivityBinding b = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        // getLocationOnScreen fills [x, y]; only y, index 1, is compared.
        int[] agreement = new int[2];
        int[] card = new int[2];
        b.docuDes.getLocationOnScreen(agreement);
        ((View) b.phoneLoginReaderCard.getParent()).getLocationOnScreen(card);
        // The agreement line's bottom edge (top y plus height) must not pass the top of the card's
        // container; on failure the message prints both values.
        assertTrue(agreement[1] + b.docuDes.getHeight() + " > " + card[1], agreement[1] + b.docuDes.getHeight() <= card[1]);
    }

    @Test
    public void withASavedSessionTheMainScreenOpensWithItsFiveTabs() throws Exception {
        // With a session saved before launch, the launcher's next activity is already recorded
        // right after setup.
        StandIn.logIn("reader01");
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        StandIn.screen(main, "main");
        // The session id saved under "sid" is still present after the main screen has started.
        assertTrue(SPUtils.getString("sid", "").length() > 0);
    }
}
