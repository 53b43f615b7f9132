/*
 * Checks the me tab's works list against the shared StandIn server. Two work records are put into
 * the server's store for a new user, and the list is opened through the me tab. Then the public
 * toggle on each row is tapped. Each toggle is judged twice: by the labels on screen, and by the
 * "public" flag in the seeded maps, which the server is expected to change in place.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My works from the me tab (dubbing-json), made public and private again (dubbing-ispublic). */
@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not used here; the call is made only for its effect before the
        // first test.
        StandIn.server();
    }

    /**
     * Appends one work record for the given user to the server's dubbings list and returns that
     * same map. A test can then read the flag the server later writes into it. Records go in in
     * call order, and the test below treats the last one added as the newest.
     */
    static Map<String, Object> work(Map<String, Object> user, String productId, String score, boolean open) {
        Map<String, Object> d = new HashMap<>();
        d.put("userId", user.get("userId"));
        d.put("productId", productId);
        d.put("score", score);
        d.put("public", open);
        StandIn.server().store.dubbings.add(d);
        return d;
    }

    @Test
    public void myWorksAreListedAndTheirPublicStateToggles() {
        Map<String, Object> user = MeSteps.newUser("13900057001", "pw5701", "Cleo");
        Map<String, Object> cat = work(user, "101", "88", false);
        Map<String, Object> rains = work(user, "103", "92", true); // the newest: the first row
        MainActivity main = MeSteps.main();
        View me = MeSteps.meTab(main);
        MeSteps.tap(me, "我的作品");
        MyWorkActivity works = Screens.next(main, MyWorkActivity.class);
        View screen = MeSteps.content(works);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, "The Little Cat") != null));
        assertNotNull(MeSteps.text(screen, "Why It Rains"));
        assertNotNull(MeSteps.text(screen, "不公开"));

        // the private one ("公开" offers to publish it) becomes public; the first row's toggles to private
        MeSteps.tap(screen, "公开");
        // The tap on "公开" counts as done only when two things hold: the first seeded map's flag
        // has turned true, and no "公开" label is left, since the other row was already public.
        assertTrue(Screens.waitUntil(() -> Boolean.TRUE.equals(cat.get("public")) && MeSteps.text(screen, "公开") == null));
        MeSteps.tap(screen, "不公开");
        // "公开" showing again means the first row has turned private. After that, both seeded maps
        // are checked directly.
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, "公开") != null));
        assertEquals(Boolean.FALSE, rains.get("public"));
        assertEquals(Boolean.TRUE, cat.get("public"));
    }
}
