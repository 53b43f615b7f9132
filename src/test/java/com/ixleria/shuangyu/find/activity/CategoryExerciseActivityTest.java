/*
 * Runs CategoryExerciseActivity against a StubServer of its own, built from Store.seeded() before
 * the class and stopped after it. The test signs in the first seeded user and starts the exercise
 * with product 101, whose one question has three options. It then checks that back asks before
 * leaving, records an answer, and waits for finishing to mark the exercise step in the server's
 * progress.
 */
package com.ixleria.shuangyu.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;
import com.ixleria.shuangyu.find.entity.OptionEntity;
import com.ixleria.shuangyu.find.entity.ProductDataEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Answering the book's question and finishing sends the result and closes the exercise. */
@RunWith(RobolectricTestRunner.class)
public class CategoryExerciseActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(Store.seeded());
        // Port 0 lets the system choose a free port. The actual base URL is read back from the
        // server and published under the system property that stopServer clears.
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("shuangyu.api.domain");
    }

    @Test
    public void answeringAndFinishingSendsTheExerciseResult() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        // Stores the session and user id the same way the other tests sign a reader in.
        SPUtils.putString("sid", server.store.openSession(user));
        String userId = String.valueOf(user.get("userId"));
        SPUtils.putString("user_id", userId);

        List<OptionEntity> options = new ArrayList<>();
        for (String prop : new String[]{"a dog", "a cat", "a bird"}) {
            OptionEntity option = new OptionEntity();
            option.setProp(prop);
            options.add(option);
        }
        ExerciseEntity exercise = new ExerciseEntity();
        exercise.setProp("Who is lost?");
        exercise.setType("1");
        exercise.setAnswerIndex("2");
        exercise.setOptions(options);
        ProductDataEntity data = new ProductDataEntity();
        data.setExercises(new ArrayList<>(Collections.singletonList(exercise)));
        ProductDetailEntity product = new ProductDetailEntity();
        product.setProductId(101);
        product.setPerusal(1);
        product.setProductData(data);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryExerciseActivity.class);
        intent.putExtra("productId", 101);
        // The product travels in the intent. Only the productId extra and the product's own id
        // both say 101.
        intent.putExtra("productDetailEntity", product);
        CategoryExerciseActivity activity = Robolectric.buildActivity(CategoryExerciseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the back key asks before leaving; the exercise stays open meanwhile
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the back key press are sent, as a real key press would deliver them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView list = activity.findViewById(R.id.exercise_recyclerview);
        // measure(0, 0) passes unspecified specs, and the explicit layout then gives the list a
        // 1080 by 1920 frame. This lets its rows exist for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        // The pick is recorded in the activity's result map under the first question as "1-2".
        assertEquals("1-2", activity.getResultMap().get(0));

        activity.findViewById(R.id.tv_common_right).performClick();
        // Finishing waits on a request to the server, so the test idles and sleeps for at most 200
        // rounds of 25 ms.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(activity.isFinishing());
        // Slot 4 of the server's progress for 101 is set to 1 once the result is sent.
        assertEquals(1, server.store.progress(userId, "101")[4]);
    }
}
