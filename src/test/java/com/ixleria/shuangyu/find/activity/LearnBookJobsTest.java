/*
 * Walks a downloaded book through its learning steps on the local server. A helper makes a new
 * user with a session, passes through the app's start, downloads the book and opens its detail
 * page. Tests then open each step from its tile and check what the server, the local database and
 * the page's binding record. open keeps controllers so screens are torn down after each test,
 * started finds the intent a screen launched, and waitFor idles the main looper between short
 * sleeps while answers come in.
 */
package com.ixleria.shuangyu.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.databinding.ActivityProductDetailBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.fragment.PictureBookCommonFragment;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.WordTranslateDialog;
import com.ixleria.stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Learning a downloaded book: its detail page, reading with narration, word translation, finishing the step. */
@RunWith(RobolectricTestRunner.class)
public class LearnBookJobsTest {
    /**
     * Controllers of every activity opened during a test, in opening order. The list is static so
     * the static helpers can add to it, and it is cleared after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private String userId;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void closeActivities() {
        // Tears down the newest screen first. A screen that is already finished or destroyed
        // throws, and that error is skipped.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
    }

    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        // setup() runs the lifecycle up to resume before the activity is handed back.
        return c.setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 400 rounds of 25 ms, about ten seconds, idling the main looper each round so
        // callbacks posted by background work run. A last idle and check then give the failure
        // message.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A new reader with the book downloaded, on the detail page the bookshelf opens for it. */
    private ProductDetailActivity detail(String mobile, String bookId) throws InterruptedException {
        Store st = StandIn.server().store;
        // Makes a new user in library "11" with an open session and stores it under the keys the
        // app reads for its session id and user id.
        Map<String, Object> user = st.newUser(mobile);
        user.put("libraryId", "11");
        SPUtils.putString("sid", st.openSession(user));
        userId = String.valueOf(user.get("userId"));
        SPUtils.putString("user_id", userId);
        open(com.ixleria.shuangyu.guide.activity.PhoneLoginActivity.class, null);   // the app's start, which goes on to the main screen
        // The download is tracked in the static bookList, and the wait ends when the id leaves it.
        new DownLoadVModel().requestBookDetail(bookId, false, "");
        waitFor(() -> !DownLoadVModel.bookList.contains(bookId));
        // The detail page is opened with no extras, so the book content is first put into
        // DataHolder from the row the download wrote.
        DataHolder.bookContent = DbHelper.getInstance(Global.getContext()).getBookContentEntity(userId, bookId).content;
        return open(ProductDetailActivity.class, new Intent(Global.getContext(), ProductDetailActivity.class));
    }

