/*
 * Carries only the id of the book whose progress changed; bookId is public besides having
 * accessors.
 */
package com.ixleria.shuangyu.bookshelves.event;

/**
 * 书籍阅读进度变化（粘性事件），书架据 bookId 重新读取该书的进度
 */
public class BookProgressEvent {

    public String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
