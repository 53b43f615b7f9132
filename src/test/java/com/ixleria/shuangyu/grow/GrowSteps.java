package com.ixleria.shuangyu.grow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Steps the grow-tab and Lexile tests share: an own account, the way in from the launcher, waiting, texts. */
public final class GrowSteps {
    private GrowSteps() {
    }

    /** A new account of its own on the stand-in server (tests must not change the seed users), logged in as a login leaves it. */
    public static Map<String, Object> newUser(String mobile, String libraryId) {
        Map<String, Object> u = StandIn.server().store.newUser(mobile);
        u.put("libraryId", libraryId);
        StandIn.logIn(mobile);
        return u;
    }

    /** What the server keeps of a finished Lexile test of the user (as placement/save leaves it). */
    public static int addTest(Map<String, Object> user, int lexile, long time) {
        int id = StandIn.server().store.nextId();
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("userId", String.valueOf(user.get("userId")));
        t.put("lexile", lexile);
        t.put("minutes", 12);
        t.put("time", time);
        StandIn.server().store.lexileTests.add(t);
        user.put("lexile", String.valueOf(lexile));
        return id;
    }

    /** Learning time of the user today, as the app's time uploads leave it. */
    public static void learnToday(Map<String, Object> user, long millis) {
        String id = String.valueOf(user.get("userId"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        synchronized (StandIn.server().store) {
            StandIn.server().store.learnByDay.computeIfAbsent(id, k -> new TreeMap<>()).merge(today, millis, Long::sum);
            StandIn.server().store.learnMillis.merge(id, millis, Long::sum);
        }
    }

    /** The launcher with the saved session goes on to the main screen; its grow tab (the third) is tapped and loaded. */
    public static View growTab(MainActivity[] mainOut) {
        StandIn.freshStart();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        MainActivity main = Screens.next(login, MainActivity.class);
        ShadowLooper.idleMainLooper();
        CustomFragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        ShadowLooper.idleMainLooper();
        View grow = tabHost.getTabInfoForTag("TAB2").fragment.getView();
        TextView number = grow.findViewById(R.id.tab_grow_study_number);
        assertTrue("the growth data did not arrive", Screens.waitUntil(() -> number.getText().toString().endsWith("人正在学习")));
        mainOut[0] = main;
        return grow;
    }

    /** Lays a list out on a phone-sized screen so its rows exist. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** The texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
