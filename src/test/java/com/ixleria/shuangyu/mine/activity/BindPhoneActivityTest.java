/*
 * Reaches the bind-phone screen through the me tab and settings, finds its two input fields by
 * hint, and walks three attempts. A number that is too short is refused with a toast; a wrong SMS
 * code is refused by the server; the right code finishes the screen and changes the mobile stored
 * on the user.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bind a new phone number from the settings (send_vcode use 3, updateBindMobile); a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void aNewNumberIsBoundWithItsSmsCode() {
        Map<String, Object> user = MeSteps.newUser("13900055001", "pw5501", "Jack");
        MainActivity main = MeSteps.main();
        MeSteps.tap(MeSteps.meTab(main), "设置");
        SettingActivity settings = Screens.next(main, SettingActivity.class);
        MeSteps.tap(MeSteps.content(settings), "绑定手机");
        BindPhoneActivity bind = Screens.next(settings, BindPhoneActivity.class);
        View screen = MeSteps.content(bind);
        EditText phone = (EditText) find(screen, "请输入手机号");
        EditText code = (EditText) find(screen, "请输入验证码");

        // Seven digits fail the app's own format check, so no code is requested for this number.
        phone.setText("1390005");
        MeSteps.tap(screen, "获取验证码");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13900055999");
        MeSteps.tap(screen, "获取验证码");
        // The Store records the code sent for the number, and the test waits for it before
        // choosing a wrong one.
        assertTrue(Screens.waitUntil(() -> StandIn.server().store.lastCode("13900055999") != null));
        // The wrong code is chosen so that it can never equal the real one: "111111" if the real
        // code is "000000", and "000000" otherwise.
        code.setText("000000".equals(StandIn.server().store.lastCode("13900055999")) ? "111111" : "000000");
        MeSteps.tap(screen, "绑定");
        assertTrue(Screens.waitUntil(() -> "手机验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        code.setText(StandIn.server().store.lastCode("13900055999"));
        MeSteps.tap(screen, "绑定");
        // Success is seen as the screen finishing, and the user record in the Store then holds the
        // new number.
        assertTrue(Screens.waitUntil(bind::isFinishing));
        assertEquals("13900055999", user.get("mobile"));
    }

    /**
     * Depth-first search that returns the first EditText whose hint equals the given text, or null
     * if none does.
     */
    private static View find(View v, String hint) {
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), hint);
                if (f != null) return f;
            }
        }
        return null;
    }
}
