/*
 * Builds and sends the login-area requests. Each method assembles a parameter map, turns it into a
 * LoginApiService Observable and hands that to the shared NetworkManager. It returns the
 * Disposable so the caller can cancel the request. The constructor takes the NetworkManager from
 * the application instance, so the application must be set up first.
 */
package com.ixleria.shuangyu.login.requestparam;

import android.util.Log;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.find.entity.SiteDomain;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.utils.Base64;

/**
 * 功能描述：登录接口相关请求
 */
public class LoginNetManager {

    private static final String TAG = "LoginNetManager";
    private final NetworkManager mNetworkManager;
    private final LoginApiService mLoginApiService;

    public LoginNetManager() {
        mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        // The service proxy is created once per instance from the same NetworkManager that later
        // runs the requests.
        mLoginApiService = mNetworkManager.create(LoginApiService.class);

    }


    /**
     * 获取匿名用户
     *
     * @param mResponseCallback
     * @return
     */
    public Disposable getAnonymous(NetworkCallback<BaseResponse<String>> mResponseCallback) {

        Map<String, String> params = new HashMap<>();

        // The map goes through requestParams before use, as in getSiteDomains, while login2 sends
        // its map directly.
        Observable<BaseResponse<String>> observable = mLoginApiService.getAnonymousByRxJava("/common/user/anonymous", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, mResponseCallback);
    }


    /**
     * 登录接口
     *
     * @param mResponseCallback
     * @return
     */
    public Disposable login(NetworkCallback<BaseResponse<Object>> mResponseCallback) {

        Map<String, String> params = new HashMap<>();

        params.put("username", "");
        params.put("password", Base64.encode("".getBytes()));

        // The signature is computed over the username and password map, but the map itself is not
        // sent; the same values go out as separate form fields together with app_id and sign.
        String sign=mNetworkManager.sign(params);
        Observable<BaseResponse<Object>> observable = mLoginApiService.loginByRxJava2("/b2b/common/app/baselogin", mNetworkManager.getAppId(),sign,"", Base64.encode("".getBytes()));
        Log.d(TAG, "login==>app_id=" + mNetworkManager.getAppId());

        return mNetworkManager.requestByRxJava(observable, mResponseCallback);
    }


    /**
     * 登录接口
     *
     * @param mResponseCallback
     * @return
     */
    public Disposable login2(NetworkCallback<BaseResponse<Object>> mResponseCallback) {

        Map<String, String> params = new HashMap<>();

        params.put("username", "");
        params.put("password", Base64.encode("".getBytes()));

        String sign=mNetworkManager.sign(params);
        // sign is added only after signing, so it is not part of the signed content; the whole
        // map, including sign, then goes out as GET query parameters.
        params.put("sign", sign);

        Observable<BaseResponse<Object>> observable = mLoginApiService.loginByRxJava("/b2b/common/app/baselogin", params);
        Log.d(TAG, "login==>app_id=" + mNetworkManager.getAppId());

        return mNetworkManager.requestByRxJava(observable, mResponseCallback);
    }


    /**
     * 获取服务器列表
     * @param mResponseCallback
     * @param <T>
     * @return
     */
    public  <T> Disposable getSiteDomains(NetworkCallback<T> mResponseCallback) {
        Map<String, String> params = new HashMap<>();

        params.put("", SPUtils.getString("",""));


        // The callback's type parameter T is not tied to this Observable's
        // BaseResponse<List<SiteDomain>> type.
        Observable<BaseResponse<List<SiteDomain>>> observable = mLoginApiService.getSiteDomainsByRxJava("/product/getSite", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, mResponseCallback);
    }

}
