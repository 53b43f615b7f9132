/*
 * Checks the me tab header for a new user. The nickname and library name come from the server, and
 * the library code and bound flag are saved in shared preferences. Then the server's nickname is
 * changed and the active network removed. A second MainActivity must still show the old name from
 * its cache.
 */
package com.ixleria.shuangyu.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The me tab's header from user-info, and the cached one when offline. */
@RunWith(RobolectricTestRunner.class)
public class TabMeFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void theMeTabShowsTheProfileAndOfflineTheCachedOne() {
        Map<String, Object> user = MeSteps.newUser("13900051001", "pw5101", "Anna");
        View me = MeSteps.meTab(MeSteps.main());
        assertTrue(Screens.waitUntil(() -> MeSteps.text(me, "Anna") != null));
        assertNotNull(MeSteps.text(me, "East District Library"));
        // Loading the header must also write the library code and bound flag. They are read back
        // here through SPUtils with defaults that would fail the checks.
        assertEquals("EAST2026", SPUtils.getString("library_code", ""));
        assertTrue(SPUtils.getBoolean("library_bind", false));

        // Offline, a new start shows the cached profile, not the server's changed one.
        user.put("nickName", "Changed");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        View offline = MeSteps.meTab(MeSteps.main());
        // Only the cached header could still hold the old nickname, since the server's copy now
        // says "Changed".
        assertTrue(Screens.waitUntil(() -> MeSteps.text(offline, "Anna") != null));
    }

}
