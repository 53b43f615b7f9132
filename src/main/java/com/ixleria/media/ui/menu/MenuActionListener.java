package com.ixleria.media.ui.menu;

/**
 * Told which side-menu entry was tapped.
 */
public abstract class MenuActionListener {

    public abstract void onMenuClick(MenuItem item);
}
