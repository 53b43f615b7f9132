package com.ixleria.media.ui.menu.popup;

/**
 * Told when a popup appears and when it goes away.
 */
public abstract class OnShowHideListener<T> {

    public abstract void onShow(T popup);

    public abstract void onHide(T popup);
}
