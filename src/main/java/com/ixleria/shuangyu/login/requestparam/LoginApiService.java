/*
 * Retrofit interface for the login-related endpoints, each returning an RxJava Observable of a
 * BaseResponse wrapper. Every method takes the endpoint path as an encoded @Path, so the caller
 * supplies the full relative path. Parameters go either as GET query maps or as form-encoded POST
 * fields.
 */
package com.ixleria.shuangyu.login.requestparam;

import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.find.entity.SiteDomain;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 功能描述：登录接口地址
 */

public interface LoginApiService {
    /**
     * The template is just {path} with encoded = true, so a path such as /common/user/anonymous is
     * inserted unescaped and its slashes are kept.
     */
    @GET("{path}")
    Observable<BaseResponse<String>> getAnonymousByRxJava(@Path(value = "path",encoded = true) String path, @QueryMap Map<String, String> params);

    //用户登录
    @GET("{path}")
    Observable<BaseResponse<Object>> loginByRxJava(@Path(value = "path",encoded = true) String path, @QueryMap Map<String, String> params);

    //用户登录
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<Object>> loginByRxJava2(@Path(value = "path",encoded = true) String path,
                                                 @Field("app_id") String app_id,
                                                 @Field("sign") String sign,
                                                 @Field("username") String username,
                                                   @Field("password") String password);


    //服务器列表
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<List<SiteDomain>>> getSiteDomainsByRxJava(@Path(value = "path",encoded = true) String path, @FieldMap Map<String, String> params);

}
