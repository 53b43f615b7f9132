/*
 * Runs the password reset flow through the real screens against the StandIn server, using Flow to
 * open, follow and wait for them. The main test resets one account twice, each time checking that
 * the number is saved, that a login with the new password reaches MainActivity and that the saved
 * sid maps to that user in the store; then the original password must be refused. The second test
 * feeds the reset form bad input step by step and checks each toast, then opens the confirm screen
 * directly to check its button stays disabled for a short or mismatched password.
 */
package com.ixleria.shuangyu.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.databinding.ForgetConfirmBinding;
import com.ixleria.shuangyu.databinding.ForgetPasswdActivityBinding;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Reset a forgotten password (send_vcode use=1, verify_code, basemobile), then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswdActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Flow keeps every screen it opened in a static list; closeAll destroys them all so none
     * lingers into the next test.
     */
    @After
    public void closeScreens() {
        Flow.closeAll();
    }

    private static LoginActivity openLogin() {
        // Reaches the password login screen the way a user does, from the launcher's account-login
        // link.
        PhoneLoginActivity launcher = Flow.open(PhoneLoginActivity.class);
        ((PhoneLoginActivityBinding) Flow.binding(launcher)).phoneNoLogin.performClick();
        return Flow.follow(launcher, LoginActivity.class);
    }

    /** From the password login screen: 忘记密码, number, SMS code, then the new password twice. */
    private static void reset(LoginActivity login, String mobile, String newPassword) {
        ((LoginActivityBinding) Flow.binding(login)).forgetTv.performClick();
        // follow first destroys finished screens, then sets up the started ForgetPasswdActivity
        // from its own intent.
        ForgetPasswdActivity forget = Flow.follow(login, ForgetPasswdActivity.class);
        ForgetPasswdActivityBinding fb = Flow.binding(forget);
        fb.phoneEt.setText(mobile);
        fb.valicodeBtn.performClick();
        // smsCode polls the store, for up to 10 s, until a code for this number has been recorded.
        fb.valicodeEt.setText(Flow.smsCode(mobile));
        fb.registerBtn.performClick();
        ForgetConfirmActivity confirm = Flow.follow(forget, ForgetConfirmActivity.class);
        // The form screen finishes itself once the code is accepted.
        assertTrue(forget.isFinishing());
        ForgetConfirmBinding cb = Flow.binding(confirm);
        cb.museumEt.setText(newPassword);
        cb.phoneEt.setText(newPassword);
        // The button is enabled only for a valid, matching pair, so waiting for it confirms both
        // fields were taken in.
        Flow.until("the confirm button enabled", cb.registerBtn::isEnabled);
        cb.registerBtn.performClick();
        // The confirm screen finishing marks the save; the success toast is checked after it.
        Flow.until("the new password saved", confirm::isFinishing);
        assertTrue(ShadowToast.showedToast("密码设定成功"));
    }

    private static void logIn(LoginActivity login, String account, String password) {
        LoginActivityBinding b = Flow.binding(login);
        b.cellphoneEt.setText(account);
        b.passwdEt.setText(password);
        b.loginBtn.performClick();
    }

    @Test
    public void resetsAForgottenPasswordThenLogsInWithIt() {
        Store store = StandIn.server().store;
        String mobile = "13670120701";
        Map<String, Object> user = store.newUser(mobile);
        // The original password is kept to prove at the end that no reset left it working.
        user.put("password", "old0701");

        // Two rounds, so the second reset replaces a password already reset once; the second
        // password is longer and has hyphens.
        for (String newPassword : new String[]{"new0701", "again-0701-pw"}) {
            LoginActivity login = openLogin();
            reset(login, mobile, newPassword);
            assertEquals(mobile, SPUtils.getString("user_mobile", ""));
            logIn(login, mobile, newPassword);
            Flow.started(login, MainActivity.class);
            // The sid saved by the login must map, in the store, to this very user.
            assertEquals(Store.str(user.get("userId")), store.userOf(SPUtils.getString("sid", "")));
            // Clearing preferences drops the sid, so the next round starts logged out.
            SPUtils.clearSharedPreferences();
        }
        LoginActivity login = openLogin();
        logIn(login, mobile, "old0701");
        Flow.until("the old password refused", () -> ShadowToast.showedToast("账号或密码错误"));
        // Nothing was started after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void formMistakesAnUnknownNumberAndAWrongCodeAreAnswered() {
        // Opened directly, with no login screen behind it.
        ForgetPasswdActivity forget = Flow.open(ForgetPasswdActivity.class);
        ForgetPasswdActivityBinding fb = Flow.binding(forget);
        fb.valicodeBtn.performClick();
        assertEquals("请录入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a phone number.
        fb.phoneEt.setText("1367012070");
        fb.registerBtn.performClick();
        assertEquals("请正确录入手机号", ShadowToast.getTextOfLatestToast());
        // A valid number with no code typed is refused on the code, before any request.
        fb.phoneEt.setText("13670120799");
        fb.registerBtn.performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        fb.valicodeBtn.performClick();
        // This number belongs to no user, so the refusal comes from the server.
        Flow.until("the unknown number refused", () -> ShadowToast.showedToast("未绑定该手机"));

        String mobile = "13670120702";
        StandIn.server().store.newUser(mobile);
        fb.phoneEt.setText(mobile);
        fb.valicodeBtn.performClick();
        String code = Flow.smsCode(mobile);
        // Types a code sure to differ from the one sent: 111111 if 000000 was sent, otherwise
        // 000000.
        fb.valicodeEt.setText(code.equals("000000") ? "111111" : "000000");
        fb.registerBtn.performClick();
        Flow.until("the wrong code refused", () -> ShadowToast.showedToast("手机验证码错误"));
        assertNull(shadowOf(forget).getNextStartedActivity());

        // Opens the confirm screen directly with the number and the genuine code as extras, to
        // test its own checks.
        ForgetConfirmActivity confirm = Flow.open(ForgetConfirmActivity.class,
                new android.content.Intent().putExtra("mobile", mobile).putExtra("valicode", code));
        ForgetConfirmBinding cb = Flow.binding(confirm);
        cb.museumEt.setText("abc12");
        cb.phoneEt.setText("abc12");
        // Idles the main looper so any posted state change has run before the button is read.
        ShadowLooper.idleMainLooper();
        // Five characters keep the button disabled even when both fields match.
        assertFalse("5 characters", cb.registerBtn.isEnabled());
        cb.museumEt.setText("abc123");
        cb.phoneEt.setText("abc124");
        ShadowLooper.idleMainLooper();
        assertFalse("the two differ", cb.registerBtn.isEnabled());
    }
}
