/*
 * Drives the nickname edit from the me tab through the profile screen. The edit field must open
 * filled with the current nickname, and a whitespace-only entry must be refused with a toast. A
 * padded entry must be trimmed and saved in the server's user map, then shown on the profile once
 * the profile fetches again.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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

/** Change the nickname from the profile (modify); a blank one is refused, the new one is kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNickNameActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none. The edit screen is taken to have a single field.
     */
    private static EditText field(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText f = field(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void savingSendsTheNewNicknameAndTheProfileShowsIt() {
        Map<String, Object> user = MeSteps.newUser("13900053001", "pw5301", "Kate");
        MainActivity main = MeSteps.main();
        View me = MeSteps.meTab(main);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(me, "Kate") != null));
        MeSteps.tap(me, "Kate");
        UserInfoActivity info = Screens.next(main, UserInfoActivity.class);
        View profile = MeSteps.content(info);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(profile, "Kate") != null));
        MeSteps.tap(profile, "昵称");
        UpdateNickNameActivity edit = Screens.next(info, UpdateNickNameActivity.class);
        View content = MeSteps.content(edit);
        EditText name = field(content);
        assertEquals("Kate", name.getText().toString());

        // Three spaces must count as blank, so the screen has to trim before testing for empty.
        name.setText("   ");
        MeSteps.tap(content, "保存");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // The padded value must reach the server without its spaces, as the user map check below
        // shows.
        name.setText("  小书虫  ");
        MeSteps.tap(content, "保存");
        assertTrue(Screens.waitUntil(edit::isFinishing));
        assertEquals("小书虫", user.get("nickName"));
        // back on the profile, it is fetched again
        info.onResume();
        assertTrue(Screens.waitUntil(() -> MeSteps.text(profile, "小书虫") != null));
    }
}
