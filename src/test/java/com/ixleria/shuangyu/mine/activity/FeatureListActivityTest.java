/*
 * Seeds a second reader, Otto, with three works, only two of them public, and then signs in a
 * separate viewer. Through the me tab the viewer opens the ranking, switches between the 学习 and 作品
 * tabs and opens Otto's works. Only the public works may be listed. Liking the first row must add
 * exactly one entry to that work's likedBy set, even after a second tap.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.mine.adapter.LabelFragmentAdapter;
import com.ixleria.shuangyu.mine.fragment.LearnFragment;
import com.ixleria.shuangyu.mine.fragment.WorkFragment;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The works ranking from the me tab (heroList), another reader's works (dubbing-json with userId) and a like (dubbing-like). */
@RunWith(RobolectricTestRunner.class)
public class FeatureListActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Depth-first search for the first RecyclerView that is shown, so lists that are present but
     * hidden are skipped.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void aRankedReadersPublicWorkCanBeLikedOnce() {
        // Otto is given library id "11", the same one MeSteps.newUser gives the viewer.
        Map<String, Object> other = StandIn.server().store.newUser("13900058002");
        other.put("nickName", "Otto");
        other.put("libraryId", "11");
        MyWorkActivityTest.work(other, "102", "90", true);
        Map<String, Object> liked = MyWorkActivityTest.work(other, "104", "70", true); // the newest public one: the first row
        // This work is created with false, and the check below expects the title "The Little Cat"
        // to be absent from the page.
        MyWorkActivityTest.work(other, "101", "60", false);
        // The viewer is created last; MeSteps.newUser also logs in, so the session belongs to Dora
        // and not to Otto.
        MeSteps.newUser("13900058001", "pw5801", "Dora");

        MainActivity main = MeSteps.main();
        MeSteps.tap(MeSteps.meTab(main), "排行榜");
        FeatureListActivity ranking = Screens.next(main, FeatureListActivity.class);
        View screen = MeSteps.content(ranking);
        // each tab shows its own page
        ViewPager pages = ranking.findViewById(R.id.viewPager);
        MeSteps.tap(screen, "学习");
        // The fragment for the pager's current page shows which tab the tap selected.
        assertTrue(((LabelFragmentAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof LearnFragment);
        MeSteps.tap(screen, "作品");
        Fragment shown = ((LabelFragmentAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        assertTrue(shown instanceof WorkFragment);
        // The ranking rows load asynchronously, so the test polls until Otto's name appears before
        // tapping it.
        assertTrue(Screens.waitUntil(() -> MeSteps.text(shown.getView(), "Otto") != null));
        MeSteps.tap(shown.getView(), "Otto");
        PersonWorkActivity works = Screens.next(ranking, PersonWorkActivity.class);
        View page = MeSteps.content(works);
        // only the two public works are listed
        assertTrue(Screens.waitUntil(() -> MeSteps.text(page, "Big Red Bus") != null && MeSteps.text(page, "Seeds Grow") != null));
        assertEquals(null, MeSteps.text(page, "The Little Cat"));

        RecyclerView rows = list(page);
        View first = rows.getChildAt(0).findViewById(R.id.work_tv_support);
        first.performClick();
        // Waits until the server has recorded the like, which takes the likedBy set to one entry.
        assertTrue(Screens.waitUntil(() -> ((Set<?>) liked.get("likedBy")).size() == 1));
        // a second tap is refused (locally, or by the server while the first answer is on its way)
        rows.getChildAt(0).findViewById(R.id.work_tv_support).performClick();
        assertTrue(Screens.waitUntil(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast())));
        // The count is still one after the second tap, whichever side refused it.
        assertEquals(1, ((Set<?>) liked.get("likedBy")).size());
    }
}
