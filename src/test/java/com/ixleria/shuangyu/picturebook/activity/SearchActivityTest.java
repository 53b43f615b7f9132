/*
 * Drives the search screen under Robolectric against the server from StandIn.server(), and
 * compares what the screen shows with that server's product store. The helpers read state back out
 * of views: history collects the tag texts of the history flow layout, and texts walks a view tree
 * depth-first. search types a keyword, taps the search button and drains the main looper. Expected
 * counts come from named, which filters the store's products, so the tests depend on the store's
 * content rather than on fixed numbers.
 */
package com.ixleria.shuangyu.picturebook.activity;

import static com.ixleria.shuangyu.testsupport.Screens.count;
import static com.ixleria.shuangyu.testsupport.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.widget.FlowLayout;
import com.ixleria.stubserver.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search from the picture-book tab: matching books page by page, and a history of at most ten kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Called once before the tests, only for its side effect; later calls to StandIn.server()
     * reach the same server again.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Returns the entries in the order the flow layout holds its children, and the cast assumes
     * every child is a TextView.
     */
    private static List<String> history(SearchActivity activity) {
        FlowLayout flow = activity.findViewById(R.id.activity_search_flow_history);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) out.add(((TextView) flow.getChildAt(i)).getText().toString());
        return out;
    }

    /**
     * The text is set before the click so the screen reads the new keyword; idling then runs the
     * work the click posted. Results that arrive later still need waitFor, which is why callers
     * follow with it.
     */
    private static void search(SearchActivity activity, String key) {
        ((EditText) activity.findViewById(R.id.activity_search_et_search)).setText(key);
        activity.findViewById(R.id.activity_search_tv_search).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lowers both sides before matching, so for "cat" a product named "The Little Cat" counts,
     * since "the little cat" contains "cat".
     */
    private static long named(String part) {
        return StandIn.server().store.list("products").stream()
                .filter(p -> Store.str(p.get("productName")).toLowerCase().contains(part.toLowerCase())).count();
    }

    /**
     * A view's own text comes before its children's, and a ViewGroup that is not a TextView adds
     * only its descendants' texts.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aKeywordListsItsBooksPageByPageAndEntersTheHistory() {
        Screens.reader("13900190101", null);
        MainActivity main = Screens.mainScreen();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        // Idling lets the work posted by the tab switch run, so the picture-book page exists
        // before its search button is looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_picture_book_search).performClick();
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent and builds SearchActivity from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_search_recyclerview);

        search(activity, "cat");
        // Waits until the first row is laid out, because the text check below looks inside that
        // row.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(named("cat"), count(list));
        assertTrue(texts(list.getChildAt(0)).contains("The Little Cat"));

        // more than a page of 20: the rest arrives when the list is pulled up at its end
        search(activity, "小熊");
        // Guards the premise: with 20 or fewer matches the first page would hold them all, and the
        // pull would prove nothing.
        assertTrue(named("小熊") > 20);
        waitFor(() -> count(list) == 20);
        View refresh = activity.findViewById(R.id.activity_search_refresh_layout);
        // One pull is followed by a wait for every match, so with pages of 20 this keyword must
        // match at most 40 products.
        Screens.pull(refresh, list, true);
        waitFor(() -> count(list) == named("小熊"));
        assertEquals(List.of("小熊", "cat"), history(activity)); // newest first

        // the end of one search does not end the next: the same word pages again
        Screens.pull(refresh, list, true);
        // A pull with nothing left is answered by the no_more_data toast, which is matched against
        // the latest toast text.
        waitFor(() -> activity.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        // Repeating the keyword must reset paging, and this shows as the list dropping back to
        // exactly 20 before the next pull.
        search(activity, "小熊");
        waitFor(() -> count(list) == 20);
        Screens.pull(refresh, list, true);
        waitFor(() -> count(list) == named("小熊"));
    }

    @Test
    public void theHistoryKeepsTheLastTenAndEmptyOrUnmatchedKeywordsAreAnswered() {
        Screens.reader("13900190102", null);
        // Built without an intent: this test opens the screen directly and needs no main screen.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A keyword of only spaces counts as empty: it gets a prompt toast and must not enter the
        // history.
        search(activity, "   ");
        assertEquals("请输入绘本关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), history(activity));

        search(activity, "zzz");
        // The unmatched keyword gets the data_empty toast, and the ten searches that follow then
        // push it out of the history.
        waitFor(() -> activity.getString(R.string.data_empty).equals(ShadowToast.getTextOfLatestToast()));
        // k1 to k10 fill the history exactly. Repeating k3 moves it to the front instead of adding
        // a duplicate, so ten entries remain: k3, then k10 down to k4, then k2 and k1.
        for (int i = 1; i <= 10; i++) search(activity, "k" + i);
        search(activity, "k3");
        List<String> expected = List.of("k3", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k2", "k1");
        assertEquals(expected, history(activity));

        // kept on the device: a new search screen shows the same history
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(expected, history(again));
        // Clearing is checked on a freshly built screen, so it must reach the stored history, not
        // only this screen's views.
        again.findViewById(R.id.activity_search_tv_clear_history).performClick();
        assertEquals(List.of(), history(Robolectric.buildActivity(SearchActivity.class).setup().get()));
    }
}
