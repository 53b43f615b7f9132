package com.ixleria.shuangyu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Steps the me-tab tests share: an own account on the stand-in server, the way in from the launcher, waiting, finding views. */
public final class MeSteps {
    private MeSteps() {
    }

    /** A new account of its own (tests must not change the seed users), bound to a library, logged in as a login leaves it. */
    public static Map<String, Object> newUser(String mobile, String password, String nickName) {
        Map<String, Object> u = StandIn.server().store.newUser(mobile);
        u.put("password", password);
        u.put("nickName", nickName);
        u.put("libraryId", "11");
        StandIn.logIn(mobile);
        return u;
    }

    /** The launcher with the saved session goes on to the main screen; this builds it from the started intent. */
    public static MainActivity main() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        MainActivity main = Screens.next(login, MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the me tab (the fifth) and returns its content. */
    public static View meTab(MainActivity main) {
        CustomFragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        ShadowLooper.idleMainLooper();
        return tabHost.getTabInfoForTag("TAB4").fragment.getView();
    }

    /** Idles the main looper for about this many milliseconds (answers that change nothing visible). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        Screens.waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** The shown TextView (or subclass) with exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view with this text, or its nearest clickable parent (a row around a label). */
    public static void tap(View root, String label) {
        View v = text(root, label);
        assertNotNull("no view shows " + label, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }
}
