package com.ixleria.shuangyu.bookshelves.component;

/**
 * Clicks on the bookshelf grid, by adapter position.
 */
public interface OnRvItemCallback {

    /**
     * A book was tapped: open it, or toggle its selection in edit mode.
     */
    void onItemClick(int position);

    /**
     * Toggles the selection of the book at position.
     */
    void onClick(int position);
}
