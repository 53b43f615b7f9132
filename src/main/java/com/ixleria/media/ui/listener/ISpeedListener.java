package com.ixleria.media.ui.listener;

import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.media.ui.menu.popup.ListPopupWindow;

import java.util.ArrayList;

/**
 * Supplies the speed popup: the choices (labels such as "1.5X"), the current one and what happens
 * on a choice.
 */
public abstract class ISpeedListener {

    public abstract ArrayList<ItemWraper> getSpeedList();

    public abstract ListPopupWindow.OnSourceSelectListener getSpeedSelectListener();

    public abstract ItemWraper getCurrentSpeed();
}
