package com.ixleria.shuangyu.guide.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.testsupport.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * For the login tests: open and follow screens, wait for the network (bounded), read a "sent" SMS
 * code. As the system does, a screen that has finished is destroyed (ActivityTaskManager, which
 * every screen registers with, finishes a new screen of the class on top until the old one is
 * destroyed); {@link #closeAll()} destroys the rest after a test.
 */
final class Flow {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Flow() {
    }

    /** The data binding of a screen's layout. */
    static <T extends ViewDataBinding> T binding(Activity activity) {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return DataBindingUtil.getBinding(root);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        open.add(c);
        return c.get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /** Destroys the screens that have finished (all of them with everything = true). */
    private static void reap(boolean everything) {
        for (Iterator<ActivityController<?>> it = open.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (everything || c.get().isFinishing()) {
                it.remove();
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // a screen of an earlier test: nothing left to tidy
                }
            }
        }
    }

    static void closeAll() {
        reap(true);
    }

    /** Idles the main looper until the condition holds, at most 10 s. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                reap(false);
                return;
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the expected screen is started and returns its intent (other intents, e.g. a permission request, are passed over). */
    static Intent started(Activity from, Class<?> expected) {
        Intent[] next = new Intent[1];
        until(expected.getSimpleName() + " started", () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Follows the screen the activity started and sets it up. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        reap(false);
        return open(expected, started(from, expected));
    }

    /** The SMS code the stand-in server "sent" to the number (it logs it and keeps it). */
    static String smsCode(String mobile) {
        String[] code = new String[1];
        until("SMS code to " + mobile, () -> (code[0] = StandIn.server().store.lastCode(mobile)) != null);
        assertNotNull(code[0]);
        return code[0];
    }
}
