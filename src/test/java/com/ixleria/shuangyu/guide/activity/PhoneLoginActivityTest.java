/*
 * Covers the launcher screen: that the manifest resolves it as the launcher, that its bound form
 * shows and checks the number locally, and that a saved sid sends it straight to MainActivity.
 * logInByCode types a number, asks for a code, types the code recorded in the store and logs in,
 * then returns the saved sid. The code login test uses it twice on one unknown number to show it
 * registers on the first login and reaches the same account with a new sid on the second. The last
 * test checks a missing and a wrong code leave nothing saved.
 */
package com.ixleria.shuangyu.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.databinding.PhoneLoginActivityBinding;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher: the phone login screen comes up with its bound form, checks the number before
 * asking for a code, and skips itself when a session is already saved. Logging in with an SMS code
 * registers an unknown number on the way; a known number logs in to its account.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Test
    public void launcherShowsThePhoneLoginForm() {
        // A MAIN intent in the LAUNCHER category, limited to this app's package, resolves to the
        // activity the manifest marks as launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(PhoneLoginActivity.class.getName(), launcher.activityInfo.name);

        // Try-with-resources closes the controller at the end of the block, tearing the screen
        // down.
        try (ActivityController<PhoneLoginActivity> c = Robolectric.buildActivity(PhoneLoginActivity.class).setup()) {
            // Idles so work posted during setup has run before the form is read.
            shadowOf(Looper.getMainLooper()).idle();
            PhoneLoginActivityBinding b = Flow.binding(c.get());
            assertNotNull(b);
            assertEquals(View.VISIBLE, b.cellphoneEt.getVisibility());
            assertEquals("获取验证码", b.valicodeBtn.getText().toString());
            assertTrue(b.loginBtn.isShown());
            assertTrue(b.phoneLoginReaderCard.isShown());

            // typed text reaches the form bean, and a short number is refused before any request
            b.cellphoneEt.setText("1380013");
            b.valicodeBtn.performClick();
            assertEquals("请正确录入手机号", ShadowToast.getTextOfLatestToast());
            // An empty number gives its own message, here from the login button.
            b.cellphoneEt.setText("");
            b.loginBtn.performClick();
            assertEquals("请录入手机号", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void savedSessionGoesStraightToTheMainScreen() {
        // The sid is saved before setup, so the screen finds a session as it starts.
        SPUtils.putString("sid", "s-123");
        try (ActivityController<PhoneLoginActivity> c = Robolectric.buildActivity(PhoneLoginActivity.class).setup()) {
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(MainActivity.FROM_NOLANDING, next.getIntExtra(MainActivity.from, 0));
            assertTrue(c.get().isFinishing());
        }
    }

    /** Types the number, asks for a code, types the code the server "sent" and logs in; returns the saved sid. */
    private static String logInByCode(String mobile) {
        try (ActivityController<PhoneLoginActivity> c = Robolectric.buildActivity(PhoneLoginActivity.class).setup()) {
            PhoneLoginActivityBinding b = Flow.binding(c.get());
            b.cellphoneEt.setText(mobile);
            b.valicodeBtn.performClick();
            // smsCode waits until the store records the code sent to this number.
            b.valicodeEt.setText(Flow.smsCode(mobile));
            b.loginBtn.performClick();
            Intent main = Flow.started(c.get(), MainActivity.class);
            // Code login starts MainActivity with the "from" extra set to 1.
            assertEquals(1, main.getIntExtra(MainActivity.from, 0));
            assertTrue(c.get().isFinishing());
        }
        // Read after the controller is closed; the saved preferences outlive the screen.
        return SPUtils.getString("sid", "");
    }

    @Test
    public void smsCodeLoginRegistersAnUnknownNumberThenLogsItIn() {
        Store store = StandIn.server().store;
        String mobile = "13670120201";
        // The number is unknown before the first login.
        assertNull(store.userByMobile(mobile));

        String firstSid = logInByCode(mobile);
        Map<String, Object> user = store.userByMobile(mobile);
        assertNotNull("registered on the way", user);
        String userId = Store.str(user.get("userId"));
        assertEquals(userId, store.userOf(firstSid));
        assertEquals(userId, SPUtils.getString("user_id", ""));
        assertEquals(mobile, SPUtils.getString("user_mobile", ""));

        // Clears the saved session so the second login goes through the form again.
        SPUtils.clearSharedPreferences();
        String secondSid = logInByCode(mobile);
        // Each login gets a new sid, yet both map to the same user.
        assertNotEquals(firstSid, secondSid);
        assertEquals("the same account again", userId, store.userOf(secondSid));
    }

    @Test
    public void aMissingOrWrongCodeDoesNotLogIn() {
        String mobile = "13670120202";
        try (ActivityController<PhoneLoginActivity> c = Robolectric.buildActivity(PhoneLoginActivity.class).setup()) {
            PhoneLoginActivityBinding b = Flow.binding(c.get());
            b.cellphoneEt.setText(mobile);
            // No code typed yet, so the screen answers without a request.
            b.loginBtn.performClick();
            assertEquals("请录入验证码", ShadowToast.getTextOfLatestToast());

            b.valicodeBtn.performClick();
            String code = Flow.smsCode(mobile);
            // Types a code sure to differ from the one sent: 111111 if 000000 was sent, otherwise
            // 000000.
            b.valicodeEt.setText(code.equals("000000") ? "111111" : "000000");
            b.loginBtn.performClick();
            Flow.until("the wrong-code message", () -> ShadowToast.showedToast("手机验证码错误"));
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            // A refused login saves no sid.
            assertEquals("", SPUtils.getString("sid", ""));
        }
    }
}
