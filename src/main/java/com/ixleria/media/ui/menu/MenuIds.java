package com.ixleria.media.ui.menu;

/**
 * Ids of the side-menu entries.
 */
public class MenuIds {
    public static final int MENU_ID_SETTING = 0;
    public static final int MENU_ID_ONLINE_EP = 1;
    public static final int MENU_ID_SITE_MENU = 2;
}
