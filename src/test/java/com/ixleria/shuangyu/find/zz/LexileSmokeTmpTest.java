package com.ixleria.shuangyu.find.zz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.activity.LexilePracticeActivity;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LexileSmokeTmpTest {
    private void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 25; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
    }

    @Test
    public void smoke() throws Exception {
        StubServer server = new StubServer(Store.seeded());
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
        try {
            Map<String, Object> user = server.store.users.get(0);
            SPUtils.putString("sid", server.store.openSession(user));
            Intent i = new Intent(RuntimeEnvironment.getApplication(), LexilePracticeActivity.class);
            i.putExtra("babyAgeEntity", new BabyAgeEntity("6岁", 1, true));
            LexilePracticeActivity a = Robolectric.buildActivity(LexilePracticeActivity.class, i).setup().get();
            idle(1500);
            for (int step = 0; step < 60; step++) {
                View root = a.findViewById(R.id.fragment_container);
                RecyclerView rv = root.findViewById(R.id.text_recycler_view);
                Button next = root.findViewById(R.id.btn_next_question);
                if (rv == null || next == null) { System.out.println("SMOKE no question view at step " + step + " tvLexile=" + (root.findViewById(R.id.tv_lexile_value) != null ? ((TextView) root.findViewById(R.id.tv_lexile_value)).getText() : null)); break; }
                rv.measure(0, 0); rv.layout(0, 0, 1080, 1920);
                System.out.println("SMOKE step " + step + " page=" + ((TextView) root.findViewById(R.id.tv_cur_page)).getText() + " options=" + rv.getChildCount() + " next=" + next.getText());
                if (rv.getChildCount() > 0) ((android.view.ViewGroup) rv.getChildAt(0)).getChildAt(0).performClick();
                next.performClick();
                idle(800);
            }
            System.out.println("SMOKE tests=" + server.store.lexileTests);
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + t); t.printStackTrace(System.out);
        } finally {
            server.stop();
            System.clearProperty("shuangyu.api.domain");
        }
    }
}
