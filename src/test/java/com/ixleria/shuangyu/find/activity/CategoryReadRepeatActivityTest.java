/*
 * Exercises follow-reading under Robolectric. A synthetic microphone feeds the recorder, each page
 * of a book is recorded and scored, the results are uploaded, and the result screen replays the
 * user's recording and the page's original sound. The Voice source is installed before each test
 * and removed after it, so AudioRecord reads in between return its tone. One test runs the whole
 * screen against the local server. The other calls the static scoring helpers directly to pin down
 * how the average is rounded and which page counts as lowest.
 */
package com.ixleria.shuangyu.find.activity;

import static com.ixleria.shuangyu.testsupport.MediaStandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.AudioEntity;
import com.ixleria.shuangyu.find.entity.DocEntity;
import com.ixleria.shuangyu.find.entity.ProductDataEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.RecordScoreEntity;
import com.ixleria.shuangyu.find.entity.TextEntity;
import com.ixleria.shuangyu.testsupport.MediaStandIn;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.AudioPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CategoryReadRepeatActivityTest {

    private String userId;
    private Voice voice;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        MediaStandIn.playFromServer();
        // A suffix taken from the clock gives each run a different mobile number. The server
        // therefore makes a new user, whose dubbings the assertions pick out by user id.
        userId = MediaStandIn.newSession("13900019" + (System.nanoTime() % 1000));
        voice = new Voice();
        ShadowAudioRecord.setSource(voice);
    }

    @After
    public void quiet() {
        // Clearing the source keeps this voice out of any later test in the same process.
        ShadowAudioRecord.clearSource();
    }

    /**
     * The microphone as a child reading aloud: a 220 Hz voice, each 20 ms either voiced or (one in
     * pauseEvery) silent, delivered five times faster than real time.
     */
    private static final class Voice implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The recording thread reads this while the test thread changes it between pages, hence
         * volatile; 0 means no block is ever silent.
         */
        volatile int pauseEvery = 0;
        /**
         * Sample count across calls, so the sine wave and the 20 ms blocks carry on without a jump
         * when the next buffer is read.
         */
        private long sample;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Writes 16-bit samples, low byte first, two bytes per step; a trailing odd byte of
            // the buffer is left untouched.
            for (int i = 0; i + 1 < size; i += 2, sample++) {
                // At the 16 kHz rate in the sine formula, 320 samples make 20 ms. With pauseEvery
                // 2, blocks 0, 2, 4 and so on are silent, so half of every 40 ms is quiet.
                boolean silent = pauseEvery > 0 && (sample / 320) % pauseEvery == 0;
                short v = silent ? 0 : (short) (8000 * Math.sin(2 * Math.PI * 220 * sample / 16000.0));
                data[offset + i] = (byte) v;
                data[offset + i + 1] = (byte) (v >> 8);
            }
            try {
                // At 16 kHz and two bytes a sample, size/32 is the buffer length in milliseconds,
                // and dividing by 5 delivers it five times faster. For example, 3200 bytes is 100
                // ms of sound, returned after about 20 ms.
                Thread.sleep(size / 32 / 5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /**
     * Taps record on and off around a real sleep, because the recorder pulls the voice on its own
     * thread in real time. The final wait lets the stop and the scoring settle before the next
     * page.
     */
    private void read(CategoryReadRepeatActivity activity, View record, long millis) throws Exception {
        record.performClick();
        assertTrue(activity.isRecording());
        Thread.sleep(millis);
        record.performClick();
        idleUntil(() -> !activity.isRecording());
    }

    /**
     * The book's three pages read (the last one haltingly), each scored from its recording; the
     * upload and the result screen, which replays the recordings the engine kept on the server.
     */
    @Test
    public void readingEveryPageUploadsTheResultAndTheResultScreenReplaysIt() throws Exception {
        ProductDetailEntity product = MediaStandIn.product(101);
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the screen is built so recording can begin on the first
        // tap.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, CategoryReadRepeatActivity.class);
        intent.putExtra("productId", 101);
        intent.putExtra("productDetailEntity", product);
        final CategoryReadRepeatActivity activity = Robolectric.buildActivity(CategoryReadRepeatActivity.class, intent).setup().get();
        final View submit = activity.findViewById(R.id.tv_common_right);
        View record = activity.findViewById(R.id.iv_sound_record);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());

        for (int page = 0; page < 3; page++) {
            pages.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // Submit stays hidden until every page has been read, so it must still be gone before
            // each page.
            assertEquals(View.GONE, submit.getVisibility());
            // Only the third page is read with pauses, so it is the one expected to score lowest.
            voice.pauseEvery = page == 2 ? 2 : 0;
            read(activity, record, 400);
        }
        // Waits for both the visible submit button and three dubbing logs for this user, one per
        // page read, because scoring the last page finishes asynchronously.
        idleUntil(() -> submit.getVisibility() == View.VISIBLE && StandIn.server().store.dubbingLogs.stream().filter(l -> userId.equals(l.get("userId"))).count() == 3);
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadRepeatCompleteActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the average and the lowest-scored record as serializable
        // extras.
        RecordScoreEntity average = (RecordScoreEntity) next.getSerializableExtra("averageScoreRecord");
        RecordScoreEntity lowest = (RecordScoreEntity) next.getSerializableExtra("lowestScoreRecord");
        // The halting page scores lowest; the fluent ones score well.
        List<Integer> docOfPage = ReflectionHelpers.getField(activity, "mDocIndexes");
        assertEquals(docOfPage.get(2).intValue(), lowest.getIndex());
        assertTrue(average.getOverall() > lowest.getOverall());
        assertTrue(lowest.getOverall() > 0);
        Map<String, Object> dubbing = null;
        // Picks this user's dubbing out of the store shared by all tests and skips other users'
        // entries.
        for (Map<String, Object> d : StandIn.server().store.dubbings) if (userId.equals(d.get("userId"))) dubbing = d;
        assertEquals("101", dubbing.get("productId"));
        assertEquals(String.valueOf(average.getOverall()), dubbing.get("score"));
        // dubbingUrl holds one recording address per page, joined by commas.
        assertEquals(3, String.valueOf(dubbing.get("dubbingUrl")).split(",").length);
        assertTrue(activity.isFinishing());

        // The result screen: the score, the share of readers beaten, and the recordings replayed.
        ReadRepeatCompleteActivity result = Robolectric.buildActivity(ReadRepeatCompleteActivity.class, next).setup().get();
        assertEquals(String.valueOf(average.getOverall()), ((TextView) result.findViewById(R.id.read_complete_tv_score)).getText().toString());
        // The beaten share reaches the server after the upload, so the test waits until this
        // user's dubbing carries it.
        idleUntil(() -> dubbingBeaten() != null);
        assertNotNull(dubbingBeaten());
        result.findViewById(R.id.read_complete_iv_record_play).performClick();
        // Tapping the record button sets isPlayingRecord. The player itself only starts once its
        // source is ready, hence the separate wait on it.
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(result, "isPlayingRecord"));
        assertTrue(ReflectionHelpers.<Boolean>getField(result, "isPlayingRecord"));
        AudioPlayer player = ReflectionHelpers.getField(result, "audioPlayer");
        idleUntil(player::isPlaying);
        assertTrue(player.isPlaying());

        // The original sound of the lowest-scored page, from the courseware host (the setting points it here).
        result.findViewById(R.id.read_complete_iv_voice_play).performClick();
        idleUntil(player::isPlaying);
        assertTrue(ReflectionHelpers.<Boolean>getField(result, "isPlayingVoice"));
        assertTrue(player.isPlaying());
    }

    /**
     * Returns the beaten value of the first dubbing belonging to the current user, or null while
     * there is none.
     */
    private Object dubbingBeaten() {
        for (Map<String, Object> d : StandIn.server().store.dubbings) if (userId.equals(d.get("userId"))) return d.get("beaten");
        return null;
    }

    /** The composite result is each score averaged and rounded; the lowest page is the first with the least overall. */
    @Test
    public void averageRoundsEachScoreAndLowestIsTheFirstLeastOverall() {
        // A LinkedHashMap keeps insertion order, and that order decides ties for the lowest page.
        Map<Integer, RecordScoreEntity> scores = new LinkedHashMap<>();
        scores.put(2, score(2, 60, 71));
        scores.put(5, score(5, 81, 80));
        scores.put(7, score(7, 60, 52));
        RecordScoreEntity average = CategoryReadRepeatActivity.averageScore(scores);
        // Overall is (60+81+60)/3 = 67 exactly. Fluency is (71+80+52)/3 = 67.67, which rounds to
        // 68 rather than truncating to 67.
        assertEquals(67, average.getOverall());
        assertEquals(68, average.getFluency());
        // Pages 2 and 7 both have overall 60; page 2 was inserted first, so it is the lowest.
        assertEquals(2, CategoryReadRepeatActivity.lowestScore(scores).getIndex());
    }

    /**
     * Builds a record with only the three fields the scoring helpers are checked on.
     */
    private static RecordScoreEntity score(int index, int overall, int fluency) {
        RecordScoreEntity entity = new RecordScoreEntity();
        entity.setIndex(index);
        entity.setOverall(overall);
        entity.setFluency(fluency);
        return entity;
    }
}
