/*
 * Declares two form-encoded POST calls to caller-given paths. One fetches a picture-book detail
 * wrapped in BaseResponse; the other saves a browsing footprint and returns a String in
 * CommonDataResponse.
 */
package com.ixleria.shuangyu.find.requestparam;

import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ProductDetailService {

    /**
     * 获取绘本详情
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseResponse<ProductDetailEntity>> getProductDetailByRxJava(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * 保存绘本足迹
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<CommonDataResponse<String>> saveProductFootprint(@Path(value = "path", encoded = true) String url, @FieldMap Map<String, String> params);
}
