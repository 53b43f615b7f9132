package com.ixleria.shuangyu.picturebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.FlowLayout;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A keyword search lists the matching books from the server and lands in the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Store store = Store.seeded();
        // A theme tag is drawn in its fontColor (bare hex, see CategoryTheme); the seed names only colorName.
        for (Map<String, Object> theme : store.list("themes")) {
            theme.putIfAbsent("fontColor", String.valueOf(theme.get("colorName")).replace("#", ""));
        }
        server = new StubServer(store);
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("shuangyu.api.domain");
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void searchingAKeywordListsTheMatchingBookAndKeepsTheKeyword() {
        SPUtils.putString("sid", server.store.openSession(server.store.users.get(0)));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_search_et_search)).setText("cat");
        activity.findViewById(R.id.activity_search_tv_search).performClick();

        RecyclerView list = activity.findViewById(R.id.activity_search_recyclerview);
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(list.getChildAt(0)).contains("The Little Cat"));

        FlowLayout history = activity.findViewById(R.id.activity_search_flow_history);
        assertEquals("cat", ((TextView) history.getChildAt(history.getChildCount() - 1)).getText().toString());
    }
}
