package com.ixleria.shuangyu.find.zz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindTabSmokeTmpTest {
    static StubServer server;
    @BeforeClass
    public static void st() throws Exception {
        server = new StubServer(Store.seeded());
        server.start(0);
        System.setProperty("shuangyu.api.domain", server.baseUrl());
    }
    private void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 25; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
    }
    @Test
    public void smoke() throws Exception {
        Map<String, Object> user = server.store.users.get(0);
        SPUtils.putString("sid", server.store.openSession(user));
        SPUtils.putString("user_id", String.valueOf(user.get("userId")));
        try {
            android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.ixleria.shuangyu.find.fragment.TabFindFragment()).commitNow();
            idle(3000);
            RecyclerView r = host.findViewById(R.id.reading_recyclerview);
            RecyclerView t = host.findViewById(R.id.theme_recyclerview);
            System.out.println("SMOKE TabFind reading=" + (r.getAdapter() == null ? -1 : r.getAdapter().getItemCount()) + " theme=" + (t.getAdapter() == null ? -1 : t.getAdapter().getItemCount()));
        } catch (Throwable e) { System.out.println("SMOKE FAIL TabFind " + e); e.printStackTrace(System.out); }
        try {
            java.util.Map<String, String> p = new java.util.HashMap<>();
            p.put("productId", "101"); p.put("noData", "false");
            java.util.Map<String, String> signed = com.ixleria.shuangyu.app.ShuangYuApplication.getInstance().getRetrofitManager().requestParams(p);
            okhttp3.FormBody.Builder fb = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, String> e : signed.entrySet()) fb.add(e.getKey(), e.getValue());
            String body = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/b2b/reading/app/product-detail").post(fb.build()).build()).execute().body().string();
            ProductDetailEntity product = new Gson().fromJson(new Gson().fromJson(body, com.google.gson.JsonObject.class).get("obj"), ProductDetailEntity.class);
            Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
            i.putExtra("productId", 101); i.putExtra("productDetailEntity", product);
            ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
            idle(1500);
            System.out.println("SMOKE ProductDetail ok");
        } catch (Throwable e) { System.out.println("SMOKE FAIL ProductDetail " + e); e.printStackTrace(System.out); }
    }
}
