/*
 * Robolectric tests that build IxleriaMediaUi inside a plain activity, play one URI that
 * ShadowMediaPlayer knows as 60000 ms long, and check the controls, title, speed label, loading
 * overlay and the automatic hiding of the controls. A second test picks a speed in the popup and
 * expects it stored in KooMediaUIPreferences and shown by the next player. The stored speed is
 * cleared before each test, and the shared listener counts prepare callbacks and starts playback
 * on each one.
 */
package com.ixleria.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.media.ui.listener.IUserEventListener;
import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.media.ui.utils.KooMediaUIPreferences;
import com.ixleria.videoplayer.IMediaPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player UI as the explanation-video screen builds it: full screen, default speeds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IxleriaMediaUiTest {

    /**
     * Incremented in mPrepared; one play should give exactly 1.
     */
    private int prepared;

    private final MediaPlayerListener mediaPlayerListener = new MediaPlayerListener() {
        @Override
        public void mBufferingUpdate(IMediaPlayer mp, int percent) {
        }

        @Override
        public void mCompletion(IMediaPlayer mp) {
        }

        @Override
        public void mPrepared(IMediaPlayer mp) {
            prepared++;
            // Starting playback on prepare is what makes isPlaying() true in the first test.
            mp.start();
        }

        @Override
        public void mInfo(IMediaPlayer mp, int what, int extra) {
        }

        @Override
        public ErrorEvent mError(IMediaPlayer mp, int what, int extra, Object obj) {
            // Turns any player error into an ErrorEvent naming the extra code, e.g. extra -1004
            // gives "error -1004".
            return new ErrorEvent("error " + extra, null);
        }
    };

    private final IUserEventListener userEventListener = new IUserEventListener() {
        @Override
        public boolean canPlay() {
            // Always allows playback, so nothing on the user side holds the player back.
            return true;
        }

        @Override
        public void playNext() {
        }
    };

    /**
     * setup() takes the activity through create, start, resume and visible, so the player's views
     * are attached to a live window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Uri uri = Uri.parse("http://127.0.0.1:9/video/1.m3u8");

    @Before
    public void noSavedSpeed() {
        // An empty stored speed lets the player start at its default, which the first test expects
        // to read "1.0X".
        KooMediaUIPreferences.getInstance(activity).storeCurrentSpeed("");
        // Registers the URI with ShadowMediaPlayer as media 60000 ms long with no preparation
        // delay; the duration assertion relies on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Builds and plays the UI the way CategoryExplainIncisivelyActivity does. */
    private IxleriaMediaUi playOnScreen() {
        // A RelativeLayout set as the activity content gives the player's view a parent to attach
        // to.
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        IxleriaMediaUi ui = new IxleriaMediaUi.Builder()
                .setMediaPlayListener(mediaPlayerListener)
                .setActivity(activity)
                .setUserEventListener(userEventListener)
                .setEnablePortraitScreen(false)
                .build();
        root.addView(ui.getContentView());
        ui.play(uri, "Lesson 1", true);
        ui.start();
        // Runs the work that play() and start() queued on the main looper, such as the prepare
        // callback, before the tests assert.
        shadowOf(Looper.getMainLooper()).idle();
        return ui;
    }

    @Test
    public void playingShowsTheControllersOverTheVideoThenHidesThem() {
        IxleriaMediaUi ui = playOnScreen();

        View content = ui.getContentView();
        assertEquals(1, prepared);
        assertTrue(ui.getMeidaPlayerController().isPlaying());
        assertEquals(60000, ui.getMeidaPlayerController().getDuration());
        assertEquals(View.VISIBLE, content.findViewById(R.id.status_bar).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.media_controller).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.vp_menu).getVisibility());
        assertEquals("Lesson 1", ((TextView) content.findViewById(R.id.vp_top_title)).getText().toString());
        assertEquals("1.0X", ((Button) content.findViewById(R.id.btn_set_speed)).getText().toString());
        // The loading overlay that play() put up is gone once the video is prepared.
        View loading = (View) content.findViewById(R.id.loading_textview).getParent().getParent();
        assertEquals(View.GONE, loading.getVisibility());

        // Eight seconds without a touch put the controls away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Nine seconds of virtual time pass the eight-second delay with one to spare; the
        // assertion checks the status bar's parent container.
        assertEquals(View.GONE, ((View) content.findViewById(R.id.status_bar).getParent()).getVisibility());
    }

    @Test
    public void aChosenSpeedIsKeptForTheNextVideo() {
        IxleriaMediaUi first = playOnScreen();
        // Clicking the speed button opens the popup whose ListView is looked up next.
        first.getContentView().findViewById(R.id.btn_set_speed).performClick();
        ListView speeds = (ListView) first.getContentView().findViewById(R.id.vp_popup_base_listview);
        // Position 5, the sixth entry of the default speed list, must read "1.5X" before it is
        // chosen.
        assertEquals("1.5X", ((ItemWraper) speeds.getItemAtPosition(5)).getSource());
        // A null view is enough: performItemClick calls the item listener with the position and
        // id.
        speeds.performItemClick(null, 5, speeds.getItemIdAtPosition(5));
        assertEquals("1.5X", KooMediaUIPreferences.getInstance(activity).getCurrentSpeed());
        // Destroying the first player before building the second leaves the stored preference as
        // the only link between them.
        first.onDestroy();

        IxleriaMediaUi next = playOnScreen();
        // Prepared, the new video takes the kept speed: both speed labels show it.
        assertEquals("1.5X", ((Button) next.getContentView().findViewById(R.id.btn_set_speed)).getText().toString());
        assertEquals("1.5X", ((TextView) next.getContentView().findViewById(R.id.speed_checked_text)).getText().toString());
    }
}
