package com.ixleria.shuangyu.bookshelves.component;

/**
 * Receives the drag and swipe results of RecycleItemTouchHelper, by adapter position.
 */
public interface ItemTouchHelperCallback {

    /**
     * An item was dragged from pre to cur.
     */
    void onMove(int pre, int cur);

    /**
     * The item at position was swiped away.
     */
    void onItemDelete(int position);
}
