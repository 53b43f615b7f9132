package com.ixleria.shuangyu.utils;

import android.content.Context;
import android.net.Uri;

import com.ixleria.shuangyu.api.ApiConfig;

/**
 * 视频播放地址：线路地址后拼上视频参数和签名，
 * sign = md5(url + id + timestamp + sid + 密钥)。
 */
public class VideoPlayUrl {

    /**
     * @param domain    线路地址（m3u8 接口）
     * @param url       视频地址或 token
     * @param id        视频 id
     * @param timestamp 时间戳（毫秒）
     */
    public static String makeUrl(String domain, String url, String id, long timestamp, Context context) {
        String sid = SPUtils.getString("sid", "");
        String videoUrl = url == null ? "" : url;
        String videoId = id == null ? "" : id;
        String sign = MD5Util.md5(videoUrl + videoId + timestamp + sid + ApiConfig.getInstance().getSecurityKey());
        return Uri.parse(domain).buildUpon()
                .appendQueryParameter("app_id", ApiConfig.getInstance().getAppId())
                .appendQueryParameter("url", videoUrl)
                .appendQueryParameter("id", videoId)
                .appendQueryParameter("timestamp", String.valueOf(timestamp))
                .appendQueryParameter("sid", sid)
                .appendQueryParameter("sign", sign)
                .build().toString();
    }
}
