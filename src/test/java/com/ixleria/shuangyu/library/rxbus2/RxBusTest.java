/*
 * Checks that after two postSticky calls a late subscriber to ofStickyType receives only the
 * second event and then any later plain post, while a subscription made with ofType replays
 * nothing.
 */
package com.ixleria.shuangyu.library.rxbus2;

import static org.junit.Assert.assertEquals;

import com.ixleria.shuangyu.bookshelves.event.BookProgressEvent;

import io.reactivex.observers.TestObserver;

import org.junit.Test;

/** Sticky events reach a screen that subscribes after they were posted (bookshelf refresh). */
public class RxBusTest {

    @Test
    public void lateSubscriberGetsLastStickyEventThenNewOnes() {
        RxBus bus = new RxBus();
        BookProgressEvent first = new BookProgressEvent();
        first.setBookId("1");
        BookProgressEvent second = new BookProgressEvent();
        second.setBookId("2");
        bus.postSticky(first);
        bus.postSticky(second);

        TestObserver<BookProgressEvent> observer = bus.ofStickyType(BookProgressEvent.class).test();
        BookProgressEvent third = new BookProgressEvent();
        third.setBookId("3");
        bus.post(third);

        // Event "1" is missing because the second sticky post replaced it; "3" arrives live
        // through post.
        observer.assertValueCount(2);
        assertEquals("2", observer.values().get(0).bookId);
        assertEquals("3", observer.values().get(1).bookId);
        // a plain subscription does not replay
        bus.ofType(BookProgressEvent.class).test().assertNoValues();
    }
}
