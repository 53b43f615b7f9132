/*
 * Tests the picture-book tab of the main screen against the product store of the server from
 * StandIn.server(), kept in the static store before any test runs. Expected titles and counts are
 * computed from that store. englishTitles keeps, in store order, the products whose category is
 * not marked chinese and that pass a predicate. What the screen holds is read back from the list
 * adapter's mDatas field through reflection. tapItem scrolls a position into view before clicking
 * its row. Each test first asserts its premise of more than 20 books, so that paging is really
 * exercised.
 */
package com.ixleria.shuangyu.picturebook.fragment;

import static com.ixleria.shuangyu.testsupport.Screens.count;
import static com.ixleria.shuangyu.testsupport.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.picturebook.activity.ChBookDetailActivity;
import com.ixleria.shuangyu.picturebook.activity.ChBookMoreActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The picture-book tab: the English hall with its filter and paging, the Chinese hall and its more page. */
@RunWith(RobolectricTestRunner.class)
public class PictureBookHallJobsTest {
    private static Store store;

    @BeforeClass
    public static void startServer() {
        store = StandIn.server().store;
    }

    /** The main screen of a reader of its own, switched to the picture-book tab by a tap. */
    private static MainActivity hallTab(String mobile) {
        Screens.reader(mobile, null);
        MainActivity main = Screens.mainScreen();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // The wait requires the fragment's view to exist, so callers may call getView on the
        // result at once.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static List<String> englishTitles(Predicate<Map<String, Object>> which) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> p : store.list("products")) {
            // Any flag other than Boolean.TRUE counts as English, so a missing flag does too. The
            // category lookup is dereferenced directly, so each product's category must exist.
            if (!Boolean.TRUE.equals(store.find("categories", "categoryId", p.get("categoryId")).get("chinese")) && which.test(p)) {
                out.add(String.valueOf(p.get("productName")));
            }
        }
        return out;
    }

    private static int lexile(Map<String, Object> p) {
        // A lexile that is not an integer throws NumberFormatException and fails the test.
        return Integer.parseInt(Store.str(p.get("lexile")));
    }

    /** The books the list's adapter shows. */
    private static List<ProductEntity> books(RecyclerView list) {
        // Reads the adapter's private mDatas list, so the test sees every loaded book, including
        // rows not laid out. This breaks if that field is renamed.
        return ReflectionHelpers.getField(list.getAdapter(), "mDatas");
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (ProductEntity p : books(list)) out.add(p.getProductName());
        return out;
    }

    private static void tapItem(RecyclerView list, int position) {
        // A RecyclerView creates holders only near visible positions, so it scrolls first and
        // waits for layout to build the holder before clicking it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theEnglishHallPagesFiltersAndOpensItsBooks() {
        MainActivity main = hallTab("13900190001");
        View hall = shown(main, EnPictureBookFragment.class).getView();
        RecyclerView list = hall.findViewById(R.id.book_list_recyclerview);
        View refresh = hall.findViewById(R.id.pull_to_refresh_scrollview);
        List<String> all = englishTitles(p -> true);
        assertTrue("more than a page of 20", all.size() > 20);
        // The first page holds 20. A single pull must bring the rest, and the titles must then
        // equal the store's English books in store order.
        waitFor(() -> count(list) == 20);
        Screens.pull(refresh, list, true);
        waitFor(() -> count(list) == all.size());
        assertEquals(all, titles(list));

        // a typed lexile range, kept for the next time the filter opens
        hall.findViewById(R.id.en_book_tv_filter).performClick();
        // The same dialog object is used after each reopening below, so the test relies on the
        // hall reusing one filter dialog with its fields kept.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_min_lexile)).setText("200");
        ((EditText) filter.findViewById(R.id.et_max_lexile)).setText("400");
        filter.findViewById(R.id.tv_filter_ok).performClick();
        // Both ends are inclusive: a book at lexile 400 is expected, and one at 401 is not.
        List<String> inRange = englishTitles(p -> lexile(p) >= 200 && lexile(p) <= 400);
        waitFor(() -> titles(list).equals(inRange));
        // The bounds are saved as strings, and the reopened dialog below must show 200 again.
        assertEquals("200", SPUtils.getString("minLexileSaved", ""));
        assertEquals("400", SPUtils.getString("maxLexileSaved", ""));

        // a lexile band of the list (it replaces the typed range) and a theme
        hall.findViewById(R.id.en_book_tv_filter).performClick();
        assertEquals("200", ((TextView) filter.findViewById(R.id.et_min_lexile)).getText().toString());
        // Chooses the first lexile band and the first theme. The expected list uses the band's
        // bounds instead of 200 to 400, and requires that theme id among a book's themes.
        tapItem(filter.findViewById(R.id.lexile_recycler_view), 0);
        tapItem(filter.findViewById(R.id.theme_recycler_view), 0);
        filter.findViewById(R.id.tv_filter_ok).performClick();
        Map<String, Object> band = store.list("lexileBands").get(0);
        String theme = Store.str(store.list("themes").get(0).get("id"));
        List<String> banded = englishTitles(p -> lexile(p) >= Integer.parseInt(Store.str(band.get("minLexile")))
                && lexile(p) <= Integer.parseInt(Store.str(band.get("maxLexile")))
                && ((List<?>) p.get("themes")).stream().anyMatch(t -> Store.str(t).equals(theme)));
        // Guards the premise that band and theme narrow the list to more than one book but fewer
        // than the typed range, so the two filters give different results.
        assertTrue(banded.size() > 1 && banded.size() < inRange.size());
        waitFor(() -> titles(list).equals(banded));

        // back to everything; a video course opens the course page, a downloaded book its detail page
        hall.findViewById(R.id.en_book_tv_filter).performClick();
        // Reset before OK removes every filter, so the list reloads its first page of 20.
        filter.findViewById(R.id.tv_filter_reset).performClick();
        filter.findViewById(R.id.tv_filter_ok).performClick();
        waitFor(() -> count(list) == 20);
        // With no filter the list follows the order of all, so a title's index there is its
        // adapter position. That index must be below 20 to hit a loaded row.
        tapItem(list, all.indexOf("Sing the ABC"));
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(ChBookDetailActivity.class.getName(), course.getComponent().getClassName());

        // Adds a local record for productId 101 under the saved user_id. The pull down then
        // reloads the list, and the wait expects the first book to carry downloadStatus 2.
        DbHelper.getInstance(main).addBookData("101", SPUtils.getString("user_id", ""), "{\"productId\":101}", "1", ".png", "0");
        Screens.pull(refresh, list, false);
        waitFor(() -> books(list).get(0).downloadStatus == 2);
        tapItem(list, 0);
        // Peeking leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChineseHallShowsItsThreeLevelsAndAllBooksOfOneOnItsMorePage() {
        MainActivity main = hallTab("13900190002");
        // The English hall is waited for first, since it is shown before any hall is chosen; only
        // then is the second tab selected.
        shown(main, EnPictureBookFragment.class);
        android.support.design.widget.TabLayout halls = main.findViewById(R.id.fragment_picture_book_tablayout);
        halls.getTabAt(1).select();
        View hall = shown(main, ChPictureBookFragment.class).getView();
        // Level order low, middle, high; index i pairs with the i-th chinese category in store
        // order.
        int[] rows = {R.id.ch_picture_book_recyclerview_low, R.id.ch_picture_book_recyclerview_middle, R.id.ch_picture_book_recyclerview_high};
        List<Map<String, Object>> levels = new ArrayList<>(store.list("categories"));
        // Keeps only categories whose flag is exactly Boolean.TRUE, the opposite of the test in
        // englishTitles, so each category falls in exactly one hall.
        levels.removeIf(c -> !Boolean.TRUE.equals(c.get("chinese")));
        for (int i = 0; i < 3; i++) {
            String id = Store.str(levels.get(i).get("categoryId"));
            long books = store.list("products").stream().filter(p -> Store.str(p.get("categoryId")).equals(id)).count();
            RecyclerView row = hall.findViewById(rows[i]);
            // A level row shows at most six books: a level with 4 books shows 4, and one with 30
            // shows 6.
            waitFor(() -> count(row) == Math.min(6, books));
        }
        tapItem(hall.findViewById(R.id.ch_picture_book_recyclerview_middle), 0);
        assertEquals(ChBookDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The low heading opens the more page and passes that level's categoryName as the title
        // extra.
        hall.findViewById(R.id.ch_picture_book_tv_low).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChBookMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(levels.get(0).get("categoryName"), next.getStringExtra("title"));

        ChBookMoreActivity more = Robolectric.buildActivity(ChBookMoreActivity.class, next).setup().get();
        RecyclerView list = more.findViewById(R.id.ch_book_more_recyclerView);
        String low = Store.str(levels.get(0).get("categoryId"));
        long all = store.list("products").stream().filter(p -> Store.str(p.get("categoryId")).equals(low)).count();
        assertTrue("more than a page of 20", all > 20);
        waitFor(() -> count(list) == 20);
        Screens.pull(more.findViewById(R.id.ch_book_more_smartRefresh), list, true);
        waitFor(() -> count(list) == all);
        // Counts product-list requests once every page is in. One more pull must send a further
        // request while the count stays the same, so a pull past the end neither duplicates nor
        // drops books.
        long asked = Screens.requests("/b2b/reading/app/getProductList");
        Screens.pull(more.findViewById(R.id.ch_book_more_smartRefresh), list, true);
        waitFor(() -> Screens.requests("/b2b/reading/app/getProductList") > asked);
        assertEquals(all, count(list));
    }
}
