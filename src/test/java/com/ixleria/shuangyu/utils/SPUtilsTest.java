/*
 * Checks under Robolectric that strings saved through SPUtils read back unchanged, and that
 * clearSharedPreferences removes every saved value, so each getter afterwards returns the default
 * it is given.
 */
package com.ixleria.shuangyu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session lives in SPUtils: login saves sid/user_id, logout clears everything. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void savedSessionIsReadBackAndLogoutClearsIt() {
        SPUtils.putString("sid", "sid-1");
        SPUtils.putString("user_id", "42");
        SPUtils.putBoolean("library_bind", true);
        assertEquals("sid-1", SPUtils.getString("sid", ""));
        assertEquals("42", SPUtils.getString("user_id", ""));

        SPUtils.clearSharedPreferences();

        assertEquals("", SPUtils.getString("sid", ""));
        assertEquals("", SPUtils.getString("user_id", ""));
        // library_bind was saved as true, so false here can only come from the default, which
        // shows the clear reaches booleans as well as strings.
        assertFalse(SPUtils.getBoolean("library_bind", false));
    }
}
