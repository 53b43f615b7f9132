/*
 * Supplies the server settings that the network layer uses: the API base address, the app id, the
 * signing key, the share link, and origin rewrites for fixed H5 and courseware addresses. Every
 * getter except getSHARE_LINK reads a system property on each call and falls back to a built-in
 * default. A property set at runtime therefore takes effect on the next call. The singleton holds
 * no fields of its own, so getInstance only hands out a shared handle.
 */
package com.ixleria.shuangyu.api;

/**
 * 服务器配置：接口域名、app_id、签名密钥、分享链接。
 * 域名、app_id 和密钥可由系统属性 shuangyu.api.domain / shuangyu.api.appId / shuangyu.api.securityKey
 * 改写（例如指向本机的替身服务器），未设置时用下面的默认值。
 * 固定地址的 H5 页面（用户协议、帮助页）的 scheme://host[:port] 可由系统属性 shuangyu.h5.origin 改写（getH5Url），
 * 固定地址的课件资源（绘本原音、图片）的 scheme://host[:port] 可由 shuangyu.courseware.origin 改写（getCoursewareUrl）。
 */
public class ApiConfig {

    /** 默认接口域名 */
    public static final String BASE_URL = "https://api.readingapp.example/";

    public static final String PROP_DOMAIN = "shuangyu.api.domain";
    public static final String PROP_APP_ID = "shuangyu.api.appId";
    public static final String PROP_SECURITY_KEY = "shuangyu.api.securityKey";
    /** 改写 H5 页面（用户协议、帮助页）地址的 scheme://host[:port]，路径和参数不变 */
    public static final String PROP_H5_ORIGIN = "shuangyu.h5.origin";
    /** 改写课件资源（未下载书籍的原音、图片）地址的 scheme://host[:port]，路径不变 */
    public static final String PROP_COURSEWARE_ORIGIN = "shuangyu.courseware.origin";

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

    /** 分享页地址，调用方在后面拼接 productId=..&sid=.. */
    private static final String SHARE_LINK = "https://m.readingapp.example/share/dubbing?";

    private static volatile ApiConfig instance;

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                // Second check inside the lock, so two threads that both saw null on the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    /** 接口域名，以 "/" 结尾（Retrofit 的 baseUrl 要求） */
    public String getApiDomainUrl() {
        String domain = System.getProperty(PROP_DOMAIN, BASE_URL);
        return domain.endsWith("/") ? domain : domain + "/";
    }

    public String getAppId() {
        return System.getProperty(PROP_APP_ID, APP_ID);
    }

    public String getSecurityKey() {
        return System.getProperty(PROP_SECURITY_KEY, SECURITY_KEY);
    }

    /** H5 页面地址：设置了 shuangyu.h5.origin 时换成它的 scheme://host[:port]，否则原样返回 */
    public String getH5Url(String url) {
        return withOrigin(PROP_H5_ORIGIN, url);
    }

    /** 课件资源地址：设置了 shuangyu.courseware.origin 时换成它的 scheme://host[:port]，否则原样返回 */
    public String getCoursewareUrl(String url) {
        return withOrigin(PROP_COURSEWARE_ORIGIN, url);
    }

    private static String withOrigin(String property, String url) {
        // An unset or empty property leaves the url untouched.
        String origin = System.getProperty(property, "");
        if (origin.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        // Trailing slashes on the origin are stripped, so joining it with a path that starts with
        // '/' never doubles the slash.
        return origin.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public String getSHARE_LINK() {
        return SHARE_LINK;
    }
}