    static ActivityProductDetailBinding binding(ProductDetailActivity a) {
        // The layout root is the first child of the content frame, and its binding holds the
        // product status the assertions read.
        return DataBindingUtil.getBinding(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The step tile around a step's picture. */
    static View step(View picture) {
        // Relies on the picture sitting two levels inside its tile; changing the layout nesting
        // breaks every step click here.
        return (View) picture.getParent().getParent();
    }

    static Intent started(android.app.Activity a, Class<?> type) {
        // Drains started intents in order until one targets the given class; intents skipped on
        // the way are consumed and lost.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    @Test
    public void theDetailPageShowsTheStepsAndKeepsTheFootprintAndTheLearningTime() throws Exception {
        ProductDetailActivity detail = detail("13900001601", "101");
        // The footprint is posted when the page opens, and its first entry must name this book.
        waitFor(() -> StandIn.server().store.footprints.containsKey(userId));
        assertEquals("101", String.valueOf(StandIn.server().store.footprints.get(userId).get(0).get("productId")));
        // With no step done yet, the picture-book step shows status 1 and the exercises show 0.
        assertEquals(1, binding(detail).getProductStatusEntity().getPictureBookStatus());
        assertEquals(0, binding(detail).getProductStatusEntity().getExerciseStatus());
        Thread.sleep(10_200);   // the page counts wall-clock time: more than ten seconds
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its content description, and the click goes to its parent
        // view.
        detail.getWindow().getDecorView().findViewsWithText(back, "back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((View) back.get(0).getParent()).performClick();
        // Leaving the page sends the time spent, which must exceed the ten seconds slept.
        waitFor(() -> StandIn.server().store.learnMillis.getOrDefault(userId, 0L) > 10_000L);
        waitFor(detail::isFinishing);
    }

    @Test
    public void aBookIsReadPageByPageWithNarrationAndAWordIsTranslated() throws Exception {
        // Points the word lookup at the local server before any dialog can open.
        System.setProperty("shuangyu.dictionary.url", StandIn.server().baseUrl() + "/word/query/partnerId");
        ProductDetailActivity detail = detail("13900001602", "104");
        String folder = FileUtils.getProductPath("104");
        for (int p = 1; p <= 3; p++) {
            // Gives each page's narration file a 1200 ms duration for the shadow media player, and
            // the timings below depend on that.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + "/p" + p + ".wav"), new ShadowMediaPlayer.MediaInfo(1200, 0));
        }
        step(binding(detail).ivPictureBookBg).performClick();
        CategoryPictureBookActivity reading = open(CategoryPictureBookActivity.class, started(detail, CategoryPictureBookActivity.class));
        ViewPager pager = reading.findViewById(R.id.viewPager);
        reading.findViewById(R.id.btn_auto).performClick();          // automatic page turning
        assertEquals(4 + 1, pager.getAdapter().getCount());           // cover, three pages, the end

        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);      // the cover turns by itself
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1/3", ((TextView) reading.findViewById(R.id.tv_title)).getText().toString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);       // "Plant a seed.": the second word is read
        ViewGroup words = page(reading, 1).getView().findViewById(R.id.picture_book_flow_layout);
        StringBuilder sentence = new StringBuilder();
        for (int w = 0; w < words.getChildCount(); w++) sentence.append(((TextView) words.getChildAt(w)).getText());
        assertEquals("Plant a seed.", sentence.toString().trim());   // the words with their spaces
        assertEquals("a", ((TextView) words.getChildAt(1)).getText().toString().trim());
        // The word being read takes the highlight colour while the first word is back to black.
        assertEquals(0xff00b94e, ((TextView) words.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) words.getChildAt(0)).getCurrentTextColor());

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);      // narration done: next page
        // By now 1500 ms of page 1 have passed, more than its 1200 ms narration, so auto-turn has
        // moved to page 2.
        assertEquals(2, pager.getCurrentItem());

        ViewGroup page2 = page(reading, 2).getView().findViewById(R.id.picture_book_flow_layout);
        page2.getChildAt(2).performClick();                            // "Give it water.": "water."
        // The tap shows a WordTranslateDialog, so the latest dialog is that one.
        WordTranslateDialog dialog = (WordTranslateDialog) ShadowDialog.getLatestDialog();
        TextView word = dialog.findViewById(R.id.translate_dialog_tv_word);
        // The translation list exists only after the lookup answers, so both its presence and a
        // non-empty adapter are waited on.
        waitFor(() -> dialog.findViewById(R.id.translate_dialog_recyclerview) != null
                && ((android.support.v7.widget.RecyclerView) dialog.findViewById(R.id.translate_dialog_recyclerview)).getAdapter().getItemCount() > 0);
        // The headword is shown without the full stop that the tapped word carries.
        assertEquals("water", word.getText().toString());
    }

    static Fragment page(CategoryPictureBookActivity reading, int position) {
        // Pages are matched by the position argument each page fragment carries; other fragments
        // are skipped.
        for (Fragment f : reading.getSupportFragmentManager().getFragments()) {
            if (f instanceof PictureBookCommonFragment && f.getArguments().getInt("position") == position) return f;
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void finishingTheReadingSavesTheStepAndGoesOnByTheBooksReadingMode() throws Exception {
        ProductDetailActivity detail = detail("13900001603", "101");   // perusal 1: explanation video next
        step(binding(detail).ivPictureBookBg).performClick();
        CategoryPictureBookActivity reading = open(CategoryPictureBookActivity.class, started(detail, CategoryPictureBookActivity.class));
        ViewPager pager = reading.findViewById(R.id.viewPager);
        // Jumping straight to the last page, the end, is what marks the reading as done.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // the server has it, and its answer has reached the detail page
        waitFor(() -> StandIn.server().store.progress(userId, "101")[1] == 1 && binding(detail).getProductStatusEntity().getPictureBookStatus() == 2);
        // The local status table moves from 1 to 2 once the step is saved.
        assertEquals(2, new ProductStatusDao(Global.getContext()).query(userId, 101).getPictureBookStatus());
        assertEquals(2, binding(detail).getProductStatusEntity().getPictureBookStatus());
        reading.findViewById(R.id.tv_continue_learn).performClick();
        waitFor(reading::isFinishing);    // at once, or once a save still on its way has answered
        assertNotNull(started(reading, CategoryExplainIncisivelyActivity.class));

        // A second call to detail makes another user and replaces userId, so the progress check
        // below is for this user.
        ProductDetailActivity other = detail("13900001604", "102");    // perusal 2: follow-reading next
        step(binding(other).ivPictureBookBg).performClick();
        CategoryPictureBookActivity reading2 = open(CategoryPictureBookActivity.class, started(other, CategoryPictureBookActivity.class));
        ViewPager pager2 = reading2.findViewById(R.id.viewPager);
        pager2.setCurrentItem(pager2.getAdapter().getCount() - 1);
        waitFor(() -> StandIn.server().store.progress(userId, "102")[1] == 1);
        reading2.findViewById(R.id.tv_continue_learn).performClick();
        waitFor(reading2::isFinishing);
        // Book 102 goes on to follow-reading while 101 went to the video, so the next step depends
        // on the book, not on the button.
        assertNotNull(started(reading2, CategoryReadRepeatActivity.class));
    }

    @Test
    public void theExercisesOfTheDetailPageAreAnsweredAndTheStepFinished() throws Exception {
        ProductDetailActivity detail = detail("13900001605", "104");
        // The exercise tile opens the exercise screen for the same book.
        step(binding(detail).ivExerciseBg).performClick();
        CategoryExerciseActivity exercise = open(CategoryExerciseActivity.class, started(detail, CategoryExerciseActivity.class));
        ViewPager pager = exercise.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());                // one question a page of "Seeds Grow"
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            android.support.v7.widget.RecyclerView options = null;
            for (Fragment f : exercise.getSupportFragmentManager().getFragments()) {
                // Each page fragment is found by its position argument, and one without arguments
                // is skipped.
                if (f.getArguments() != null && f.getArguments().getInt("position", -1) == i) options = f.getView().findViewById(R.id.exercise_recyclerview);
            }
            // A RecyclerView creates no rows until it is measured and laid out, so that is done by
            // hand before clicking an option.
            options.measure(0, 0);
            options.layout(0, 0, 1080, 1920);
            options.getChildAt(i).performClick();                      // question i is on page i + 1: the right option
            // The answer to question i is stored as "1-" followed by the option number, i + 1.
            assertEquals("1-" + (i + 1), exercise.getResultMap().get(i));
        }
        assertEquals(3, exercise.getResultMap().size());
        // Submitting the answers saves the exercise step and closes the screen.
        exercise.findViewById(R.id.tv_common_right).performClick();
        waitFor(exercise::isFinishing);
        // Slot 4 of the server's progress records the exercise step, and the local table and the
        // page's binding follow with status 2.
        assertEquals(1, StandIn.server().store.progress(userId, "104")[4]);
        assertEquals(2, new ProductStatusDao(Global.getContext()).query(userId, 104).getExerciseStatus());
        assertEquals(2, binding(detail).getProductStatusEntity().getExerciseStatus());
    }
}
