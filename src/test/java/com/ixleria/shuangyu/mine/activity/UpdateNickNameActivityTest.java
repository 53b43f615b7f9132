package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job: change the nickname from the profile; the server keeps the new one and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNickNameActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(Store.seeded());
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("shuangyu.api.domain");
    }

    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void savingSendsTheNewNicknameAndClosesTheScreen() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        SPUtils.putString("sid", server.store.openSession(user));
        SPUtils.putString("user_id", String.valueOf(user.get("userId")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateNickNameActivity.class);
        intent.putExtra("nickname", String.valueOf(user.get("nickName")));
        ActivityController<UpdateNickNameActivity> controller = Robolectric.buildActivity(UpdateNickNameActivity.class, intent).setup();
        UpdateNickNameActivity activity = controller.get();
        View content = activity.findViewById(android.R.id.content);

        ((EditText) find(content, EditText.class, null)).setText("  小书虫  ");
        find(content, TextView.class, "保存").performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(activity.isFinishing());
        assertEquals("小书虫", user.get("nickName"));
    }
}
