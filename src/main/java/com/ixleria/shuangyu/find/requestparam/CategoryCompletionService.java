/*
 * Declares Retrofit calls that submit learning progress and fetch server time and dubbing logs.
 * Each call sends a form-encoded POST to a path given by the caller. Retrofit inserts that path
 * unescaped (encoded = true) relative to the base URL and sends the map as form fields. The
 * request runs when the returned Observable is subscribed. The replies wrap Object or String, so
 * callers read the payloads themselves.
 */
package com.ixleria.shuangyu.find.requestparam;

import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CategoryCompletionService {

    // 提交音频数据
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<Object>> saveCourseVideoByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    // 外教大PK
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> recordBattleUsers(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    // 完成次数
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> activeDateComplete(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);


    /**
     * Submits follow-read recording data, using the same path and form-field contract as the other
     * calls.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<Object>> saveCourseRecordByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Submits dubbing score data, with the reply body untyped (Object).
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<Object>> saveCourseDubbingByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Submits exercise results, with the reply body untyped (Object).
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<Object>> saveCourseExerciseByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取当前服务器时间
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<Object>> getCommonTimeByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取云端配音日志数据
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<Object>> getDubbingLogByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

}
