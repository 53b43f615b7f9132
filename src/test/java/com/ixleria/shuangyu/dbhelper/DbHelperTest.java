/*
 * Checks DbHelper's shelf directly. Rows are per user and newest first, and re-adding a book keeps
 * its first row, content and place. Deleting removes a book's content along with its row and
 * leaves other users alone.
 */
package com.ixleria.shuangyu.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixleria.shuangyu.dbhelper.entity.BookEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bookshelf: downloaded books per user, newest first, one row per book, deleted with content. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void shelfListsNewestFirstKeepsOneRowPerBookAndDeletesContentToo() {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        db.addBookData("11", "u1", "{\"productId\":11}", "1", ".png", "0");
        db.addBookData("12", "u1", "{\"productId\":12}", "1", ".jpg", "0");
        // Adding book 11 again leaves one row: 12 still comes first, and 11 keeps its first
        // content.
        db.addBookData("11", "u1", "{\"changed\":true}", "2", ".png", "0");
        db.addBookData("13", "u2", "{}", "1", ".png", "0");

        List<BookEntity> shelf = db.getBookList("u1");
        assertEquals(2, shelf.size());
        assertEquals("12", shelf.get(0).bookId);
        assertEquals("11", shelf.get(1).bookId);
        assertEquals("{\"productId\":11}", db.getBookContentEntity("u1", "11").content);

        // subList(1, 2) holds only book 11, so only that book is deleted.
        db.deleteBookData("u1", shelf.subList(1, 2));

        assertEquals(1, db.getBookList("u1").size());
        // A missing book yields an entity whose bookId is null rather than a null entity.
        assertNull(db.getBookContentEntity("u1", "11").bookId);
        assertEquals(1, db.getBookList("u2").size());
    }
}
