package com.ixleria.shuangyu.find.requestparam;

import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.BannerEntity;
import com.ixleria.shuangyu.find.entity.LexileStageEnty;
import com.ixleria.shuangyu.find.entity.ProductEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 发现页请求接口
 */
public interface FindApiService {

    /**
     * 获取发现页面Banner列表
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<BannerEntity>>> getBanner(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);


    /**
     * 获取主题推荐列表
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<ProductEntity>>> getThemeRecommandByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取主题推荐列表更多
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<ProductEntity>>> getThemeRecommandMoreByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取分级推荐列表
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<ProductEntity>>> getLexileRecommandByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取分级推荐列表-更多
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<ProductEntity>>> getLexileRecommandMoreByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);


    /**
     * 获取绘本列表数据
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<ProductEntity>>> getProductListByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取热门推荐列表
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<List<ProductEntity>>> getHotRecommandByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 获取所有阅读接口
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<List<ProductEntity>>> getAllReadingByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);


    /**
     * 分级测评 - 是否完成
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<Object>> isDoLexileByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);


    /**
     * 分级测评 - 是否显示报告
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<LexileStageEnty>> isShowReportByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

}
