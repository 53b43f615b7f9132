/*
 * Drives the registration, login and agreement screens through the Flow helpers and checks each
 * result both on screen and in the Store behind StandIn.server(). The first test registers an
 * account that already exists and then one that does not, each under its own library code, and
 * logs in between them. The second test walks the form's validation toasts one check at a time.
 * The third opens the agreement page from two screens and fetches its address over HTTP. The
 * server is started once for the class, and the screens are closed after every test.
 */
package com.ixleria.shuangyu.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.LoginActivityBinding;
import com.ixleria.shuangyu.databinding.PhoneLoginActivityBinding;
import com.ixleria.shuangyu.databinding.RegisterActivityBinding;
import com.ixleria.shuangyu.databinding.RegisterProtocolActivityBinding;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.RegisterSuccessTipDialog;
import com.ixleria.stubserver.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Registering under a library (registration code, phone, SMS code, terms; register-bind-library),
 * then logging in; and the user agreement page both login and register screens open.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Calls StandIn.server() once before any test and ignores the result, so the server is up
     * before the first screen sends a request.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Closes every screen a test opened so that none of them carries over into the next test.
     */
    @After
    public void closeScreens() {
        Flow.closeAll();
    }

    /** Fills the form, asks for the SMS code, types it and presses 注册; returns the form. */
    private static RegisterActivityBinding register(RegisterActivity activity, String libraryCode, String mobile) {
        // The library code and phone number are filled in before the code button is pressed,
        // because the validation test shows that pressing it with no phone number only raises a
        // toast; Flow.smsCode is read after that press, so it returns the code this request just
        // issued.
        RegisterActivityBinding b = Flow.binding(activity);
        b.museumEt.setText(libraryCode);
        b.phoneEt.setText(mobile);
        b.valicodeBtn.performClick();
        b.valicodeEt.setText(Flow.smsCode(mobile));
        b.registerBtn.performClick();
        return b;
    }

    @Test
    public void registersUnderALibraryThenLogsIn() {
        Store store = StandIn.server().store;
        // an account of its own, not yet in a library, with a password to log in with
        String mobile = "13670120501";
        // The returned map is the live record held in the Store: the password put on it is the one
        // login checks, and the later libraryId assertion reads the change that registration made
        // to it.
        Map<String, Object> user = store.newUser(mobile);
        user.put("password", "pass0501");

        // the password login screen (reached from the launcher) leads to the register screen
        LoginActivity start = Flow.open(LoginActivity.class);
        start.findViewById(R.id.register_tv).performClick();
        RegisterActivity activity = Flow.follow(start, RegisterActivity.class);
        register(activity, "EAST2026", mobile);
        // Registration is answered asynchronously, so the test waits for the success dialog before
        // it checks any result.
        Flow.until("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessTipDialog);
        // Registering with code EAST2026 is expected to bind the account to library id "11" and to
        // save that library's name under library_name.
        assertEquals("11", user.get("libraryId"));
        assertEquals("East District Library", SPUtils.getString("library_name", ""));

        ((RegisterSuccessTipDialog) ShadowDialog.getLatestDialog()).confirmBtn.performClick();
        LoginActivity login = Flow.follow(activity, LoginActivity.class);
        LoginActivityBinding lb = Flow.binding(login);
        // Confirming the dialog leads to the login screen with the registered number already
        // filled in.
        assertEquals("the number just registered", mobile, lb.cellphoneEt.getText().toString());
        lb.passwdEt.setText("pass0501");
        lb.loginBtn.performClick();
        Flow.started(login, MainActivity.class);
        // The sid saved by the login must belong to this user on the server side.
        assertEquals(Store.str(user.get("userId")), store.userOf(SPUtils.getString("sid", "")));

        // an unknown number is created on the way (quick_register) and bound to the other library
        Flow.closeAll();
        SPUtils.clearSharedPreferences();
        String newMobile = "13670120502";
        RegisterActivity second = Flow.open(RegisterActivity.class);
        register(second, "WEST2026", newMobile);
        Flow.until("the new account's session", () -> !SPUtils.getString("sid", "").isEmpty());
        // The unknown number did not exist before, so finding it here proves that registration
        // created it; code WEST2026 is expected to give library id "12".
        Map<String, Object> created = store.userByMobile(newMobile);
        assertNotNull(created);
        assertEquals("12", created.get("libraryId"));
        assertEquals(Store.str(created.get("userId")), SPUtils.getString("user_id", ""));
    }

    @Test
    public void formMistakesAndAnUnknownLibraryCodeAreAnswered() {
        RegisterActivity activity = Flow.open(RegisterActivity.class);
        RegisterActivityBinding b = Flow.binding(activity);
        // Each press is answered by the first check that fails, in this order: library code, phone
        // present, phone format, SMS code, terms ticked; the 10-digit number is one digit short of
        // the 11-digit ones used elsewhere.
        b.registerBtn.performClick();
        assertEquals("请录入图书馆公共账号", ShadowToast.getTextOfLatestToast());
        b.museumEt.setText("EAST2026");
        b.valicodeBtn.performClick();
        assertEquals("请录入手机号", ShadowToast.getTextOfLatestToast());
        b.phoneEt.setText("1367012050");
        b.registerBtn.performClick();
        assertEquals("请正确录入手机号", ShadowToast.getTextOfLatestToast());
        b.phoneEt.setText("13670120503");
        b.registerBtn.performClick();
        assertEquals("请录入验证码", ShadowToast.getTextOfLatestToast());
        b.valicodeEt.setText("123456");
        // One click is enough to untick, so the terms box starts out ticked.
        b.docuDes.getChildAt(0).performClick(); // untick the terms
        b.registerBtn.performClick();
        assertEquals("请先选择用户服务协议", ShadowToast.getTextOfLatestToast());

        // With every field valid, an unknown registration code is refused by the server when the
        // SMS code is requested, and no code is stored for the number.
        b.museumEt.setText("NOSUCHCODE");
        b.valicodeBtn.performClick();
        Flow.until("the refused registration code", () -> ShadowToast.showedToast("验证码错误"));
        assertNull("no code sent", StandIn.server().store.lastCode("13670120503"));
    }

    @Test
    public void theUserAgreementOpensFromTheLauncherAndTheRegisterScreen() throws Exception {
        PhoneLoginActivity launcher = Flow.open(PhoneLoginActivity.class);
        PhoneLoginActivityBinding pb = Flow.binding(launcher);
        // On the launcher the agreement link is child 1 of docuDes; on the register screen it is
        // child 2.
        pb.docuDes.getChildAt(1).performClick();
        RegisterProtocolActivity page = Flow.follow(launcher, RegisterProtocolActivity.class);
        String url = StandIn.server().baseUrl() + "/user/agreement1";
        RegisterProtocolActivityBinding b = Flow.binding(page);
        assertEquals("示例双语阅读用户服务协议", b.titleTv.getText().toString());
        assertEquals(url, shadowOf((WebView) b.webview).getLastLoadedUrl());
        // The page's address is also fetched directly, which checks that the server answers 200
        // with the agreement text and does not stop at checking that the WebView loaded the URL.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }

        RegisterActivity register = Flow.open(RegisterActivity.class);
        ((RegisterActivityBinding) Flow.binding(register)).docuDes.getChildAt(2).performClick();
        // Flow.started returns the intent that was started, and its URL extra must carry the same
        // address.
        Intent next = Flow.started(register, RegisterProtocolActivity.class);
        assertEquals(url, next.getStringExtra(RegisterProtocolActivity.URL));
    }
}
