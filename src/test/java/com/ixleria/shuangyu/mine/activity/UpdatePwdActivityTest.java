/*
 * Two tests cover the password change screen. The first reaches it from settings with a new user
 * and checks the server's user map. A wrong old password leaves the stored password unchanged and
 * shows a toast, while the right one replaces it and closes the screen. The second builds the
 * screen on its own and checks only when the confirm button is enabled. Both find the fields by
 * walking the view tree and take the first three EditTexts as old, new and repeat, in that order.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Change the password from the settings (basechange_pwd); the button opens only for a new password of 6 to 16 characters typed twice alike. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void theOldPasswordIsCheckedAndTheNewOneKept() {
        Map<String, Object> user = MeSteps.newUser("13900054001", "pw5401", "Leo");
        MainActivity main = MeSteps.main();
        MeSteps.tap(MeSteps.meTab(main), "设置");
        SettingActivity settings = Screens.next(main, SettingActivity.class);
        MeSteps.tap(MeSteps.content(settings), "修改密码");
        UpdatePwdActivity activity = Screens.next(settings, UpdatePwdActivity.class);
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        List<EditText> fields = new ArrayList<>();
        for (View v : views) {
            if (v instanceof EditText) fields.add((EditText) v);
        }
        // The two new entries are 7 characters and equal, so they already meet the button's rule
        // and only the old password decides the outcome.
        fields.get(0).setText("wrong1");
        fields.get(1).setText("new5402");
        fields.get(2).setText("new5402");
        MeSteps.tap(MeSteps.content(activity), "确认修改");
        assertTrue(Screens.waitUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused change must leave the password set at sign-up in the server's user map.
        assertEquals("pw5401", user.get("password"));

        // Only the old field changes; the new entries from the first try are still in place.
        fields.get(0).setText("pw5401");
        MeSteps.tap(MeSteps.content(activity), "确认修改");
        assertTrue(Screens.waitUntil(activity::isFinishing));
        assertEquals("new5402", user.get("password"));
    }

    /**
     * Pre-order walk: each parent is added before its children. The EditTexts found therefore keep
     * their order in the layout tree.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void confirmButtonFollowsTheNewPasswordRule() {
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        List<EditText> fields = new ArrayList<>();
        Button button = null;
        for (View v : views) {
            // If the tree held several buttons, the last one in walk order would be the one kept.
            if (v instanceof EditText) fields.add((EditText) v);
            else if (v instanceof Button) button = (Button) v;
        }
        EditText oldPwd = fields.get(0), newPwd = fields.get(1), confirm = fields.get(2);

        oldPwd.setText("old123");
        newPwd.setText("abc12");
        confirm.setText("abc12");
        // Idling the main looper runs anything the text changes posted before the button state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // "abc12" is 5 characters, one under the minimum of 6, even though both entries match.
        assertFalse("5 characters are too short", button.isEnabled());

        newPwd.setText("abc123");
        confirm.setText("abc124");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the two entries differ", button.isEnabled());

        confirm.setText("abc123");
        shadowOf(Looper.getMainLooper()).idle();
        // "abc123" is 6 characters and both entries now match, which is the smallest case that
        // enables the button.
        assertTrue(button.isEnabled());
    }
}
