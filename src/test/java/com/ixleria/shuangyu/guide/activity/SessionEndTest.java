/*
 * Covers the two ways a saved session ends: logging out through the me tab, settings and the
 * confirm dialog, and opening the app with a sid the server no longer knows. ownSession writes a
 * server-side session into SPUtils under sid, user_id and user_mobile, the way a login would.
 * enterFromLauncher then passes from the launcher to the main screen. Both tests expect the app to
 * clear sid and user_id and to start PhoneLoginActivity again.
 */
package com.ixleria.shuangyu.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.databinding.CustomNoticeDialogBinding;
import com.ixleria.shuangyu.databinding.FragmentTabMeBinding;
import com.ixleria.shuangyu.databinding.SettingActivityBinding;
import com.ixleria.shuangyu.mine.activity.SettingActivity;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;
import com.ixleria.stubserver.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * The session ends: logging out from the settings (logout, saved data cleared, back at the login
 * screen), and a request answered 9708 (invalid sid) sends the user back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void closeScreens() {
        Flow.closeAll();
    }

    /** A saved session of an account of the test's own, as a login leaves it. */
    private static String ownSession(String mobile) {
        // The session is opened on the server, so the app's first request with this sid is
        // accepted; the keys written are the same ones the tests later expect to find empty.
        Store store = StandIn.server().store;
        Map<String, Object> user = store.newUser(mobile);
        String sid = store.openSession(user);
        SPUtils.putString("sid", sid);
        SPUtils.putString("user_id", Store.str(user.get("userId")));
        SPUtils.putString("user_mobile", mobile);
        return sid;
    }

    private static MainActivity enterFromLauncher() {
        PhoneLoginActivity launcher = Flow.open(PhoneLoginActivity.class);
        return Flow.follow(launcher, MainActivity.class);
    }

    @Test
    public void loggingOutFromTheSettingsClearsTheSessionAndShowsTheLogin() {
        String sid = ownSession("13670120801");
        MainActivity main = enterFromLauncher();
        CustomFragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        // The fifth tab carries the tag "TAB4"; idling the main looper runs the tab switch so that
        // the fragment has a view before its binding is read.
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        ShadowLooper.idleMainLooper();
        Fragment me = tabHost.getTabInfoForTag("TAB4").fragment;
        FragmentTabMeBinding meBinding = DataBindingUtil.getBinding(me.getView());
        meBinding.settingLl.performClick();
        SettingActivity setting = Flow.follow(main, SettingActivity.class);

        // The binding root is the first child of the activity's content frame, which is the view
        // DataBindingUtil.getBinding needs.
        View root = ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
        ((SettingActivityBinding) DataBindingUtil.getBinding(root)).settingExitBtn.performClick();
        // Idled so the logout confirm dialog is shown before it is looked up.
        ShadowLooper.idleMainLooper();
        View dialogRoot = ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        CustomNoticeDialogBinding dialog = DataBindingUtil.getBinding(dialogRoot);
        assertEquals("退出", dialog.customDialogBtnRight.getText().toString());
        // After the "退出" button is confirmed, the login screen must start, both screens must
        // finish, the saved data must be empty and the Store must no longer resolve the sid.
        dialog.customDialogBtnRight.performClick();

        Flow.started(main, PhoneLoginActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getString("sid", ""));
        assertEquals("", SPUtils.getString("user_id", ""));
        assertNull("the server closed the session", StandIn.server().store.userOf(sid));
    }

    @Test
    public void anInvalidSessionSendsTheUserBackToTheLogin() {
        // a session the server has closed (logged out elsewhere), and one it never knew
        String closed = ownSession("13670120802");
        // Removing the sid from store.sessions ends it on the server while the app still holds it.
        StandIn.server().store.sessions.remove(closed);
        for (String sid : new String[]{closed, "no-such-session"}) {
            SPUtils.putString("sid", sid);
            MainActivity main = enterFromLauncher();
            Flow.started(main, PhoneLoginActivity.class);
            assertTrue(main.isFinishing());
            assertEquals("", SPUtils.getString("sid", ""));
            assertEquals("", SPUtils.getString("user_id", ""));
            // user_id is filled again so that the next pass's check that it was cleared cannot
            // pass just because the previous pass already cleared it.
            SPUtils.putString("user_id", "5000");
        }
    }
}
