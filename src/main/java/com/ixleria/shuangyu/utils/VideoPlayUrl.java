/*
 * Builds a signed play URL. It reads the stored sid, hashes the video fields together with the API
 * security key, and may swap the line's scheme and authority for those in a system property. It
 * then appends all values as query parameters.
 */
package com.ixleria.shuangyu.utils;

import android.content.Context;
import android.net.Uri;

import com.ixleria.shuangyu.api.ApiConfig;

/**
 * 视频播放地址：线路地址后拼上视频参数和签名，
 * sign = md5(url + id + timestamp + sid + 密钥)。
 * 系统属性 shuangyu.video.server（如 http://127.0.0.1:8080）设置时，换掉线路地址的 协议://主机:端口，路径保留。
 */
public class VideoPlayUrl {

    public static final String PROP_SERVER = "shuangyu.video.server";

    /**
     * @param domain    线路地址（m3u8 接口）
     * @param url       视频地址或 token
     * @param id        视频 id
     * @param timestamp 时间戳（毫秒）
     */
    public static String makeUrl(String domain, String url, String id, long timestamp, Context context) {
        String sid = SPUtils.getString("sid", "");
        // Null url or id become empty strings in both the hashed text and the query, so the two
        // always carry the same values.
        String videoUrl = url == null ? "" : url;
        String videoId = id == null ? "" : id;
        // The timestamp joins the text as its decimal digits. For url "a", id "7", timestamp 1234
        // and sid "s", the hashed text begins "a71234s" and is followed by the key.
        String sign = MD5Util.md5(videoUrl + videoId + timestamp + sid + ApiConfig.getInstance().getSecurityKey());
        Uri line = Uri.parse(domain);
        String server = System.getProperty(PROP_SERVER);
        if (server != null && !server.isEmpty()) {
            Uri serverUri = Uri.parse(server);
            line = line.buildUpon().scheme(serverUri.getScheme()).encodedAuthority(serverUri.getEncodedAuthority()).build();
        }
        // appendQueryParameter encodes each value and places it after any query the line already
        // has; the sign is computed from the raw values, not the encoded ones.
        return line.buildUpon()
                .appendQueryParameter("app_id", ApiConfig.getInstance().getAppId())
                .appendQueryParameter("url", videoUrl)
                .appendQueryParameter("id", videoId)
                .appendQueryParameter("timestamp", String.valueOf(timestamp))
                .appendQueryParameter("sid", sid)
                .appendQueryParameter("sign", sign)
                .build().toString();
    }
}
