/*
 * Drives the main screen's find tab against the shared server store. Each test logs in its own
 * reader through Screens.reader, with a Lexile level or null for untested, then opens the main
 * screen and waits for its lists or texts. Expected counts come from the store through
 * englishBooks, so they follow whatever products are seeded. The tests cover the reading heading
 * switching to recommended books after a pull-down, the more-recommended list paging by tens to
 * its end, and each banner's target. They also cover the single local banner when the store has
 * none, and where the shortcut tiles lead. Only the banner test changes shared data, and it
 * restores it in finally.
 */
package com.ixleria.shuangyu.find.fragment;

import static org.junit.Assert.assertEquals;
import static com.ixleria.shuangyu.testsupport.Screens.count;
import static com.ixleria.shuangyu.testsupport.Screens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.activity.GrowRecordActivity;
import com.ixleria.shuangyu.find.activity.LexileEvalActivity;
import com.ixleria.shuangyu.find.activity.RecommandMoreActivity;
import com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity;
import com.ixleria.shuangyu.mine.activity.ActiveAdActivity;
import com.ixleria.shuangyu.mine.activity.ActiveListActivity;
import com.ixleria.shuangyu.mine.activity.FeatureListActivity;
import com.ixleria.shuangyu.mine.activity.SevenDaysIntroduceActivity;
import com.ixleria.shuangyu.picturebook.fragment.ChPictureBookFragment;
import com.ixleria.shuangyu.picturebook.fragment.PictureBookFragment;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;
import com.ixleria.stubserver.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find tab: its lists, the more-recommended page, the banners and the shortcut tiles. */
@RunWith(RobolectricTestRunner.class)
public class FindTabJobsTest {
    /**
     * Shared by all tests and taken once; changes to it stay visible to later tests, hence the
     * restore in the no-banner test.
     */
    private static Store store;

    @BeforeClass
    public static void startServer() {
        store = StandIn.server().store;
    }

