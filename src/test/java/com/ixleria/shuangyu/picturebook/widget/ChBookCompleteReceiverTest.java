/*
 * Registers a ChBookCompleteReceiver on the application for the completion action and one other
 * action, so both broadcasts are delivered to it, and counts how often its callback runs. Only the
 * completion broadcast may raise the count, so the receiver itself must check the action.
 */
package com.ixleria.shuangyu.picturebook.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Chinese hall, its "more" page and search reload when a video course is finished. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChBookCompleteReceiverTest {

    private int reloads;

    @Test
    public void onlyTheCompletionBroadcastReachesTheCallback() {
        Context context = RuntimeEnvironment.getApplication();
        ChBookCompleteReceiver receiver = new ChBookCompleteReceiver();
        IntentFilter filter = new IntentFilter("com.ixleria.shuangyu.CH_BOOK_COMPLETE");
        filter.addAction("com.ixleria.shuangyu.OTHER");
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Setting the callback after registration still works, because the broadcasts sent below
        // are dispatched only when the main looper idles.
        receiver.setReceiverCallBack((c, intent) -> reloads++);

        context.sendBroadcast(new Intent("com.ixleria.shuangyu.OTHER"));
        context.sendBroadcast(new Intent("com.ixleria.shuangyu.CH_BOOK_COMPLETE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, reloads);
    }
}
