package com.ixleria.media.ui.listener;

import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.media.ui.menu.popup.ListPopupWindow;

import java.util.ArrayList;

/**
 * Supplies the episode popup: the episodes, the one playing and what happens on a choice.
 */
public abstract class IPlayListListener {

    public abstract ArrayList<ItemWraper> getPlayList();

    public abstract ListPopupWindow.OnSourceSelectListener getPlaySelectListener();

    public abstract ItemWraper getCurrentPlay();
}
