/*
 * OkHttp interceptor that adds the header pairs from the map given at construction to every
 * outgoing request, then passes the rebuilt request down the chain. The map is kept by reference
 * and read on each call, so later changes to it reach later requests.
 */
package net.ixleria.lib.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共头部信息（app_name, version, imei, platform ...）
 */
public class HeaderInterceptor implements Interceptor {

    private Map<String, String> mHeadParamMap;

    public HeaderInterceptor(Map<String, String> headParamMap) {
        mHeadParamMap = headParamMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder headers = request.headers().newBuilder();
        if (mHeadParamMap != null) {
            for (Map.Entry<String, String> entry : mHeadParamMap.entrySet()) {
                // OkHttp 不接受 null 的头部，空值的项不发送；应用名等可能含中文，按原样（UTF-8）发送
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Clearing first makes the map's value replace, rather than sit beside, any
                    // header of the same name the request already had.
                    headers.removeAll(entry.getKey());
                    // Plain add() would throw on a non-ASCII value; this variant accepts the value
                    // as given.
                    headers.addUnsafeNonAscii(entry.getKey(), entry.getValue());
                }
            }
        }
        // A null map leaves the headers as they were, but the request is still rebuilt and sent
        // on.
        return chain.proceed(request.newBuilder().headers(headers.build()).build());
    }
}
