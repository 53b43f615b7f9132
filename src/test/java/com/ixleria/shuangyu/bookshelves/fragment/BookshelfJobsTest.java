/*
 * Exercises the bookshelf of MainActivity against books served by StandIn. A book tapped in the
 * find list downloads after the mobile-data NoticeDialog is confirmed, and the shelf shows
 * progress kept by the server store. A newer version is fetched again, a lapsed library locks the
 * shelf, and edit mode deletes and reorders books. Static helpers sign a new user in, pass through
 * PhoneLoginActivity to MainActivity, download with DownLoadVModel and poll with waitFor. Every
 * activity built through open is kept in a static list and torn down in reverse order after each
 * test. Shelf contents are read back through DbHelper for the user_id held in SPUtils.
 */
package com.ixleria.shuangyu.bookshelves.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Downloading books from a list, the bookshelf, opening, deleting and reordering books. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This allows at most 400 rounds of idling plus a 25 ms sleep, about ten seconds of
        // sleeping. Work finishing on other threads and the callbacks it posts to the main looper
        // both get a chance to run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // One last idle and check means a condition that turns true in the final round still
        // passes, while a real timeout fails with "timed out".
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    static void layout(View v) {
        // The view is measured exactly 1080 wide and at most 4000 tall, then laid out at that
        // size. This gives RecyclerView its children so getChildAt and performClick can reach the
        // rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();
    }

    /** From the launcher to the main screen, the find tab shown. */
    static MainActivity start(String mobile) {
        // Library "11" is the default for readers in these tests.
        return start(mobile, "11");
    }

    static MainActivity start(String mobile, String libraryId) {
        com.ixleria.stubserver.Store st = StandIn.server().store;
        java.util.Map<String, Object> user = st.newUser(mobile);
        user.put("libraryId", libraryId);
        com.ixleria.shuangyu.utils.SPUtils.putString("sid", st.openSession(user));
        com.ixleria.shuangyu.utils.SPUtils.putString("user_id", String.valueOf(user.get("userId")));
        // The login screen gets no intent. The intent it records during setup is then used to
        // build MainActivity.
        PhoneLoginActivity login = open(PhoneLoginActivity.class, null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return open(MainActivity.class, next);
    }

    /**
     * Holds controllers in build order. The list is static, so the After method must empty it each
     * time.
     */
    private static final List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Builds and shows an activity; it is destroyed after the test, as leaving it would (the app keeps one of each). */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so it is still torn down if setup throws.
        opened.add(c);
        return c.setup().get();
    }

    @org.junit.After
    public void closeActivities() {
        // Later-built screens, such as the main one after the login, are torn down first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        opened.clear();
    }

    static List<BookEntity> shelf() {
        // Returns the current user's shelf rows for product 101.
        return DbHelper.getInstance(Global.getContext()).getBookByProductId(com.ixleria.shuangyu.utils.SPUtils.getString("user_id", ""), "101");
    }

    @Test
    public void aBookOfTheFindListIsDownloadedAfterTheMobileDataNotice() throws Exception {
        MainActivity main = start("13900001401");
        RecyclerView books = main.findViewById(R.id.theme_recyclerview);
        // The find list fills asynchronously, so the test waits for an adapter with items before
        // laying it out.
        waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 0);
        layout(books);
        // The first book of the find list is product 101, whose folder the checks below inspect.
        books.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        Dialog notice = notice();
        assertNotNull(notice);
        // btn_right confirms the notice and lets the download start.
        notice.findViewById(R.id.btn_right).performClick();
        // Both an unpacked file on disk and a shelf row must exist before the download counts as
        // done.
        waitFor(() -> new File(FileUtils.getProductPath("101"), "book.png").exists() && !shelf().isEmpty());

        File folder = new File(FileUtils.getProductPath("101"));
        assertTrue(new File(folder, "p1.png").exists() && new File(folder, "p1.wav").exists());
        // The book's files are unpacked, and the zip is gone afterwards. The row keeps version
        // "1".
        assertFalse(new File(folder, "101.zip").exists());
        assertEquals("1", shelf().get(0).version);

        // a list closed while its book loads leaves the book free to be downloaded later
        com.ixleria.shuangyu.base.download.DownLoadVModel closed = new com.ixleria.shuangyu.base.download.DownLoadVModel();
        // The request is abandoned at once by onDestroy. download("102") completing afterwards
        // shows nothing was left blocking that id.
        closed.requestBookDetail("102", false, "");
        closed.onDestroy();
        download("102");
        waitFor(() -> shelfOf("102").size() == 1);
    }

    /** Downloads the books with the app's download model, as any list does, and waits for them. */
    static void download(String... ids) throws InterruptedException {
        // A single model downloads the ids one after another. Each wait ends once the id has left
        // the static bookList, which these tests read as the end of that download.
        com.ixleria.shuangyu.base.download.DownLoadVModel model = new com.ixleria.shuangyu.base.download.DownLoadVModel();
        for (String id : ids) {
            model.requestBookDetail(id, false, "");
            waitFor(() -> !com.ixleria.shuangyu.base.download.DownLoadVModel.bookList.contains(id));
        }
    }

    static RecyclerView shelfTab(MainActivity main) {
        com.ixleria.shuangyu.widget.CustomFragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Index 0 is the shelf tab. The whole decor view is laid out, not just the list, so the
        // title and edit bars get laid out too.
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = main.findViewById(R.id.book_rv);
        layout(main.getWindow().getDecorView());
        return rv;
    }

    static String progressOf(RecyclerView rv, int i) {
        return ((android.widget.TextView) rv.getChildAt(i).findViewById(R.id.progress_tv)).getText().toString();
    }

    static void longPress(RecyclerView rv, int i) {
        View child = rv.getChildAt(i);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The touch starts at the row's centre. The looper then moves 300 ms past the long-press
        // timeout so the long press fires.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // A CANCEL ends the gesture instead of an UP, so no click follows the long press.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theShelfShowsProgressAndABookOpensWithItsProgressRebuiltFromTheServer() throws Exception {
        MainActivity main = start("13900001402");
        String userId = com.ixleria.shuangyu.utils.SPUtils.getString("user_id", "");
        // Marks one step of 101 done on the server before the download. The shelf then reads 25%,
        // and with a second step it reads 50%.
        StandIn.server().store.progress(userId, "101")[1] = 1;
        download("101", "102");
        RecyclerView rv = shelfTab(main);

        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("0%", progressOf(rv, 0));   // 102, the newest, first
        assertEquals("25%", progressOf(rv, 1));  // 101: the picture-book step done

        StandIn.server().store.progress(userId, "101")[2] = 1;  // the explanation step done elsewhere
        while (shadowOf(main).getNextStartedActivity() != null) ;
        rv.getChildAt(1).performClick();
        // The detail screen starts only after work the click sets off, so the test polls for it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.ixleria.shuangyu.find.activity.ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // DataHolder.bookContent carries the opened book's JSON to the next screen.
        assertTrue(com.ixleria.shuangyu.utils.DataHolder.bookContent.contains("\"productId\":101"));
        assertEquals("50%", progressOf(rv, 1));
        // The server's 1 for each finished step is stored in the local status as 2 for both steps.
        com.ixleria.shuangyu.find.entity.ProductStatusEntity status = new ProductStatusDao(Global.getContext()).query(userId, 101);
        assertEquals(2, status.getPictureBookStatus());
        assertEquals(2, status.getExplainStatus());
    }

    @Test
    public void aNewerVersionIsDownloadedAgainAndAnExpiredLibraryLocksTheShelf() throws Exception {
        MainActivity main = start("13900001403");
        download("104");
        java.util.Map<String, Object> p = StandIn.server().store.find("products", "productId", "104");
        // The served version becomes 2.0, a number as JSON gives it, while the shelf stores it as
        // "2". The key is removed again in finally.
        p.put("version", 2.0);
        try {
            RecyclerView rv = shelfTab(main);
            // Tapping the outdated book shows the mobile-data notice. Confirming it downloads
            // version 2 while keeping a single row for the book.
            rv.getChildAt(0).performClick();
            waitFor(() -> notice() != null);
            notice().findViewById(R.id.btn_right).performClick();
            waitFor(() -> shelfOf("104").size() == 1 && "2".equals(shelfOf("104").get(0).version));
            assertTrue(new File(FileUtils.getProductPath("104"), "p3.wav").exists());
        } finally {
            p.remove("version");
        }

        // a reader of a library whose account has expired
        java.util.Map<String, Object> lapsed = new java.util.LinkedHashMap<>(java.util.Map.of("id", "1404", "name", "Lapsed Reading Room",
                "clientName", "Lapsed Reading Room", "code", "LAPSED1404", "expireDays", -3.0, "readers", new java.util.ArrayList<>()));
        StandIn.server().store.list("libraries").add(lapsed);
        MainActivity again = start("13900001404", "1404");
        // library_out_date is set in SPUtils after the main screen starts, so the test waits for
        // it before downloading.
        waitFor(() -> com.ixleria.shuangyu.utils.SPUtils.getBoolean("library_out_date", false));
        download("101");
        RecyclerView rv = shelfTab(again);
        // The lock icon on the one row must be visible before the tap.
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.bookshelf_iv_lock).getVisibility() == View.VISIBLE);
        while (shadowOf(again).getNextStartedActivity() != null) ;
        rv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(again.getString(R.string.library_out_date), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    static List<BookEntity> shelfOf(String id) {
        return DbHelper.getInstance(Global.getContext()).getBookByProductId(com.ixleria.shuangyu.utils.SPUtils.getString("user_id", ""), id);
    }

    @Test
    public void booksAreDeletedInEditModeAndTheEmptyShelfLeadsToTheHall() throws Exception {
        // The shelf lists the newest first: 104, 102, 101.
        MainActivity main = start("13900001405");
        String userId = com.ixleria.shuangyu.utils.SPUtils.getString("user_id", "");
        download("101", "102", "104");
        RecyclerView rv = shelfTab(main);
        assertEquals(3, rv.getChildCount());

        longPress(rv, 2);          // 101 selected, edit mode
        assertTrue(fragment(main).popWindow.isShowing());
        // A second click on the same row deselects it, so only 101 stays selected.
        rv.getChildAt(1).performClick();  // 102 selected too
        rv.getChildAt(1).performClick();  // and unselected again
        assertEquals("已选择1本", ((android.widget.TextView) main.findViewById(R.id.select_book_tv)).getText().toString());
        fragment(main).popWindow.getContentView().findViewById(R.id.delete_btn).performClick();
        // custom_dialog_btn_right confirms the delete in the dialog that the delete button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick();
        ShadowLooper.idleMainLooper();

        // Deleting removes the shelf row and the book's folder. The status query then returns an
        // entity with no userId.
        assertTrue(shelfOf("101").isEmpty() && shelfOf("102").size() == 1);
        assertFalse(new File(FileUtils.getProductPath("101")).exists());
        assertEquals(null, new ProductStatusDao(Global.getContext()).query(userId, 101).getUserId());
        assertEquals(2, rv.getAdapter().getItemCount());
        // The title bar being back shows edit mode has ended.
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_rl).getVisibility());

        longPress(rv, 0);
        // Select all picks the two remaining books.
        main.findViewById(R.id.select_all_tv).performClick();   // 104 and 102
        fragment(main).popWindow.getContentView().findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_right).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shelfOf("104").isEmpty() && shelfOf("102").isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_no_content_ll).getVisibility());

        main.findViewById(R.id.book_no_content_tv).performClick();
        // The empty shelf's text switches to tab 3 asynchronously, hence the wait.
        waitFor(() -> ((com.ixleria.shuangyu.widget.CustomFragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab() == 3);
        main.findViewById(R.id.add_book_ll).performClick();
        assertEquals(com.ixleria.shuangyu.mine.activity.MyWorkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static TabBookShelvesFragment fragment(MainActivity main) {
        // TAB0 is the shelf fragment, the one holding popWindow.
        return (TabBookShelvesFragment) ((com.ixleria.shuangyu.widget.CustomFragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabInfoForTag("TAB0").fragment;
    }

    /** The mobile-data notice on show, if any. */
    static Dialog notice() {
        // ShadowDialog lists dismissed dialogs too. Scanning from the newest and checking
        // isShowing returns the latest NoticeDialog still on screen, or null.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof com.ixleria.shuangyu.widget.NoticeDialog && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    @Test
    public void aBookDraggedInEditModeKeepsItsPlaceOnceSaved() throws Exception {
        MainActivity main = start("13900001406");
        download("101", "102", "104");
        RecyclerView rv = shelfTab(main);   // 104, 102, 101
        // Enters edit mode, then gives the posted work 100 ms of looper time before the drag.
        longPress(rv, 0);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        // Drags the first row, 104, toward the horizontal centre of the third.
        View a = rv.getChildAt(0), b = rv.getChildAt(2);
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        float tx = b.getLeft() + b.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Each move goes a tenth of the way, so moves 11 and 12 overshoot the target by 10% and
        // 20% before the UP lands on it.
        for (int k = 1; k <= 12; k++) {
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x + (tx - x) * k / 10, y, 0));
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, tx, y, 0));
        // Gives the drop 500 ms of looper time to settle before saving.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.findViewById(R.id.select_save_tv).performClick();

        List<BookEntity> saved = DbHelper.getInstance(Global.getContext()).getBookList(com.ixleria.shuangyu.utils.SPUtils.getString("user_id", ""));
        StringBuilder order = new StringBuilder();
        for (BookEntity e : saved) order.append(e.bookId).append(' ');
        // After the save, 104 sits last in the stored order, and the list is read back exactly as
        // saved.
        assertEquals("102 101 104 ", order.toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_rl).getVisibility());
    }
}
