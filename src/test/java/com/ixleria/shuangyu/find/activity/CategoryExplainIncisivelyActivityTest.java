/*
 * Drives the explanation-video screen under Robolectric against the local server. Each test opens
 * the screen with the extras the detail screen sends, reaches the player through a private field,
 * and waits for playback before acting. The first test plays a book's video past its end, then
 * checks that the server saved the step and that the continue button leads to follow-reading. The
 * second saves two extra lines before the screen opens and picks one from the player's menu.
 */
package com.ixleria.shuangyu.find.activity;

import static com.ixleria.shuangyu.testsupport.MediaStandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.ixleria.media.ui.IxleriaMediaUi;
import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.SiteDomain;
import com.ixleria.shuangyu.testsupport.MediaStandIn;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.FileUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The explanation video: played from the line saved at the start, to the end, then the next step. */
@RunWith(RobolectricTestRunner.class)
public class CategoryExplainIncisivelyActivityTest {

    private String userId;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        MediaStandIn.playFromServer();
        // Each test gets a new session, and its user id is kept so that user's progress can be
        // looked up on the server.
        userId = MediaStandIn.newSession("13900017001");
    }

    /** What the detail screen's 精讲 button starts (ProductDetailListener). */
    private CategoryExplainIncisivelyActivity open(ProductDetailEntity product) {
        // These are the detail screen button's extras, the serialized product and a null ad bean;
        // setup() then runs the lifecycle through resume so the player can start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryExplainIncisivelyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetailEntity", product);
        bundle.putSerializable("ActiveAdDetailBookBean", null);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(CategoryExplainIncisivelyActivity.class, intent).setup().get();
    }

    private static IxleriaMediaUi ui(CategoryExplainIncisivelyActivity activity) {
        // The player UI has no getter and sits in a private field, so it is read by reflection;
        // renaming that field breaks every test here.
        return ReflectionHelpers.getField(activity, "mIxleriaMediaUi");
    }

    @Test
    public void watchingEachBookToTheEndSavesTheStepAndContinuesToFollowReading() throws Exception {
        // The same flow is checked for two books under the one session, and each pass opens a new
        // activity.
        for (int productId : new int[] {101, 104}) {
            ProductDetailEntity product = MediaStandIn.product(productId);
            final CategoryExplainIncisivelyActivity activity = open(product);
            IxleriaMediaUi ui = ui(activity);
            idleUntil(() -> ui.getMeidaPlayerController().isPlaying());
            assertTrue(ui.getMeidaPlayerController().isPlaying());
            // The server's video of the book's id is four seconds long.
            assertEquals(4000, ui.getMeidaPlayerController().getDuration());

            // Five seconds of main-looper time goes past the four-second video, so the player
            // reaches its end and the screen handles completion.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            View done = activity.findViewById(R.id.tv_continue_learn);
            // Slot 2 of the server's progress for this user and book turns 1 once the video step
            // is saved. The wait also needs the continue button shown, because both follow the end
            // asynchronously.
            idleUntil(() -> StandIn.server().store.progress(userId, String.valueOf(productId))[2] == 1 && done.isShown());
            assertEquals(1, StandIn.server().store.progress(userId, String.valueOf(productId))[2]);
            assertTrue(done.isShown());

            // The button starts follow-reading for the same book id and closes this screen.
            done.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(CategoryReadRepeatActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(productId, next.getIntExtra("productId", 0));
            assertTrue(activity.isFinishing());
        }
    }

    /** With lines saved from the start, the menu lists them after the main line and plays the one picked. */
    @Test
    public void theMenuSwitchesToASavedLine() throws Exception {
        ArrayList<SiteDomain> sites = new ArrayList<>();
        // The saved lines point at the local server's host without the scheme, so whichever line
        // is picked still serves the book's video.
        String host = StandIn.server().baseUrl().substring("http://".length());
        for (String name : new String[] {"Line 1", "Line 2"}) {
            SiteDomain site = new SiteDomain();
            site.setSiteName(name);
            site.setSiteDomain(host);
            sites.add(site);
        }
        // This is saved before the activity opens, so the lines are already there when the
        // player's menu is built.
        FileUtils.saveObject(sites, "site_domain");
        CategoryExplainIncisivelyActivity activity = open(MediaStandIn.product(101));
        IxleriaMediaUi ui = ui(activity);
        idleUntil(() -> ui.getMeidaPlayerController().isPlaying());

        View content = ui.getContentView();
        ViewGroup menu = content.findViewById(com.ixleria.media.ui.R.id.vp_menu);
        View siteItem = null;
        // The site entry is found by its label, the player library's select-site string, not by
        // its position.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(com.ixleria.media.ui.R.id.menu_text);
            if (text.getText().toString().equals(activity.getString(com.ixleria.media.ui.R.string.vp_select_site))) siteItem = menu.getChildAt(i);
        }
        assertNotNull(siteItem);
        siteItem.performClick();
        ListView lines = content.findViewById(com.ixleria.media.ui.R.id.vp_popup_base_listview);
        assertNotNull(lines);
        assertEquals(3, lines.getCount());
        assertEquals("Line 2", ((ItemWraper) lines.getItemAtPosition(2)).getSource());
        // Picking the row switches the activity's current site and restarts playback, which the
        // last wait checks.
        lines.performItemClick(null, 2, lines.getItemIdAtPosition(2));
        assertEquals("Line 2", activity.getCurrentSite().getSource());
        idleUntil(() -> ui.getMeidaPlayerController().isPlaying());
        assertTrue(ui.getMeidaPlayerController().isPlaying());
    }
}
