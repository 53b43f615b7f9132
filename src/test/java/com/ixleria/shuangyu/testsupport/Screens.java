package com.ixleria.shuangyu.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;

import android.content.Intent;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

/** For tests of screens that load from the stand-in server: waiting, list sizes and the pull gestures. */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper until done holds (the app's requests run on io threads), at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // a little of the screen's time passes too (layout passes wait for the next frame)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** A finger pulling the view's content up from its end (load more), or down from its top (refresh). */
    public static void pull(View refreshLayout, RecyclerView list, boolean up) {
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        }
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        float from = 600, to = up ? 0 : 1200;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
        ShadowLooper.idleMainLooper();
    }

    /** How many requests for the path the stand-in server has answered so far. */
    public static long requests(String path) {
        synchronized (StandIn.server().store.logLines) {
            return StandIn.server().store.logLines.stream().filter(l -> l.startsWith("POST " + path + " ")).count();
        }
    }

    /** A reader of its own (bound to a library), saved as logged in; with a level, a lexile test just taken. */
    public static Map<String, Object> reader(String mobile, Integer lexile) {
        Map<String, Object> u = StandIn.server().store.newUser(mobile);
        u.put("libraryId", "11");
        if (lexile != null) {
            u.put("lexile", String.valueOf(lexile));
            Map<String, Object> test = new LinkedHashMap<>();
            test.put("userId", Store.str(u.get("userId")));
            test.put("lexile", lexile);
            test.put("time", System.currentTimeMillis());
            StandIn.server().store.lexileTests.add(test);
        }
        // the storage permission the book lists ask for on every tap is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPUtils.putString("sid", StandIn.server().store.openSession(u));
        SPUtils.putString("user_id", Store.str(u.get("userId")));
        return u;
    }

    /** The launcher with a saved session goes on to the main screen, which opens on the find tab. */
    public static MainActivity mainScreen() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The activity the given one started last, built with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the condition holds (the network runs on RxJava's io threads), up to 10 s. */
    public static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
