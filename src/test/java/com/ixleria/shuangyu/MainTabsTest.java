package com.ixleria.shuangyu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.ixleria.shuangyu.mine.fragment.TabMeFragment;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The five-tab main screen: a tapped tab shows its fragment, the one left is hidden, not destroyed. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // the screen's start-up requests go to the stand-in server on this machine
        server = new StubServer(Store.seeded());
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("shuangyu.api.domain");
    }

    @Test
    public void tappingTheMeTabShowsItAndKeepsTheFindTabAlive() {
        SPUtils.putString("sid", "sid-1");
        SPUtils.putString("user_id", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        CustomFragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        Fragment find = tabHost.getTabInfoForTag("TAB1").fragment;

        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        ShadowLooper.idleMainLooper();

        Fragment me = tabHost.getTabInfoForTag("TAB4").fragment;
        assertTrue(me instanceof TabMeFragment);
        assertFalse(me.isHidden());
        assertTrue(find.isHidden());
        assertSame(find, activity.getSupportFragmentManager().findFragmentByTag("TAB1"));
    }
}
