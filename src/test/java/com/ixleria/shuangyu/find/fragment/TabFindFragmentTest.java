package com.ixleria.shuangyu.find.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find tab shows the catalogue's books from the server, with their titles. */
@RunWith(RobolectricTestRunner.class)
public class TabFindFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(Store.seeded());
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("shuangyu.api.domain");
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theBooksOfTheCatalogueAreListed() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        SPUtils.putString("sid", server.store.openSession(user));
        SPUtils.putString("user_id", String.valueOf(user.get("userId")));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabFindFragment()).commitNow();
        RecyclerView books = host.findViewById(R.id.theme_recyclerview);
        for (int i = 0; i < 200 && (books.getAdapter() == null || books.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        books.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        books.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        texts(books, shown);
        String firstTitle = String.valueOf(server.store.list("products").get(0).get("productName"));
        assertTrue(shown.toString(), shown.contains(firstTitle));
    }
}
