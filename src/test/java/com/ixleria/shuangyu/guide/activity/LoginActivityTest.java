/*
 * Checks password login by user name and by phone number against the StandIn server, reached from
 * the launcher. The class setup seeds two accounts only when the store does not already hold them,
 * then looks up both user ids. logIn walks the whole way to MainActivity and checks that the login
 * screen finishes, the user id is saved and the saved sid maps to that user in the store. The
 * second test runs local field checks case by case and ends with a password the server refuses.
 */
package com.ixleria.shuangyu.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.databinding.LoginActivityBinding;
import com.ixleria.shuangyu.databinding.PhoneLoginActivityBinding;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Password login (baselogin, password in Base64) by user name or phone, reached from the launcher's "账号登录". */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * User ids of the two seeded accounts, filled in by the class setup and compared with the
     * saved user_id.
     */
    private static String byName, byPhone;

    /** Accounts of this test's own: one logs in by user name, the other by phone number. */
    @BeforeClass
    public static void startServer() {
        Store store = StandIn.server().store;
        // Skips seeding when the name already exists in the store, so the accounts are never
        // created twice; the ids are looked up either way.
        if (store.userByName("pupil0301") == null) {
            Map<String, Object> a = store.newUser("13670120301");
            a.put("userName", "pupil0301");
            a.put("password", "pw0301x");
            // This account has no user name, so it can log in only by phone.
            store.newUser("13670120302").put("password", "pw0302y");
        }
        byName = Store.str(store.userByName("pupil0301").get("userId"));
        byPhone = Store.str(store.userByMobile("13670120302").get("userId"));
    }

    @After
    public void closeScreens() {
        Flow.closeAll();
    }

    /** From the launcher to the password login screen. */
    private static LoginActivity openFromLauncher() {
        PhoneLoginActivity launcher = Flow.open(PhoneLoginActivity.class);
        PhoneLoginActivityBinding b = Flow.binding(launcher);
        b.phoneNoLogin.performClick();
        return Flow.follow(launcher, LoginActivity.class);
    }

    private static void logIn(String account, String password, String expectedUserId) {
        LoginActivity login = openFromLauncher();
        LoginActivityBinding b = Flow.binding(login);
        b.cellphoneEt.setText(account);
        b.passwdEt.setText(password);
        b.loginBtn.performClick();
        // Flow.started passes over other intents until MainActivity is started.
        Flow.started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(expectedUserId, SPUtils.getString("user_id", ""));
        assertEquals(expectedUserId, StandIn.server().store.userOf(SPUtils.getString("sid", "")));
    }

    @Test
    public void logsInByUserNameOrByPhone() {
        logIn("pupil0301", "pw0301x", byName);
        // Logging in by name still saves the account's phone number.
        assertEquals("13670120301", SPUtils.getString("user_mobile", ""));
        // Clears the saved session so the second login starts from nothing.
        SPUtils.clearSharedPreferences();
        logIn("13670120302", "pw0302y", byPhone);
    }

    @Test
    public void fieldsAreCheckedAndAWrongPasswordIsRefused() {
        LoginActivity login = openFromLauncher();
        LoginActivityBinding b = Flow.binding(login);
        // Each row holds account, password and the expected toast; the toast is read straight
        // after the click without waiting, so these are answered by the screen itself.
        String[][] cases = {
                {"", "abc123", "请输入手机号或用户名"},
                {"23800000001", "abc123", "手机号或用户名错误"},
                {"read", "abc123", "手机号或用户名错误"},
                {"pupil0301", " ", "请输入密码"},
                {"pupil0301", "xyz", "请输入6-16位的密码"},
        };
        for (String[] c : cases) {
            b.cellphoneEt.setText(c[0]);
            b.passwdEt.setText(c[1]);
            b.loginBtn.performClick();
            // The message names the failing row.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        b.cellphoneEt.setText("pupil0301");
        // Right length but wrong, so only the server can refuse it.
        b.passwdEt.setText("pw0301y");
        b.loginBtn.performClick();
        Flow.until("the server's refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login saves no sid.
        assertEquals("", SPUtils.getString("sid", ""));
    }
}
