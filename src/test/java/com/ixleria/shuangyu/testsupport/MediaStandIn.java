package com.ixleria.shuangyu.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.model.ProductDetailModel;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * For the media tests: Robolectric's MediaPlayer plays only sources it knows, so each address the
 * app plays is fetched from the stand-in server here and made known with the length it serves (an
 * HLS playlist's segment length, a WAV file's samples); an address the server refuses stays unknown.
 */
public final class MediaStandIn {
    private MediaStandIn() {
    }

    public static void playFromServer() {
        StandIn.server();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String address = address(source);
            if (address == null || !address.startsWith(StandIn.server().baseUrl())) return null;
            try {
                byte[] body = get(address);
                if (body == null) return null;
                String text = new String(body, StandardCharsets.ISO_8859_1);
                Matcher m = Pattern.compile("#EXTINF:([0-9.]+)").matcher(text);
                if (m.find()) return new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(m.group(1)) * 1000), 0);
                if (text.startsWith("RIFF")) {
                    ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                    int byteRate = b.getInt(28);
                    return new ShadowMediaPlayer.MediaInfo((int) ((body.length - 44) * 1000L / byteRate), 0);
                }
            } catch (IOException e) {
                return null;
            }
            return null;
        });
    }

    private static String address(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The body the server gives for a GET, or null when it answers with an error. */
    public static byte[] get(String address) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                byte[] body = out.toByteArray();
                String start = new String(body, 0, Math.min(body.length, 40), StandardCharsets.UTF_8);
                return start.startsWith("{\"code\"") && !start.startsWith("{\"code\":\"0\"") && !start.startsWith("{\"code\":0") ? null : body;
            }
        } finally {
            c.disconnect();
        }
    }

    /** A new account on the stand-in server with a saved session, for tests that change progress. */
    public static String newSession(String mobile) {
        Map<String, Object> user = StandIn.server().store.newUser(mobile);
        SPUtils.putString("sid", StandIn.server().store.openSession(user));
        SPUtils.putString("user_id", Store.str(user.get("userId")));
        return Store.str(user.get("userId"));
    }

    /** The book's detail as the detail screen loads it (ProductDetailModel). */
    public static ProductDetailEntity product(int productId) throws InterruptedException {
        AtomicReference<ProductDetailEntity> result = new AtomicReference<>();
        new ProductDetailModel().reqProductDetail(false, productId, new NetworkCallback<BaseResponse<ProductDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ProductDetailEntity> response) {
                result.set(response.getObj());
            }

            @Override
            public void onFailure(CommonException e) {
                throw new IllegalStateException(e.getMessage());
            }
        });
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    /** Idles the main looper (its clock going on as it waits) until done holds, at most about 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
