/*
 * Retrofit declaration for a generic form-encoded POST whose relative path is supplied per call
 * and inserted unescaped, with its fields taken from a map.
 */
package com.ixleria.shuangyu.base.request;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CommonApiService {

    @FormUrlEncoded
    @POST("{path}")
    Observable<String> commonPost(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> params);
}
