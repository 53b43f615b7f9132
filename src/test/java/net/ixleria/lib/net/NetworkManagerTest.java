/*
 * Tests NetworkManager's request signing and its RxJava round trip against a small HTTP server
 * running in this JVM. The first test calls requestParams directly and recomputes the MD5 sign.
 * The second sends a request through getBaseApiService and records the form the server receives.
 * The server answers with a fixed JSON body, and the test then rebuilds the sign from the recorded
 * fields and compares it with the one that was sent. Each test calls init with its own base URL
 * before using the instance.
 */
package net.ixleria.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.find.entity.SiteDomain;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.ixleria.lib.net.callback.NetworkCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    /**
     * Returns the lower-case hex MD5 of the UTF-8 bytes, padded with zeros to 32 digits because
     * BigInteger drops leading zeros; the tests lower-case the received sign before comparing it
     * with this.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Every request carries app_id and the sid, and is signed over its fields sorted by key. */
    @Test
    public void requestParamsAddsAppIdAndSignsTheSortedFields() throws Exception {
        NetworkManager manager = NetworkManager.getInstance(RuntimeEnvironment.getApplication());
        manager.init("http://127.0.0.1:9/", "app-7", "secret-9");

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "2");
        params.put("Name", "x");
        // a sid given by the caller is kept (the one saved at login is added only when none is given)
        params.put("sid", "sid-5");
        Map<String, String> signed = manager.requestParams(params);

        // The key order shows that the fields are sorted in plain String order, where upper case
        // comes before lower case, so Name comes before app_id.
        assertEquals("[Name, app_id, pageNo, sid, sign]", signed.keySet().toString());
        // The signed text is each key=value in sorted order, joined with no separator, with the
        // secret appended: Name=x, app_id=app-7, pageNo=2, sid=sid-5 and then secret-9; the sign
        // field itself is left out.
        assertEquals(md5("Name=xapp_id=app-7pageNo=2sid=sid-5secret-9"), signed.get("sign").toLowerCase());
    }

    /** A BaseApiService call reaches the server with its signed form, and the answer arrives as the callback's type. */
    @Test
    public void apiCallIsPostedSignedAndAnsweredAsTheCallbacksType() throws Exception {
        // A TreeMap keeps the received fields sorted by key, the same order the sign is built in,
        // so the loop below can rebuild the sign directly.
        final Map<String, String> form = new TreeMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The path is stored under the key path and removed again before the sign is rebuilt,
            // so it does not count as a form field.
            form.put("path", ex.getRequestURI().getPath());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            // The body has the BaseModel shape (code, message, obj), and obj holds the SiteDomain
            // fields that the callback's type is parsed into.
            byte[] out = "{\"code\":\"0\",\"message\":\"ok\",\"obj\":{\"siteName\":\"line A\",\"siteDomain\":\"v.example\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        try {
            NetworkManager manager = NetworkManager.getInstance(RuntimeEnvironment.getApplication());
            manager.init("http://127.0.0.1:" + server.getAddress().getPort() + "/", "app-7", "secret-9");
            Map<String, String> params = new HashMap<>();
            params.put("userId", "u1");
            params.put("sid", "sid-own");

            // A one-element array lets the anonymous callback store its outcome: either the model
            // or the CommonException.
            final Object[] result = new Object[1];
            manager.requestByRxJava(manager.getBaseApiService().getUserInfo("/b2b/reading/app/user-info", manager.requestParams(params)),
                    new NetworkCallback<BaseModel<SiteDomain>>() {
                        @Override
                        public void onSuccess(BaseModel<SiteDomain> model) {
                            result[0] = model;
                        }

                        @Override
                        public void onFailure(CommonException e) {
                            result[0] = e;
                        }
                    });
            // The loop idles the main looper so that a callback posted there can run, and it stops
            // once a result is set or after 5 s.
            long end = System.currentTimeMillis() + 5000;
            while (result[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertNotNull("no answer", result[0]);
            if (result[0] instanceof CommonException) {
                throw new AssertionError(((CommonException) result[0]).getMessage());
            }
            @SuppressWarnings("unchecked")
            BaseModel<SiteDomain> model = (BaseModel<SiteDomain>) result[0];
            assertEquals("line A", model.obj.getSiteName());
            assertEquals("/b2b/reading/app/user-info", form.remove("path"));
            assertEquals("sid-own", form.get("sid"));
            assertEquals("app-7", form.get("app_id"));
            // Once sign is removed, the remaining sorted fields, app_id and sid included, are
            // exactly the fields that were signed.
            String sign = form.remove("sign");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            assertEquals(md5(sb + "secret-9"), sign.toLowerCase());
        } finally {
            server.stop(0);
        }
    }
}
