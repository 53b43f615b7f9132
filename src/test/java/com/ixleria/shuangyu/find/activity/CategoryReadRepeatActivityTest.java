package com.ixleria.shuangyu.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.AudioEntity;
import com.ixleria.shuangyu.find.entity.DocEntity;
import com.ixleria.shuangyu.find.entity.ProductDataEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.RecordScoreEntity;
import com.ixleria.shuangyu.find.entity.TextEntity;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryReadRepeatActivityTest {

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

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A one-page book: the page is recorded, scored, and the composite result goes to the server. */
    @Test
    public void readingEveryPageUploadsTheCompositeResultAndOpensTheResultScreen() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        SPUtils.putString("sid", server.store.openSession(user));
        SPUtils.putString("user_id", String.valueOf(user.get("userId")));

        TextEntity text = new TextEntity();
        text.setProp("The little cat is lost.");
        AudioEntity audio = new AudioEntity();
        audio.setMp3("p1.wav");
        DocEntity doc = new DocEntity();
        doc.setText(Collections.singletonList(text));
        doc.setAudios(Collections.singletonList(audio));
        ProductDataEntity data = new ProductDataEntity();
        data.setDocs(new ArrayList<>(Collections.singletonList(doc)));
        ProductDetailEntity product = new ProductDetailEntity();
        product.setProductId(101);
        product.setProductName("The Little Cat");
        product.setPerusal(1);
        product.setProductData(data);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, CategoryReadRepeatActivity.class);
        intent.putExtra("productId", 101);
        intent.putExtra("productDetailEntity", product);
        ActivityController<CategoryReadRepeatActivity> controller =
                Robolectric.buildActivity(CategoryReadRepeatActivity.class, intent).setup();
        final CategoryReadRepeatActivity activity = controller.get();
        final View submit = activity.findViewById(R.id.tv_common_right);
        assertEquals(View.GONE, submit.getVisibility());

        activity.findViewById(R.id.iv_sound_record).performClick();
        assertTrue(activity.isRecording());
        Thread.sleep(300);
        activity.findViewById(R.id.iv_sound_record).performClick();
        idleUntil(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReadRepeatCompleteActivity.class.getName(), next.getComponent().getClassName());
        RecordScoreEntity average = (RecordScoreEntity) next.getSerializableExtra("averageScoreRecord");
        RecordScoreEntity lowest = (RecordScoreEntity) next.getSerializableExtra("lowestScoreRecord");
        assertEquals(0, lowest.getIndex());
        assertEquals(1, server.store.dubbings.size());
        Map<String, Object> dubbing = server.store.dubbings.get(0);
        assertEquals("101", dubbing.get("productId"));
        assertEquals(String.valueOf(average.getOverall()), dubbing.get("score"));
        assertEquals(lowest.getRecordId(), dubbing.get("dubbingUrl"));
        assertTrue(activity.isFinishing());
    }

    /** The composite result is each score averaged and rounded; the lowest page is the first with the least overall. */
    @Test
    public void averageRoundsEachScoreAndLowestIsTheFirstLeastOverall() {
        Map<Integer, RecordScoreEntity> scores = new LinkedHashMap<>();
        scores.put(2, score(2, 60, 71));
        scores.put(5, score(5, 81, 80));
        scores.put(7, score(7, 60, 52));
        RecordScoreEntity average = CategoryReadRepeatActivity.averageScore(scores);
        assertEquals(67, average.getOverall());
        assertEquals(68, average.getFluency());
        assertEquals(2, CategoryReadRepeatActivity.lowestScore(scores).getIndex());
    }

    private static RecordScoreEntity score(int index, int overall, int fluency) {
        RecordScoreEntity entity = new RecordScoreEntity();
        entity.setIndex(index);
        entity.setOverall(overall);
        entity.setFluency(fluency);
        return entity;
    }
}