    /**
     * Returns the class name of the next started activity, or null if none. Reading it consumes
     * it, so consecutive taps each see their own start.
     */
    static String started(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Counts English products whose lexile passes the predicate. A category with no "chinese"
     * value, or a false one, counts as English, since only Boolean.TRUE is excluded.
     */
    private static long englishBooks(java.util.function.IntPredicate lexile) {
        // A product's lexile is parsed with Integer.parseInt, so a non-numeric value fails the
        // test with an exception.
        return store.list("products").stream()
                .filter(p -> !Boolean.TRUE.equals(store.find("categories", "categoryId", p.get("categoryId")).get("chinese")))
                .filter(p -> lexile.test(Integer.parseInt(Store.str(p.get("lexile"))))).count();
    }

    @Test
    public void theHomeShowsAllReadingBeforeTheTestAndTheRecommendedBooksAfterItOnRefresh() {
        // The map is kept so the test can later give this reader a level on the server.
        Map<String, Object> u = Screens.reader("13900150001", null);
        MainActivity main = Screens.mainScreen();
        TextView heading = main.findViewById(R.id.tv_lexile_recommand);
        View reading = main.findViewById(R.id.reading_recyclerview);
        // Waits until both lists have rows, so the heading and counts below are read after
        // loading.
        waitFor(() -> count(reading) > 0 && count(main.findViewById(R.id.theme_recyclerview)) > 0);
        assertEquals(main.getString(R.string.category_all_reading), heading.getText().toString());
        assertEquals(main.getString(R.string.category_theme_recommand), ((TextView) main.findViewById(R.id.tv_theme_recommand)).getText().toString());
        // The "more" link stays hidden while no level is known.
        assertEquals(View.GONE, main.findViewById(R.id.tv_lexile_more).getVisibility());
        // Before a test, every English book is listed, whatever its lexile.
        assertEquals(englishBooks(l -> true), count(reading));
        assertEquals(main.getString(R.string.lexile_test), ((TextView) main.findViewById(R.id.tv_lexile_eval)).getText().toString());

        // the test is taken (level 250), then the page is pulled down
        u.put("lexile", "250");
        // After the level is set on the server, the scroll view is pulled with false; the wait
        // expects the list to be replaced, not appended.
        Screens.pull(main.findViewById(R.id.pull_to_refresh_scrollview), (RecyclerView) reading, false);
        // A level of 250 keeps books within 150 of it, 100L to 400L, and the heading turns to the
        // recommended title.
        waitFor(() -> main.getString(R.string.category_lexile_recommand).contentEquals(heading.getText())
                && count(reading) == englishBooks(l -> Math.abs(l - 250) <= 150));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_lexile_more).getVisibility());
    }

    @Test
    public void moreRecommendedBooksArePagedToTheEnd() {
        // Level 300 gives a window of 150L to 450L, the same rule englishBooks applies below.
        Screens.reader("13900150002", 300);
        MainActivity main = Screens.mainScreen();
        waitFor(() -> main.findViewById(R.id.tv_lexile_more).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_lexile_more).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommandMoreActivity.class.getName(), next.getComponent().getClassName());

        RecommandMoreActivity more = Robolectric.buildActivity(RecommandMoreActivity.class, next).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerview);
        View refresh = more.findViewById(R.id.refreshLayout);
        long all = englishBooks(l -> Math.abs(l - 300) <= 150);
        // Paging is only exercised if the store holds more than one page of 10 books in that
        // window.
        assertTrue("more than one page", all > 10);
        waitFor(() -> count(list) == 10);
        // Each pull-up must add one page, capped at all. With 23 books the counts go 10, 20, 23,
        // and the loop ends once 23 is shown.
        for (int page = 2; count(list) < all; page++) {
            final int shown = (int) Math.min(all, page * 10L);
            Screens.pull(refresh, list, true);
            waitFor(() -> count(list) == shown);
        }
        // A pull past the end, then two seconds of idling, must leave the count unchanged.
        Screens.pull(refresh, list, true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(all, count(list));
    }

    @Test
    public void eachBannerLeadsWhereItsLinkTypeSays() {
        Screens.reader("13900150003", null);
        MainActivity main = Screens.mainScreen();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // One indicator per banner in the store shows that the server's banners were loaded.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.indicator_layout)).getChildCount() == store.list("banners").size());

        // Targets for banners 0 to 2, in store order.
        String[] expected = {SevenDaysIntroduceActivity.class.getName(), RegisterProtocolActivity.class.getName(),
                ActiveAdActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            // instantiateItem builds the page view directly, so each banner can be clicked without
            // swiping the pager.
            View page = (View) pager.getAdapter().instantiateItem(pager, i);
            page.findViewById(R.id.iv_item_image).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[i], intent.getComponent().getClassName());
            // Banner 1 opens a page with the server's help URL; banners 0 and 2 pass their
            // linkAdvertId as a string.
            if (i == 1) assertEquals(StandIn.server().baseUrl() + "/pages/help", intent.getStringExtra("url"));
            else assertEquals(Store.str(store.list("banners").get(i).get("linkAdvertId")), intent.getStringExtra("linkAdvertId"));
        }

        // the last banner opens the Chinese picture-book hall
        View page = (View) pager.getAdapter().instantiateItem(pager, 3);
        page.findViewById(R.id.iv_item_image).performClick();
        CustomFragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab index 3 is selected, and its tag TAB3 holds the picture-book fragment.
        assertEquals(3, tabs.getCurrentTab());
        assertTrue(tabs.getTabInfoForTag("TAB3").fragment instanceof PictureBookFragment);
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChPictureBookFragment && f.isVisible()));
    }

    @Test
    public void withNoBannersFromTheServerTheLocalOneOpensTheReadingHelp() {
        // Copied before clearing, so finally can put the same banners back for the other tests.
        List<Map<String, Object>> banners = new ArrayList<>(store.list("banners"));
        store.list("banners").clear();
        try {
            Screens.reader("13900150006", null);
            MainActivity main = Screens.mainScreen();
            ViewPager pager = main.findViewById(R.id.viewPager);
            // A single indicator means the one local banner took the empty list's place.
            waitFor(() -> ((ViewGroup) main.findViewById(R.id.indicator_layout)).getChildCount() == 1);
            ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.iv_item_image).performClick();
            Intent help = shadowOf(main).getNextStartedActivity();
            assertEquals(RegisterProtocolActivity.class.getName(), help.getComponent().getClassName());
            // The local banner opens the same protocol screen as banner 1, with a fixed title
            // instead of a server URL.
            assertEquals("阅读帮助", help.getStringExtra("title"));
        } finally {
            store.list("banners").addAll(banners);
        }
    }

    @Test
    public void theTilesOpenTheHallRankingsArenaAndTheTestOrTheGrowthRecord() {
        Screens.reader("13900150004", null);
        MainActivity main = Screens.mainScreen();
        TextView eval = main.findViewById(R.id.tv_lexile_eval);
        // For an untested reader the tile reads as the Lexile test.
        waitFor(() -> main.getString(R.string.lexile_test).contentEquals(eval.getText()));

        main.findViewById(R.id.layout_ranking).performClick();
        assertEquals(FeatureListActivity.class.getName(), started(main));
        main.findViewById(R.id.layout_competition_area).performClick();
        assertEquals(ActiveListActivity.class.getName(), started(main));
        main.findViewById(R.id.layout_lexile_eval).performClick();
        Intent test = shadowOf(main).getNextStartedActivity();
        assertEquals(LexileEvalActivity.class.getName(), test.getComponent().getClassName());
        // Untested readers start the evaluation at stage 1; -1 would mean the extra was not
        // passed.
        assertEquals(1, test.getIntExtra("lexileStage", -1));
        // The picture-reading tile switches tabs in place instead of starting an activity. Tab 3
        // becomes current, and TAB1's fragment is hidden.
        main.findViewById(R.id.layout_picture_reading).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, ((CustomFragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(((CustomFragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabInfoForTag("TAB1").fragment.isHidden());

        // a reader whose test is still valid (stage 3) is shown the growth record instead
        Screens.reader("13900150005", 400);
        // A second main screen for the tested reader; the first one stays as it was.
        MainActivity tested = Screens.mainScreen();
        TextView record = tested.findViewById(R.id.tv_lexile_eval);
        // With level 400 the tile text becomes the growth-record label, and tapping it starts
        // GrowRecordActivity.
        waitFor(() -> tested.getString(R.string.growing_record).contentEquals(record.getText()));
        tested.findViewById(R.id.layout_lexile_eval).performClick();
        assertEquals(GrowRecordActivity.class.getName(), started(tested));
    }
}
