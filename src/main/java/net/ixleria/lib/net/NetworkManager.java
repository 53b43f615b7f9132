/*
 * Singleton that wraps a Retrofit client. getInstance stores an application context, and init must
 * run before create, getBaseApiService or any request, because it builds the header map, the
 * OkHttp client, Retrofit and the service, and it records the app id and signing key.
 * requestParams and sign both add app_id and MD5-hash key=value pairs followed by the key, but
 * they order the keys differently. requestByRxJava parses raw ResponseBody results into the type
 * the callback declares, applies RxUtil's scheduler transformer, and maps errors through
 * toCommonException. getNetworkClass is a standalone static helper.
 */
package net.ixleria.lib.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.api.BaseApiService;
import com.ixleria.shuangyu.utils.MD5Util;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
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
import java.util.concurrent.ExecutorService;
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
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求管理：Retrofit/OkHttp 客户端、请求参数签名、RxJava 请求与错误转换
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";

    /**
     * The time-outs are in seconds and are used for the OkHttp connect and read limits.
     */
    private final static int DEFAULT_TIME_OUT = 5;
    private final static int DEFAULT_READ_TIME_OUT = 10;

    private static final String BASE_URL = ApiConfig.BASE_URL;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NetworkManager instance;

    private BaseApiService mBaseApiService;

    private String mSecurityKey;
    private String mAppId;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private HashMap<String, String> mHeadParamMap;
    /**
     * volatile because getInstance can replace the context from any thread after construction.
     */
    private volatile Context mContext;
    private final Gson mGson = new Gson();

    private File httpCacheDir;
    private Cache cache;
    private ExecutorService mCallbackExecutor;

    /**
     * Device and app values are read once per init and fixed inside the HeaderInterceptor until
     * init runs again. screensize looks like "1080*1920", and a missing width or height key prints
     * "null".
     */
    private HashMap<String, String> generateHeadMap() {
        HashMap<String, Integer> screen = CommonUtil.initScreenSize(mContext, "width", "height");
        HashMap<String, String> headParamsMap = new HashMap<>();
        headParamsMap.put("app_name", CommonUtil.getAppName(mContext));
        headParamsMap.put("version", CommonUtil.getCurVersion(mContext));
        headParamsMap.put("protocol_version", String.valueOf(CommonUtil.getHttpVersion(mContext)));
        headParamsMap.put("imei", CommonUtil.getDeviceID(mContext));
        headParamsMap.put("mac_address", CommonUtil.getMacAddress(mContext));
        headParamsMap.put("platform", CommonUtil.getDeviceType(mContext) + "_" + CommonUtil.getSdkVersion(mContext));
        headParamsMap.put("model", CommonUtil.getManufacturer(mContext) + "," +
                CommonUtil.getUserAgent(mContext));
        headParamsMap.put("screensize", screen.get("width") + "*" + screen.get("height"));
        headParamsMap.put("vendor", CommonUtil.getVendor(mContext));
        headParamsMap.put("channel", CommonUtil.getChannelByInt(mContext));
        return headParamsMap;
    }

    /**
     * 单例；保存的是最近一次传入的应用上下文（缓存目录、公共头部用它）
     */
    public static NetworkManager getInstance(Context context) {
        // Double-checked locking: only the first caller constructs the instance. The constructor
        // calls getApplicationContext on the argument, so that first call needs a non-null
        // context.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        } else if (context != null) {
            // After creation, every non-null context replaces the stored one. Later header maps
            // and cache paths use the newest context.
            instance.mContext = appContext(context);
        }
        return instance;
    }

    private NetworkManager(Context context) {
        mContext = appContext(context);
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 初始化：接口域名（空时用默认域名）、app_id 和签名密钥
     */
    public void init(String baseUrl, String appId, String securityKey) {
        // A repeated init rebuilds the headers, client, Retrofit and service, but keeps the
        // existing cache directory, Cache and executor.
        mHeadParamMap = generateHeadMap();
        mAppId = appId;
        mSecurityKey = securityKey;
        initRetrofit(baseUrl, mHeadParamMap);
    }

    private void initRetrofit(String baseUrl, HashMap<String, String> headParamMap) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = BASE_URL;
        }

        // The cache directory and the Cache are created only once, so a re-init does not open a
        // second Cache on the same directory.
        if (httpCacheDir == null) {
            httpCacheDir = new File(mContext.getCacheDir(), "http_cache");
        }

        try {
            if (cache == null) {
                // The cache holds 10485760 bytes, which is 10 MiB. If construction fails, cache
                // stays null and the client is built without an HTTP cache.
                cache = new Cache(httpCacheDir, 10485760L);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not create http cache", e);
        }

        // 设置OkHttpClient
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//连接时长，单位：秒
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)//读数据时长，单位：秒
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new HeaderInterceptor(headParamMap))
                .addInterceptor(new NetworkInterceptor(mContext))
                .addNetworkInterceptor(new NetworkInterceptor(mContext))
                .cache(cache)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build();

        if (mCallbackExecutor == null) {
            // The fixed pool of 20 threads is created once and reused by every Retrofit rebuilt on
            // re-init.
            mCallbackExecutor = Executors.newFixedThreadPool(20);
        }
        mRetrofit = new Retrofit
                .Builder()
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .callbackExecutor(mCallbackExecutor)
                .baseUrl(baseUrl)
                .build();

        // The service is bound to the Retrofit just built, so getBaseApiService returns null until
        // init has run.
        mBaseApiService = create(BaseApiService.class);
    }

    /**
     * 生成网络请求参数：加上 app_id 和保存的 sid，按 key 排序后签名，sign 放回参数中
     */
    public Map<String, String> requestParams(Map<String, String> paramsMap) {
        // sortKeyMap writes app_id, and possibly sid, into the caller's map before copying it.
        // sign is added only to the returned sorted copy.
        Map<String, String> requestMap = sortKeyMap(paramsMap);
        String sign = generateSignKey(requestMap);
        requestMap.put("sign", sign);
        return requestMap;
    }

    /**
     * 按key排序请求参数
     */
    private Map<String, String> sortKeyMap(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("app_id", mAppId);

        String sid = paramsMap.get("sid");
        // The saved sid is used only when the caller's sid is absent or empty and the saved value
        // is non-empty. A caller-supplied sid always wins.
        if (TextUtil.isEmpty(sid) && !TextUtil.isEmpty(SPUtils.getString("sid", ""))) {
            paramsMap.put("sid", SPUtils.getString("sid", ""));
        }
        //按照ASCLL码升序
        Map<String, String> map = new TreeMap<String, String>(new MapKeyComparator());
        map.putAll(paramsMap);
        return map;
    }

    /**
     * 生成sign key：MD5(key1=value1key2=value2...securityKey)
     */
    private String generateSignKey(Map<String, String> map) {
        // The pairs have no separator between them. For example, {app_id=a, b=2} with key K hashes
        // "app_id=ab=2K". A null value is appended as "null".
        StringBuilder sb = new StringBuilder("");
        for (String key : map.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(map.get(key));
        }
        sb.append(mSecurityKey);
        return MD5Util.md5(sb.toString());
    }

    /**
     * 获取AppId
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * 按中文排序规则排序后签名（app_id 加入参数）
     */
    public String sign(Map<String, String> map) {
        // This differs from requestParams: keys are ordered by the Chinese collator, no saved sid
        // is added, and sign is returned rather than put into the map. The caller's map still
        // gains app_id, and a null map returns "".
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
                Log.d(TAG, "getSign==>name=" + name);
                sb.append(name + "=" + value);
            }
            sb.append(mSecurityKey);
            sign = MD5Util.md5(sb.toString());
        }
        return sign;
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
     * 处理RxJava2请求。结果交给回调；原始响应体（BaseApiService 的请求）按回调的类型参数解析。
     */
    public <T> Disposable requestByRxJava(Observable<?> observable, final NetworkCallback<T> networkCallback) {
        // The target type is resolved once per request from the callback's class, not from the
        // runtime value.
        final Type resultType = callbackResultType(networkCallback);
        return observable
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object result) throws Exception {
                        // Only ResponseBody results are parsed, and only when the callback does
                        // not ask for ResponseBody itself. The body is closed even if parsing
                        // throws, and any other result passes through unchanged.
                        if (result instanceof ResponseBody && resultType != ResponseBody.class) {
                            ResponseBody body = (ResponseBody) result;
                            try {
                                return mGson.fromJson(body.charStream(), resultType);
                            } finally {
                                body.close();
                            }
                        }
                        return result;
                    }
                })
                .compose(RxUtil.<Object>schedulersObservableTransformer())
                .subscribe(new Consumer<Object>() {
                               @Override
                               @SuppressWarnings("unchecked")
                               public void accept(Object result) throws Exception {
                                   Log.d(TAG, "next...");
                                   if (networkCallback != null) {
                                       // The cast is unchecked. When the resolved type fell back
                                       // to Object, Gson produces maps, lists, strings or numbers,
                                       // so the callback's declared type may not match what it
                                       // receives.
                                       networkCallback.onSuccess((T) result);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (networkCallback != null) {
                                    networkCallback.onFailure(toCommonException(throwable));
                                }
                            }
                        }
                );
    }

    /**
     * 网络异常转换为带提示语的 CommonException
     */
    static CommonException toCommonException(Throwable throwable) {
        // SocketException, SSLHandshakeException and SocketTimeoutException all extend
        // IOException, so they must be tested before the general IOException branch. HttpException
        // is tested separately because it is not an IOException.
        if (throwable instanceof SocketException) {
            return new CommonException("连接异常,请检查网络连接-10002");
        } else if (throwable instanceof SSLHandshakeException) {
            return new CommonException("连接异常-10001");
        } else if (throwable instanceof SocketTimeoutException) {
            return new CommonException("请求超时,请稍后重试-10003");
        } else if (throwable instanceof IOException) {
            return new CommonException("网络异常,请检查网络连接-10000");
        } else if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).response().code();
            try {
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                // The HTTP code and the error body text go into the message. If reading the body
                // fails, the code is kept with a short parse-error message.
                return new CommonException(code, "网络服务异常:code:" + code + ";body:" + body.string());
            } catch (IOException e) {
                return new CommonException(code, "解析错误");
            }
        }
        Log.d(TAG, "error msg=" + throwable.getMessage() + ", code=" + throwable.toString());
        // Any other error keeps its own message and code 0.
        return new CommonException(throwable.getMessage());
    }

    /**
     * 回调 NetworkCallback&lt;X&gt; 的 X；取不到时为 Object
     */
    private static Type callbackResultType(NetworkCallback<?> callback) {
        if (callback == null) {
            return Object.class;
        }
        // Walks from the callback's class up its superclasses, checking each level's interfaces
        // and generic superclass for NetworkCallback<X>. For example, an anonymous new
        // NetworkCallback<User>() {} yields User.class. The first match ends the search, even if
        // it resolves to Object.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            Collections.addAll(supers, c.getGenericInterfaces());
            supers.add(c.getGenericSuperclass());
            for (Type t : supers) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == NetworkCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class || (arg instanceof ParameterizedType && isConcrete(arg))) {
                        return arg;
                    }
                    // 带类型变量的类型按原始类解析（如 BaseModel<T> 按 BaseModel）
                    return arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : Object.class;
                }
            }
        }
        return Object.class;
    }

    /**
     * A type counts as concrete if it is a Class, or a ParameterizedType whose arguments are all
     * concrete, checked recursively. For example, Map<String, List<User>> is true and List<?
     * extends User> is false.
     */
    private static boolean isConcrete(Type type) {
        if (type instanceof Class) {
            return true;
        }
        if (type instanceof ParameterizedType) {
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (!isConcrete(arg)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 当前网络类型：WIFI、2G、3G、4G、5G，有连接但类型不明时为 UNKNOWN，无网络时为 NONE
     */
    public static String getNetworkClass(Context context) {
        // A null context, a missing service or no active network all give "NONE".
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, are reported as
        // "UNKNOWN".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Mobile subtypes not listed above, including NETWORK_TYPE_UNKNOWN, are reported as
            // "UNKNOWN".
            default:
                return "UNKNOWN";
        }
    }
}
