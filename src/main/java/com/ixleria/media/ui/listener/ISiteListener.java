package com.ixleria.media.ui.listener;

import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.media.ui.menu.popup.ListPopupWindow;

import java.util.ArrayList;

/**
 * Supplies the line (site) popup: the lines, the current one and what happens on a choice.
 */
public interface ISiteListener {

    ArrayList<ItemWraper> getSiteList();

    ListPopupWindow.OnSourceSelectListener getSiteSelectListener();

    ItemWraper getCurrentSite();
}
