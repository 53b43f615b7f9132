package com.ixleria.shuangyu.api;

/**
 * 服务器配置：接口域名、app_id、签名密钥、分享链接。
 * 域名、app_id 和密钥可由系统属性 shuangyu.api.domain / shuangyu.api.appId / shuangyu.api.securityKey
 * 改写（例如指向本机的替身服务器），未设置时用下面的默认值。
 */
public class ApiConfig {

    /** 默认接口域名 */
    public static final String BASE_URL = "https://api.readingapp.example/";

    public static final String PROP_DOMAIN = "shuangyu.api.domain";
    public static final String PROP_APP_ID = "shuangyu.api.appId";
    public static final String PROP_SECURITY_KEY = "shuangyu.api.securityKey";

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

    public String getSHARE_LINK() {
        return SHARE_LINK;
    }
}
