/*
 * Exercises the path from the record-completion summary to the full-reading screen. readBefore
 * seeds the server store with a dubbing row whose dubbingUrl joins the record ids with commas. For
 * each id it also stores a WAV: AIRecorder's 44-byte header followed by 16000 zero bytes.
 * openRecording builds the summary from intent scores, checks the shown overall, taps its "see
 * works" view and builds LookRecordActivity from the captured intent. The tests read its private
 * musicUrl and audioPlayer fields through ReflectionHelpers to wait on loading and playback. setUp
 * gives each test a fresh session.
 */
package com.ixleria.shuangyu.find.activity;

import static com.ixleria.shuangyu.testsupport.MediaStandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chivox.AIRecorder;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.testsupport.MediaStandIn;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.AudioPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The score summary, then listening to the whole reading and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class LookRecordActivityTest {

    /**
     * The id of the session made in setUp; readBefore writes it into each dubbing row and record
     * id.
     */
    private String userId;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        MediaStandIn.playFromServer();
        // The suffix is System.nanoTime() % 1000, 0 to 999, so 123 gives "13900020123" and a short
        // value gives a shorter number.
        userId = MediaStandIn.newSession("13900020" + (System.nanoTime() % 1000));
    }

    /** A follow-read of the book as the server keeps it: the result and the page recordings the engine posted. */
    private void readBefore(String productId, String... recordIds) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", userId);
        d.put("productId", productId);
        // Score, plan detail and the joined ids are stored as strings, matching the other fields
        // of the row.
        d.put("score", "80");
        d.put("dubbingUrl", String.join(",", recordIds));
        d.put("planDetailId", "0");
        StandIn.server().store.dubbings.add(d);
        for (String id : recordIds) {
            // The array is 16044 bytes: the first 44 take the header, and the remaining 16000 stay
            // zero.
            byte[] wav = new byte[44 + 16000];
            System.arraycopy(AIRecorder.wavHeader(16000, 16000), 0, wav, 0, 44);
            // Writes under the map's own lock, so the write is ordered with any other code that
            // synchronizes on it.
            synchronized (StandIn.server().store.recordings) {
                StandIn.server().store.recordings.put(id, wav);
            }
        }
    }

    /**
     * The summary gets fixed fluency, accuracy and integrity; only overall varies, and it must
     * come through to the next screen.
     */
    private LookRecordActivity openRecording(ProductDetailEntity product, int overall) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordCompletionActivity.class);
        intent.putExtra("productDetailEntity", product);
        intent.putExtra("overall", overall);
        intent.putExtra("fluency", 70);
        intent.putExtra("accuracy", 90);
        intent.putExtra("integrity", 100);
        RecordCompletionActivity summary = Robolectric.buildActivity(RecordCompletionActivity.class, intent).setup().get();
        // The summary shows the overall with a suffix, e.g. 80 becomes "80分".
        assertEquals(overall + "分", ((TextView) summary.findViewById(R.id.tv_overall)).getText().toString());
        summary.findViewById(R.id.tv_see_works).performClick();
        Intent next = shadowOf(summary).getNextStartedActivity();
        assertEquals(LookRecordActivity.class.getName(), next.getComponent().getClassName());
        // The SCORE extra is the overall as a string, e.g. 55 becomes "55".
        assertEquals(String.valueOf(overall), next.getStringExtra(LookRecordActivity.SCORE));
        return Robolectric.buildActivity(LookRecordActivity.class, next).setup().get();
    }

    @Test
    public void theSummaryLeadsToTheWholeReadingWhichPlaysAndShares() throws Exception {
        readBefore("101", "a" + userId, "b" + userId);
        LookRecordActivity look = openRecording(MediaStandIn.product(101), 80);
        // musicUrl is filled after the screen's request returns; it is polled until non-empty
        // before the prefix check.
        idleUntil(() -> !TextUtils.isEmpty(ReflectionHelpers.getField(look, "musicUrl")));
        String url = ReflectionHelpers.getField(look, "musicUrl");
        assertTrue(url, url.startsWith(StandIn.server().baseUrl() + "/record/dubbing/"));

        look.findViewById(R.id.layout_play_record).performClick();
        // The player is read only after the tap, and the next wait blocks until it reports
        // playing.
        AudioPlayer player = ReflectionHelpers.getField(look, "audioPlayer");
        idleUntil(player::isPlaying);
        assertTrue(player.isPlaying());

        // Sharing stops where the WeChat SDK finds no WeChat app on the phone.
        look.findViewById(R.id.tv_share_record).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The WeChat row of the share dialog is tapped; the toast below is the only outcome
        // asserted.
        share.findViewById(R.id.layout_share_weixin).performClick();
        assertEquals("检测到您的手机未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** While a page's recording has not reached the server there is nothing to share yet. */
    @Test
    public void aReadingStillMissingARecordingCannotBeShared() throws Exception {
        readBefore("104", "c" + userId);
        // Rewrites the newest row so its second id has no recording in the store, while the first
        // id has one.
        StandIn.server().store.dubbings.get(StandIn.server().store.dubbings.size() - 1).put("dubbingUrl", "c" + userId + ",missing" + userId);
        LookRecordActivity look = openRecording(MediaStandIn.product(104), 55);
        // Waits until the server log shows a request containing "/104/dubbing", so the screen has
        // asked for this book's reading before share is tapped.
        idleUntil(() -> StandIn.server().store.logLines.stream().anyMatch(l -> l.contains("/104/dubbing")));
        look.findViewById(R.id.tv_share_record).performClick();
        // Share is refused with a please-wait toast instead of opening the dialog.
        assertEquals("音频合成中，请稍候分享", ShadowToast.getTextOfLatestToast());
    }
}
