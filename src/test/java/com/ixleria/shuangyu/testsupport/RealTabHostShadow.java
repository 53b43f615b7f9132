package com.ixleria.shuangyu.testsupport;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default TabHost shadow keeps the tab specs to itself and never puts the tab
 * indicators into the TabWidget, so MainActivity's tabs (CustomFragmentTabHost) cannot be built
 * or clicked. This shadow replaces it with no method of its own: the real TabHost code runs.
 * Registered for the app's tests in com/ixleria/shuangyu/robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for TabHost.TabSpec: its real setIndicator/setContent keep the strategies addTab uses. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
