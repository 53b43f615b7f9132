package com.ixleria.media.ui.menu;

/**
 * One side-menu entry: its id (see MenuIds), label and icon resources.
 */
public class MenuItem {

    private final int id;
    private final int titleRes;
    private final int iconRes;

    public MenuItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
