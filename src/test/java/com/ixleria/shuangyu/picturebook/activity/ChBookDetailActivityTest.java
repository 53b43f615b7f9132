package com.ixleria.shuangyu.picturebook.activity;

import static com.ixleria.shuangyu.testsupport.MediaStandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.picturebook.entity.ChBookVideoDbEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.testsupport.MediaStandIn;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.stubserver.Store;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The Chinese video course: its lessons played through, marked learned, and resumed on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class ChBookDetailActivityTest {

    private String userId;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        MediaStandIn.playFromServer();
        userId = MediaStandIn.newSession("13900018" + (System.nanoTime() % 1000));
    }

    /** What the hall and the search start for a course (CommonUtils.toChBookDetail). */
    private ActivityController<ChBookDetailActivity> open() throws InterruptedException {
        ProductEntity course = new ProductEntity();
        course.setProductId(201);
        course.setProductName("The Moon Rabbit");
        android.app.Activity hall = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommonUtils.toChBookDetail(hall, course);
        Intent intent = shadowOf(hall).getNextStartedActivity();
        ActivityController<ChBookDetailActivity> controller = Robolectric.buildActivity(ChBookDetailActivity.class, intent).setup();
        RecyclerView tree = controller.get().findViewById(R.id.ch_course_tree_recycleview);
        // The tree and the last lesson arrive in either order; the selection follows both.
        Object treeFragment = ReflectionHelpers.getField(controller.get(), "courseTreeFragment");
        idleUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 3
                && ReflectionHelpers.getField(treeFragment, "lastId") != null);
        return controller;
    }

    private Set<String> learned() {
        return StandIn.server().store.learnedLessons.getOrDefault(userId + "/201", new TreeSet<>());
    }

    @Test
    public void watchingTheLessonsMarksThemLearnedAndTheNextVisitResumes() throws Exception {
        ActivityController<ChBookDetailActivity> controller = open();
        ChBookDetailActivity activity = controller.get();
        // The course, then its two lessons.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.ch_course_tree_recycleview)).getAdapter().getItemCount());
        idleUntil(() -> footprint() != null);
        assertEquals(Boolean.TRUE, footprint().get("chinese"));

        activity.findViewById(R.id.ch_book_detail_tab_introduce).performClick();
        idleUntil(() -> activity.findViewById(R.id.ch_course_introduce_webview) != null
                && shadowOf((WebView) activity.findViewById(R.id.ch_course_introduce_webview)).getLastLoadDataWithBaseURL() != null);
        WebView intro = activity.findViewById(R.id.ch_course_introduce_webview);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("<li>Lesson 2</li>"));
        activity.findViewById(R.id.ch_book_detail_tab_course).performClick();

        // Play starts the first lesson; once it is watched it is marked learned and the next one plays.
        activity.findViewById(R.id.ch_book_detail_iv_play_video).performClick();
        idleUntil(() -> activity.mKooVideoView.isPlaying());
        assertTrue(activity.mKooVideoView.isPlaying());
        idleUntil(() -> learned().contains("1") && "20102".equals(activity.mPlayingUri.getQueryParameter("id")));
        assertEquals(Set.of("1"), learned());
        // Leaving during lesson 2 keeps it as the last lesson.
        controller.pause().stop().destroy();
        idleUntil(() -> "2".equals(StandIn.server().store.lastLesson.get(userId + "/201")));
        assertEquals("2", StandIn.server().store.lastLesson.get(userId + "/201"));
        assertEquals(0, StandIn.server().store.progress(userId, "201")[2]);

        // The next visit plays lesson 2; with it watched the whole course is done.
        ChBookDetailActivity second = open().get();
        second.findViewById(R.id.ch_book_detail_iv_play_video).performClick();
        idleUntil(() -> second.mKooVideoView.isPlaying());
        assertEquals("20102", second.mPlayingUri.getQueryParameter("id"));
        idleUntil(() -> learned().size() == 2 && StandIn.server().store.progress(userId, "201")[2] == 1);
        assertEquals(Set.of("1", "2"), learned());
        assertEquals(1, StandIn.server().store.progress(userId, "201")[2]);
    }

    /** A lesson left part-way (its row in t_ch_book_video) starts again where it was left. */
    @Test
    public void aLessonLeftPartWayResumesAtItsSavedPosition() throws Exception {
        ChBookVideoDbEntity saved = new ChBookVideoDbEntity();
        saved.setUserId(userId);
        saved.setProductId("201");
        saved.setId("1");
        saved.setVideoId("20101");
        saved.setVideoCheckNode("0");
        saved.setFinishNode("");
        saved.setLastPlayPosition("2500");
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).addChBookVideoData(saved);
        ChBookDetailActivity activity = open().get();
        activity.findViewById(R.id.ch_book_detail_iv_play_video).performClick();
        idleUntil(() -> activity.mKooVideoView.isPlaying());
        assertTrue(activity.mKooVideoView.getCurrentPosition() >= 2500);
    }

    /**
     * A horizontal swipe over the playing video seeks six seconds for each step to the right (the
     * release, not further right, takes one back), never past the video's end.
     */
    @Test
    public void aSwipeSeeksWithinTheVideo() throws Exception {
        ChBookDetailActivity activity = open().get();
        activity.findViewById(R.id.ch_book_detail_iv_play_video).performClick();
        idleUntil(() -> activity.mKooVideoView.isPlaying());
        long t = SystemClock.uptimeMillis();
        float dpi = activity.getResources().getDisplayMetrics().xdpi;
        // The video takes no touches itself: they reach the activity's gesture handling.
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dpi, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100 + 2 * dpi, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100 + 2 * dpi, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Asked for six seconds ahead in a four-second video, the seek stops at its end.
        assertEquals("00:00:04", ((android.widget.TextView) activity.findViewById(R.id.tv_seek)).getText().toString());
        assertEquals("00:00:04", ((android.widget.TextView) activity.findViewById(R.id.tv_seek_duration)).getText().toString());
    }

    private Map<String, Object> footprint() {
        List<Map<String, Object>> prints = StandIn.server().store.footprints.get(userId);
        if (prints == null) return null;
        for (Map<String, Object> f : prints) if (Store.str(f.get("productId")).equals("201")) return f;
        return null;
    }
}
