package com.ixleria.shuangyu.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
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
import org.robolectric.shadows.ShadowDialog;

/** Taking the Lexile test: the child's age is picked, every question answered, and the result page shows the measured level. */
@RunWith(RobolectricTestRunner.class)
public class LexilePracticeActivityTest {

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

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void pickingAnAgeAndAnsweringEveryQuestionShowsTheMeasuredLevel() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        SPUtils.putString("sid", server.store.openSession(user));
        // The evaluation page asks for the child's age first, then opens the test for that age.
        Intent evalIntent = new Intent(RuntimeEnvironment.getApplication(), LexileEvalActivity.class);
        evalIntent.putExtra("lexileStage", 1);
        LexileEvalActivity eval = Robolectric.buildActivity(LexileEvalActivity.class, evalIntent).setup().get();
        eval.findViewById(R.id.btn_start_eval).performClick();
        Dialog ages = null;
        for (int i = 0; i < 200 && ages == null; i++) {
            idle(25);
            ages = ShadowDialog.getLatestDialog();
        }
        RecyclerView ageList = ages.findViewById(R.id.recycler_view);
        ageList.measure(0, 0);
        ageList.layout(0, 0, 1080, 1920);
        ageList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent intent = shadowOf(eval).getNextStartedActivity();
        assertEquals(LexilePracticeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(((BabyAgeEntity) intent.getSerializableExtra("babyAgeEntity")).isSelect);
        LexilePracticeActivity activity = Robolectric.buildActivity(LexilePracticeActivity.class, intent).setup().get();
        idle(1000);

        View page = activity.findViewById(R.id.fragment_container);
        for (int step = 0; step < 40 && page.findViewById(R.id.btn_next_question) != null; step++) {
            RecyclerView options = page.findViewById(R.id.text_recycler_view);
            options.measure(0, 0);
            options.layout(0, 0, 1080, 1920);
            ((ViewGroup) options.getChildAt(0)).getChildAt(0).performClick();
            page.findViewById(R.id.btn_next_question).performClick();
            idle(500);
        }

        assertEquals(1, server.store.lexileTests.size());
        Object lexile = server.store.lexileTests.get(0).get("lexile");
        assertEquals(lexile + "L", ((TextView) page.findViewById(R.id.tv_lexile_value)).getText().toString());
    }
}
