package com.ixleria.shuangyu.bookshelves.fragment;

import com.ixleria.shuangyu.base.activity.IBaseView;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;

import java.util.List;

/**
 * What the bookshelf view models report back to the shelf: the loaded books, a book's reading
 * progress before it opens, a book marked as updating, and a book that must be downloaded again.
 */
public interface IBookShelfView extends IBaseView {

    void initDataResult(List<BookEntity> books);

    /**
     * The local copy is current: show progress ("0" keeps the shown value) and open the book at
     * position.
     */
    void updateProgressToItem(String progress, int position);

    /**
     * Marks the book at position as being downloaded.
     */
    void updateProduct(int position);

    /**
     * The local copy is missing or outdated: download bookId again for the item at position.
     */
    void downLoadBook(String bookId, int position);
}
