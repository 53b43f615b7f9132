/*
 * Declares the Retrofit calls of the app. Only post, postMultipart and downloadFile reach the
 * network. Every default method passes its path and signed parameters to one of the first two and
 * relabels the resulting stream of raw bodies through body. The envelope named in each signature
 * (BaseModel, CommonDataResponse or none) only tells the parsing step what type to produce.
 * Because the path is a parameter, any method can be called with any path; the path in each
 * method's comment is the one it is meant for.
 */
package com.ixleria.shuangyu.api;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 公共接口。接口路径在调用时传入（以 "/" 开头，encoded=true 保留斜杠）；参数先经
 * NetworkManager.requestParams 加上 app_id、sid 和 sign。
 * <p>
 * 调用方以自己的泛型 T 接收结果（Observable&lt;BaseModel&lt;T&gt;&gt; 等），Retrofit 不接受带类型变量的
 * 返回类型，所以这些方法发出原始响应体，由 NetworkManager.requestByRxJava 按回调 NetworkCallback 的
 * 类型参数解析 JSON。
 */
public interface BaseApiService {

    /** 表单 POST，响应体原样返回 */
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> post(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> params);

    /** multipart POST（签名后的参数作为文本 part，加文件 part），响应体原样返回 */
    @Multipart
    @POST("{path}")
    Observable<ResponseBody> postMultipart(@Path(value = "path", encoded = true) String path, @Part List<MultipartBody.Part> parts);

    /** 下载文件（完整地址），流式读取 */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /** 账号密码登录 /b2b/common/app/baselogin，响应无信封 */
    default <T> Observable<T> login(String path, Map<String, String> params) {
        // Declared as Observable<T> with no envelope, so the caller's T must describe the whole
        // login response body.
        return body(post(path, params));
    }

    /** 注册前校验手机号 /b2b/reading/app/register-send-vcode */
    default <T> Observable<BaseModel<T>> registerCheck(String path, Map<String, String> params) {
        // Callers receive BaseModel<T>, but the wrapper adds nothing beyond the cast. Changing the
        // envelope here changes only the type the caller asks for, not what is sent.
        return body(post(path, params));
    }

    /** 发送短信验证码 /common/send_vcode */
    default <T> Observable<BaseModel<T>> registerSendValicode(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 验证码登录/注册 /b2b/common/app/quick_login、quick_register */
    default <T> Observable<BaseModel<T>> registerQuick(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 绑定图书馆 /b2b/reading/app/register-bind-library */
    default <T> Observable<BaseModel<T>> bindLibrary(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 校验验证码 /common/verify_code */
    default <T> Observable<BaseModel<T>> valifyCode(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 忘记密码重设 /ci/user/basemobile */
    default <T> Observable<BaseModel<T>> forgetPwd(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 校验图书馆 /b2b/reading/app/verify-library */
    default <T> Observable<BaseModel<T>> varifyLibrary(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 修改密码 /common/basechange_pwd */
    default <T> Observable<BaseModel<T>> updatePwd(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 换绑手机 /common/updateBindMobile */
    default <T> Observable<BaseModel<T>> bindPhone(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 退出登录 /common/logout */
    default <T> Observable<BaseModel<T>> logout(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 用户信息 /b2b/reading/app/user-info */
    default <T> Observable<BaseModel<T>> getUserInfo(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 修改昵称、性别、生日 /b2b/reading/app/modify */
    default <T> Observable<BaseModel<T>> updateUserInfo(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 上传头像 /sns/saveheadimg */
    default <T> Observable<BaseModel<T>> uploadImage(String path, List<MultipartBody.Part> parts) {
        // The only wrapper over postMultipart. The caller builds every part itself, both the
        // signed text parameters and the image part.
        return body(postMultipart(path, parts));
    }

    /** 设置头像加积分 /b2b/reading/app/tjtx */
    default <T> Observable<BaseModel<T>> addHeadScore(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 在线时长积分 /b2b/reading/app/online-integral */
    default <T> Observable<BaseModel<T>> offlineTime(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 行为日志上传 /b2b/reading/app/log */
    default <T> Observable<CommonDataResponse<T>> uploadDataCollection(String path, Map<String, String> params) {
        // Uses the CommonDataResponse envelope instead of BaseModel; activeStartedNotice and
        // activeAdNotice use the same envelope.
        return body(post(path, params));
    }

    /** 我的作品 /b2b/reading/app/dubbing-json */
    default <T> Observable<BaseModel<T>> getMyWork(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 作品公开 /b2b/reading/app/dubbing-ispublic */
    default <T> Observable<BaseModel<T>> workIsPublic(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 作品点赞 /b2b/reading/app/dubbing-like */
    default <T> Observable<BaseModel<T>> getSupport(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 英雄榜 /b2b/reading/app/heroList */
    default <T> Observable<BaseModel<T>> getHeroFeature(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 最新版本 /app/latest_ver */
    default <T> Observable<BaseModel<T>> getAppVersion(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 强制更新信息 /b2b/common/app/up-android */
    default <T> Observable<BaseModel<T>> forcedUpdateInfo(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 活动开始提示 /b2b/common/app/active-start-prompt */
    default <T> Observable<CommonDataResponse<T>> activeStartedNotice(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 首页活动弹窗 /b2b/common/app/home-pap */
    default <T> Observable<CommonDataResponse<T>> activeAdNotice(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 活动列表 /b2b/reading/app/activity-list */
    default <T> Observable<BaseModel<T>> getActiveList(String path, Map<String, String> params) {
        return body(post(path, params));
    }

    /** 活动详情 /b2b/reading/app/activity/detail/&lt;id&gt; */
    default <T> Observable<BaseModel<T>> getActiveDetail(String path, Map<String, String> params) {
        // The detail id is part of the path the caller passes, not a form parameter. encoded=true
        // keeps that path's slashes intact in the request URL.
        return body(post(path, params));
    }

    /** 绘本详情 /b2b/reading/app/product-detail */
    default <T> Observable<T> getProductDetail(String path, Map<String, String> params) {
        // Like login, this hands the caller a bare T, so T must map the full product-detail body.
        return body(post(path, params));
    }

    /** 响应体以调用方的类型交出，实际解析在 NetworkManager.requestByRxJava 里按回调类型进行 */
    @SuppressWarnings("unchecked")
    static <R> Observable<R> body(Observable<ResponseBody> responseBody) {
        // The double cast changes only the static type. The same Observable is returned, and each
        // item it emits is still a ResponseBody at runtime. A subscriber must therefore get items
        // through the JSON parsing step before treating them as R; using them directly as R fails
        // with a ClassCastException at the point of use.
        return (Observable<R>) (Observable<?>) responseBody;
    }
}
