package com.ixleria.shuangyu.find.requestparam;

import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.LexileEvalResponse;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
import com.ixleria.shuangyu.find.entity.LexileCertEntity;
import com.ixleria.shuangyu.find.entity.LexileHistoryDataEntity;
import com.ixleria.shuangyu.find.entity.LexileResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 分级测评相关接口
 */
public interface LexileApiService {

    /**
     * 获取年龄列表（所有）
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<BabyAgeEntity>>> getAgeListByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 分级测评 - 题目获取
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<LexileEvalResponse> getLexileQuestionListByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 分级测评 - 题目提交
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<LexileResultEntity>> getLexileSaveByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 分级测评 - 获取报告
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<LexileResultEntity>> getLexileShowReportByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 分级测评 - 获取认证信息
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<LexileCertEntity>> getLexileCertInfoByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 分级测评 - 历史数据列表
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<LexileHistoryDataEntity>>> getLexileHistoryListByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

}
