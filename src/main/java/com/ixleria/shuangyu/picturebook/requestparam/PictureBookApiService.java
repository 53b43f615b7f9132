/*
 * Declares the Retrofit endpoints the picture-book screens use, each returning an RxJava
 * Observable for the network manager to subscribe to. Every method takes the full relative path as
 * a string plus a map sent as a form-encoded POST body. One pattern therefore covers all routes,
 * and the caller decides the URL, including any ids appended to it. The methods differ only in how
 * the response body is typed: CommonDataResponse, BaseResponse or BaseDataResponse around a string
 * or a list of entities.
 */
package com.ixleria.shuangyu.picturebook.requestparam;

import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;
import com.ixleria.shuangyu.picturebook.entity.ChBookCourseTreeEntity;
import com.ixleria.shuangyu.picturebook.entity.ChPicBookCategory;
import com.ixleria.shuangyu.picturebook.entity.PictureBookCategory;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The interface holds no route strings; callers pass them, sometimes with ids joined into the
 * path. encoded = true puts that path into the URL as given, so its slashes stay separators
 * instead of being percent-encoded. FormUrlEncoded with FieldMap turns each map entry into a form
 * field, and Retrofit rejects a null map or a null key or value inside it. getProductList and
 * getProductListByRxJava share the same signature and return type, so either can serve the same
 * path.
 */
public interface PictureBookApiService {

    // 记录上一堂课 id
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> recordVideoLastId(@Path(value = "path", encoded = true) String path,
                                                               @FieldMap Map<String, String> requestParams);

    // 标记一个课程为已学习完成
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> recordFinishedVideo(@Path(value = "path", encoded = true) String path,
                                                             @FieldMap Map<String, String> requestParams);

    // 标记一套课程为已学习
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> recordFinishedProduct(@Path(value = "path", encoded = true) String path,
                                                                @FieldMap Map<String, String> requestParams);

    // 获取上一堂视频课 id
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> getVideoLastId(@Path(value = "path", encoded = true) String path,
                                                            @FieldMap Map<String, String> requestParams);

    // 获取课程目录
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<ChBookCourseTreeEntity>>> getChCourseTree(@Path(value = "path", encoded = true) String path,
                                                                                @FieldMap Map<String, String> requestParams);


    // 获取指定分类下的绘本列表
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<ProductEntity>>> getChBookCategoryList(@Path(value = "path", encoded = true) String path,
                                                                             @FieldMap Map<String, String> requestParams);

    // 获取中文绘本分类
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<ChPicBookCategory>>> getChPicBookCategory(@Path(value = "path", encoded = true) String path,
                                                                               @FieldMap Map<String, String> requestParams);

    // 获取绘本分类数据
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<PictureBookCategory>>> getPictureBookCategory(@Path(value = "path", encoded = true) String path,
                                                                                   @FieldMap Map<String, String> requestParams);

    // 所有推荐产品
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<List<ProductEntity>>> getRecommandBooksByRxJava(@Path(value = "path", encoded = true) String path,
                                                                           @FieldMap Map<String, String> requestParams);

    // 产品列表
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<ProductEntity>>> getProductList(@Path(value = "path", encoded = true) String path,
                                                                    @FieldMap Map<String, String> requestParams);

    // 产品列表
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseDataResponse<List<ProductEntity>>> getProductListByRxJava(@Path(value = "path", encoded = true) String path,
                                                                          @FieldMap Map<String, String> requestParams);

    // 产品分类 列表
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<List<CategoryEntity>>> getCategoryListByRxJava(@Path(value = "path", encoded = true) String path,
                                                                        @FieldMap Map<String, String> requestParams);

    // 图书详情介绍
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> getChBookIntroduction(@Path(value = "path", encoded = true)String path,
                                                               @FieldMap Map<String, String> maps);

    // 产品主题列表
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<CategoryTheme>>> getCategoryTheme(@Path(value = "path",encoded = true)String path,
                                                                        @FieldMap Map<String, String> maps);

    // 阅读能力
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<List<CategoryLexile>>> getCategoryLexile(@Path(value = "path",encoded = true)String path,
                                                                         @FieldMap Map<String, String> maps);

}
