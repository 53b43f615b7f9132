/*
 * Rewrites requests and responses around OkHttp's cache depending on whether NetworkUtil reports a
 * connection. Offline, the request is forced onto the cache and the response is marked usable
 * while stale; online, the request goes out unchanged and the response is marked stale at once.
 */
package net.ixleria.lib.net.interceptor;

import android.content.Context;

import java.io.IOException;

import net.ixleria.lib.net.NetworkUtil;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络检测拦截器：无网络时只读缓存；有网络时响应不缓存，无网络时缓存可用四周。
 * 同时作为应用拦截器（改请求）和网络拦截器（改响应头）使用。
 */
public class NetworkInterceptor implements Interceptor {

    /**
     * Seconds: 60 × 60 × 24 × 28 = 2,419,200, written into max-stale.
     */
    private static final int MAX_STALE = 60 * 60 * 24 * 28;

    private Context mContext;

    public NetworkInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null context makes NetworkUtil report no network, so this interceptor then always
        // forces the cache.
        boolean available = NetworkUtil.isNetworkAvailable(mContext);
        if (!available) {
            // FORCE_CACHE never touches the network; with no cached copy, OkHttp answers with a
            // 504 response instead of failing the call.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        if (available) {
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=0")
                    .removeHeader("Pragma")
                    .build();
        }
        return response.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=" + MAX_STALE)
                .removeHeader("Pragma")
                .build();
    }
}
