/*
 * Builds and holds one OkHttp client and Retrofit instance, plus helpers that sign request
 * parameters and subscribe to RxJava2 requests. The first getInstance call creates the singleton;
 * its constructor collects device headers and calls init, which builds the client, then Retrofit,
 * then BaseApiService. init may be called again to rebuild them with another base URL or keys.
 * Signing writes app_id and a stored sid into the caller's map, orders the keys, joins key=value
 * pairs, appends a secret and takes an MD5. requestByRxJava turns failures into CommonException
 * messages for a NetworkCallback.
 */
package net.ixleria.lib.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.api.BaseApiService;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.MD5Util;
import com.ixleria.shuangyu.utils.SPUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;


import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.interceptor.HeaderInterceptor;
import net.ixleria.lib.net.interceptor.NetworkInterceptor;
import net.ixleria.lib.net.utils.CommonUtil;
import net.ixleria.lib.net.utils.TextUtil;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class DownLoadManager {

    private static final String TAG = "NetworkManager";

    /**
     * Connect timeout in seconds; DEFAULT_READ_TIME_OUT below is the read timeout, also in
     * seconds.
     */
    private final static int DEFAULT_TIME_OUT = 5;
    private final static int DEFAULT_READ_TIME_OUT = 10;

    /**
     * Used only when init receives an empty base URL.
     */
    private static final String BASE_URL = ApiConfig.BASE_URL;

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DownLoadManager instance;

    private BaseApiService mBaseApiService;

    /**
     * mSecurityKey, mAppId and mHeadParamMap are replaced on every init call and feed the signing
     * methods and HeaderInterceptor.
     */
    private String mSecurityKey;
    private String mAppId;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private HashMap<String, String> mHeadParamMap;
    private Context mContext;

    /**
     * The directory and cache are created once and kept across later init calls.
     */
    private File httpCacheDir;
    private Cache cache;

    /**
     * Header values are read once, from Global's context, when the singleton is built; for example
     * a 1080 by 2340 screen gives screensize "1080*2340".
     */
    private HashMap<String, String> generateHeadMap() {
        HashMap<String, String> headParamsMap = new HashMap<>();
        headParamsMap.put("app_name", CommonUtil.getAppName(Global.getContext()));
        headParamsMap.put("version", CommonUtil.getCurVersion(Global.getContext()));
        headParamsMap.put("protocol_version", String.valueOf(CommonUtil.getHttpVersion(Global.getContext())));
        headParamsMap.put("imei", CommonUtil.getDeviceID(Global.getContext()));
        headParamsMap.put("mac_address", CommonUtil.getMacAddress(Global.getContext()));
        headParamsMap.put("platform", CommonUtil.getDeviceType(Global.getContext()) + "_" + CommonUtil.getSdkVersion(Global.getContext()));
        headParamsMap.put("model", CommonUtil.getManufacturer(Global.getContext()) + "," +
                CommonUtil.getUserAgent(Global.getContext()));
        headParamsMap.put("screensize", DisplayUtils.getScreenWidth() + "*" +
                DisplayUtils.getScreenHeight());
        headParamsMap.put("vendor", CommonUtil.getVendor(Global.getContext()));
        headParamsMap.put("channel", CommonUtil.getChannelByInt(Global.getContext()));
        return headParamsMap;
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument.
     */
    public static DownLoadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager(context);
                }
            }
        }
        return instance;
    }

    private DownLoadManager(Context context) {
        mContext = context;
        init(ApiConfig.getInstance().getApiDomainUrl(), generateHeadMap(), ApiConfig.getInstance().getAppId(), ApiConfig.getInstance().getSecurityKey());
    }

    /**
     * Calling init again replaces the client, Retrofit and BaseApiService; services obtained
     * earlier through create or getRetrofit keep the old client.
     */
    public void init(String baseUrl, HashMap<String, String> headParamMap, String appId, String securityKey) {
        mHeadParamMap = headParamMap;
        mAppId = appId;
        mSecurityKey = securityKey;
        initRetrofit(baseUrl, mHeadParamMap);
    }

    private void initRetrofit(String baseUrl, HashMap<String, String> headParamMap) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = BASE_URL;
        }

        // Needs mContext to be non-null; the directory is "http_cache" inside the app's cache
        // directory.
        if (httpCacheDir == null) {
            httpCacheDir = new File(mContext.getCacheDir(), "http_cache");
        }

        try {
            if (cache == null) {

                // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB limit.
                cache = new Cache(httpCacheDir, 10485760L);
            }

        } catch (Exception e) {
            // A cache failure is only logged; the client below is still built.
            Log.e(TAG, "Could not create http cache", e);
        }

        // 设置OkHttpClient
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//连接时长，单位：秒
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)//读数据时长，单位：秒
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new HeaderInterceptor(headParamMap))
                .addInterceptor(new NetworkInterceptor(mContext))
                .addNetworkInterceptor(new NetworkInterceptor(mContext))
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build();

        // Retrofit callbacks run on a fixed pool of 20 threads, and the RxJava2 adapter lets
        // service methods return Observables.
        mRetrofit = new Retrofit
                .Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(Executors.newFixedThreadPool(20))
                .baseUrl(baseUrl)
                .build();

        // Must follow the Retrofit build, because create reads mRetrofit.
        mBaseApiService = create(BaseApiService.class);
    }

    /**
     * 获取Headers参数
     */
    public Map<String, String> getHeaders() {
        // Returns the map held since init, not a copy.
        return mHeadParamMap;
    }

    /**
     * 生成网络请求参数
     */
    public Map<String, String> requestParams(Map<String, String> paramsMap) {
        // sortKeyMap also writes app_id, and sid when it fills it in, into the caller's map; sign
        // is added only after hashing, so it is not part of its own input.
        Map<String, String> requestMap = sortKeyMap(paramsMap);
        String sign = generateSignKey(requestMap);
        requestMap.put("sign", sign);
        return requestMap;
    }

    /**
     * 使用固定app_id按key排序请求参数
     */
    public Map<String, String> sortKeyMapWithFixedAppId(Map<String, String> paramsMap) {
        // A null map is replaced by a new one, so the result then holds only app_id and possibly
        // sid.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Overwrites any caller-supplied app_id with this fixed literal rather than mAppId.
        paramsMap.put("app_id", "YOUR_APP_ID");

        String sid = paramsMap.get("sid");
        // The stored sid is used only when the caller's sid is missing or empty and the stored
        // value is non-empty.
        if(TextUtil.isEmpty(sid) && !TextUtil.isEmpty(SPUtils.getString("sid", ""))){
            paramsMap.put("sid", SPUtils.getString("sid", ""));
        }

        //按照ASCLL码升序
        Map<String, String> map = new TreeMap<String, String>(new MapKeyComparator());
        map.putAll(paramsMap);
        return map;
    }

    /**
     * 按key排序请求参数
     */
    public Map<String, String> sortKeyMap(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Unlike sortKeyMapWithFixedAppId, this uses the app id passed to init; the caller's map
        // itself is modified.
        paramsMap.put("app_id", mAppId);

        String sid = paramsMap.get("sid");
        if(TextUtil.isEmpty(sid) && !TextUtil.isEmpty(SPUtils.getString("sid", ""))){
            paramsMap.put("sid", SPUtils.getString("sid", ""));
        }
        //按照ASCLL码升序
        Map<String, String> map = new TreeMap<String, String>(new MapKeyComparator());
        map.putAll(paramsMap);
        return map;
    }

    /**
     * 生成sign key
     */
    public String generateSignKey(Map<String, String> map) {
        // Pairs are joined with no separator in the map's iteration order, so the map must already
        // be sorted, as sortKeyMap returns it; for {app_id=7, sid=x} and key K the MD5 input is
        // "app_id=7sid=xK". A null value is appended as "null".
        StringBuilder sb = new StringBuilder("");
            for (String key: map.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(map.get(key));
            }
        sb.append(mSecurityKey);
        return MD5Util.md5(sb.toString());
    }

    /**
     * 使用固定密钥生成sign key
     */
    public String generateSignKeyWithFixedKey(Map<String, String> map) {
        // Same join as generateSignKey, but the literal below is appended instead of mSecurityKey.
        StringBuilder sb = new StringBuilder("");
            for (String key: map.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(map.get(key));
            }
        sb.append("YOUR_SECURITY_KEY");
        return MD5Util.md5(sb.toString());
    }

    /**
     * 获取AppId
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * 获取SecurityKey
     */
    public String getSecurityKey() {
        return mSecurityKey;
    }

    /**
     * Signs the map in place: app_id is set to mAppId, keys are ordered by a Chinese-locale
     * Collator and joined like generateSignKey; a null map yields "". Collator order can differ
     * from sortKeyMap's compareTo order, for example "a" sorts before "B" here but after it there.
     */
    public String sign(Map<String,String> map){
        String sign = "";
        StringBuilder sb = new StringBuilder();
        List<String> list = new ArrayList<>();
        if (map != null) {
            map.put("app_id", mAppId);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(entry.getKey());
            }
            if (list.size() > 0) {
                Collections.sort(list, Collator.getInstance(Locale.CHINA));
            }
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i);
                String value = map.get(name);
                // Every parameter name and value is logged at debug level.
                Log.d(TAG, "getSign==>name=" + name + ", value=" + value);
                sb.append(name + "=" + value);
            }
            sb.append(mSecurityKey);
            sign = MD5Util.md5(sb.toString());
            Log.d(TAG, "getSign==>sign=" + sign);
        }
        return sign;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public BaseApiService getBaseApiService() {
        return mBaseApiService;
    }

    /**
     * 创建接口服务
     *
     * @param service 接口服务
     * @param <T>     泛型
     * @return 接口服务
     */
    public <T> T create(Class<T> service) {
        // The exception is thrown and caught at once only to print its stack trace; execution
        // still continues to mRetrofit.create.
        if (mRetrofit == null) {
            try {
                throw new CommonException("mRetrofit can't be null, please init retrofit instance");
            } catch (CommonException e) {
                e.printStackTrace();
            }
        }
        return mRetrofit.create(service);
    }

    /**
     * 处理RxJava2请求
     */
    public <T> Disposable requestByRxJava(Observable<T> observable, final NetworkCallback<T> networkCallback) {

        // Returns the Disposable so the caller can cancel; with a null callback the request still
        // runs but its result and errors are dropped.
        return observable
                .compose(RxUtil.schedulersObservableTransformer())
                .subscribe(new Consumer<T>() {
                       @Override
                       public void accept(T result) throws Exception {
                           Log.d(TAG, "next...");
                           if (networkCallback != null) {
                               networkCallback.onSuccess(result);
                           }
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (networkCallback != null) {
                                    // These checks must stay before the IOException branch,
                                    // because SocketException, SSLHandshakeException and
                                    // SocketTimeoutException are all IOException subclasses and
                                    // would otherwise get the generic -10000 message.
                                    if (throwable instanceof SocketException) {
                                        networkCallback.onFailure(new CommonException("连接异常,请检查网络连接-10002"));
                                    } else if (throwable instanceof SSLHandshakeException) {
                                        networkCallback.onFailure(new CommonException("连接异常-10001"));
                                    } else if (throwable instanceof SocketTimeoutException) {
                                        networkCallback.onFailure(new CommonException("请求超时,请稍后重试-10003"));
                                    } else if (throwable instanceof IOException) {
                                        networkCallback.onFailure(new CommonException("网络异常,请检查网络连接-10000"));
                                    } else if (throwable instanceof HttpException) {
                                        // HTTP error responses pass their status code on, with the
                                        // error body read as text into the message; if reading it
                                        // fails, the message is "解析错误" with the same code.
                                        int code = ((HttpException) throwable).response().code();
                                        try {
                                            ResponseBody body = ((HttpException) throwable).response().errorBody();
                                            networkCallback.onFailure(new CommonException(code, "网络服务异常:code:" + code + ";body:" + body.string()));
                                        } catch (IOException e) {
                                            networkCallback.onFailure(new CommonException(code, "解析错误"));
                                        }
                                    } else {
                                        // Any other error is logged and its message passed through
                                        // unchanged.
                                        Log.d(TAG, "error msg=" + throwable.getMessage() + ", code=" + throwable.toString());
                                        networkCallback.onFailure(new CommonException(throwable.getMessage()));
                                    }
                                }
                            }
                        }
                );
    }
}
