/*
 * Declares two Retrofit calls: a form POST to a caller-given path that returns recording URLs, and
 * a GET to a fixed path that returns dubbing details.
 */
package com.ixleria.shuangyu.find.requestparam;

import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.DubbingEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The GET call sends its params as query parameters and puts the int productId into the path. It
 * returns a bare DubbingEntity rather than a response wrapper.
 */
public interface LookRecordService {

    /**
     * 获取录音URL
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<String>>> getRecordUrlList(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取配音详情
     */
    @GET("/b2b/reading/app/{productId}/dubbing")
    Observable<DubbingEntity> getDubbingUrlByRxJava(@Path("productId") int productId, @QueryMap Map<String, String> params);
}
