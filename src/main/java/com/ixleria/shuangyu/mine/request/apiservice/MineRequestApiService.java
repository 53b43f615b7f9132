/*
 * Retrofit interface for the "mine" module's form-encoded POST requests. Each method substitutes
 * the caller's apiString into "{path}" and sends the map entries as url-encoded form fields. It
 * returns an RxJava Observable that emits a CommonDataResponse wrapping the typed payload. Because
 * the path is declared encoded, slashes and other reserved characters in apiString are inserted as
 * given, so a multi-segment relative path can be passed. Callers get an implementation from a
 * Retrofit instance and must subscribe to the Observable before any request is made.
 */
package com.ixleria.shuangyu.mine.request.apiservice;

import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBean;
import com.ixleria.shuangyu.mine.entity.ActiveListModel;
import com.ixleria.shuangyu.mine.entity.ClockInData;
import com.ixleria.shuangyu.mine.entity.ClockedUser;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 所有请求接口都在这里
 */
public interface MineRequestApiService {

    /**
     * 获取打卡天数及上次打卡用户
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<ClockInData>> getClockInDays(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

    /**
     * 每日打卡
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<Boolean>> clockIn(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

    /**
     * 今日已打卡的用户列表
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<ClockedUser>>>  getClockedUsers(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);


    /**
     * 获取活动列表
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<ActiveListModel>> getActiveList(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

    /**
     * 分享获取图文信息
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> getSharePic(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

    /**
     * 获取单词本接口
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> getVocabulary(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

    /**
     * 获取作业单分享图片
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> shareWorkScore(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);


    /**
     * 获取活动广告详情信息
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<ActiveAdDetailBean>> activeAdDetail(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

    /**
     * 报名未开课接口
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> activeJoin(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

    /**
     * Same contract as the other endpoints: the given path and form fields are posted, and the
     * response payload is parsed as a Double.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<Double>> battleUsers(@Path(value = "path", encoded = true) String apiString, @FieldMap Map<String, String> fields);

}
