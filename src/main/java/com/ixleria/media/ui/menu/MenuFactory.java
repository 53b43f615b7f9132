/*
 * Builds the three side-menu entries, each with the MenuIds constant that lets a
 * MenuActionListener tell taps apart. Each call returns a new MenuItem.
 */
package com.ixleria.media.ui.menu;

import com.ixleria.media.ui.R;

/**
 * The side-menu entries the player offers.
 */
public class MenuFactory {

    public static MenuItem createSetting() {
        return new MenuItem(MenuIds.MENU_ID_SETTING, R.string.vp_function, R.drawable.vp_icon_function);
    }

    public static MenuItem createEp() {
        return new MenuItem(MenuIds.MENU_ID_ONLINE_EP, R.string.vp_select_ep, R.drawable.vp_icon_select_ci);
    }

    public static MenuItem createSite() {
        return new MenuItem(MenuIds.MENU_ID_SITE_MENU, R.string.vp_select_site, R.drawable.vp_grid);
    }
}
