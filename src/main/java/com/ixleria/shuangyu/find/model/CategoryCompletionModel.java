/*
 * Sends course-completion events (video, record, exercise and dubbing results), log uploads,
 * battle records, daily-task status and a server-time request to the backend. Each method builds a
 * string-to-string map of form values, passes it through mNetworkManager.requestParams, and hands
 * the result with a relative path to the matching CategoryCompletionService method. The returned
 * Observable goes to requestByRxJava together with the caller's callback. The Disposable that
 * comes back lets the caller cancel the request. Both fields are set once in the constructor from
 * the application-wide NetworkManager, so ShuangYuApplication.getInstance() must already return a
 * ready instance when a model is created.
 */
package com.ixleria.shuangyu.find.model;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.requestparam.CategoryCompletionService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class CategoryCompletionModel {
    private NetworkManager mNetworkManager;
    private CategoryCompletionService mCategoryCompletionService;

    public CategoryCompletionModel() {
        mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        // create turns the service interface into the object whose methods produce the request
        // Observables, so the constructor must run after mNetworkManager is assigned.
        mCategoryCompletionService = mNetworkManager.create(CategoryCompletionService.class);
    }

    /**
     * 保存课程视频信息
     */
    public <T> Disposable saveCourseVideo(String planDetailId, int perusal, int productId, NetworkCallback<BaseResponse<T>> networkCallback) {
        Map<String, String> params = new HashMap<>();
        // Integer values are sent as decimal text; perusal 1 becomes "1" and productId 42 becomes
        // "42".
        params.put("perusal", perusal + "");
        params.put("productId", productId + "");
        // planDetailId goes in as given, and HashMap accepts a null value, so a null id reaches
        // requestParams unchanged.
        params.put("planDetailId", planDetailId);
        // The endpoint path is passed as an argument on each call rather than being fixed in the
        // service interface.
        Observable<?> observable = mCategoryCompletionService.saveCourseVideoByRxJava("/b2b/reading/app/save-course-video", mNetworkManager.requestParams(params));
        // The caller should keep the returned Disposable and dispose it when its screen goes away,
        // so the callback does not fire afterwards.
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 保存课程记录
     */
    public <T> Disposable saveCourseRecord(String planDetailId, int perusal, int productId, NetworkCallback<BaseResponse<T>> networkCallback) {
        // Builds the same three parameters as saveCourseVideo and differs only in the service
        // method and path it uses.
        Map<String, String> params = new HashMap<>();
        params.put("perusal", perusal + "");
        params.put("productId", productId + "");
        params.put("planDetailId", planDetailId);
        Observable<?> observable = mCategoryCompletionService.saveCourseRecordByRxJava("/b2b/reading/app/save-course-record", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 保存课程选择题信息
     */
    public <T> Disposable saveCourseExercise(String planDetailId, String exerciseResult, int perusal, int productId, NetworkCallback<BaseResponse<T>> networkCallback) {
        Map<String, String> params = new HashMap<>();
        // exerciseResult is forwarded as an opaque string, and any encoding of the answers is up
        // to the caller.
        params.put("exerciseResult", exerciseResult);
        params.put("perusal", perusal + "");
        params.put("productId", productId + "");
        params.put("planDetailId", planDetailId);
        Observable<?> observable = mCategoryCompletionService.saveCourseExerciseByRxJava("/b2b/reading/app/save-course-exercise", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 跟读评测
     */
    public <T> Disposable saveCourseDubbing(String planDetailId, int accurate, int complete, String dubbingUrl, int fluent,
                                            int integrity, int perusal, int productId, int score, int rhythm, int speed, int volume, NetworkCallback<BaseResponse<T>> networkCallback) {
        // Sends twelve fields. For ints, concatenating with "" and calling String.valueOf give the
        // same text, for example score 85 becomes "85".
        Map<String, String> params = new HashMap<>();
        params.put("accurate", accurate + "");
        params.put("complete", complete + "");
        params.put("dubbingUrl", dubbingUrl);
        params.put("fluent", fluent + "");
        params.put("integrity", integrity + "");
        params.put("perusal", perusal + "");
        params.put("productId", productId + "");
        params.put("score", score + "");
        params.put("rhythm", String.valueOf(rhythm));
        params.put("speed", String.valueOf(speed));
        params.put("volume", String.valueOf(volume));
        params.put("planDetailId", planDetailId);
        Observable<?> observable = mCategoryCompletionService.saveCourseDubbingByRxJava("/b2b/reading/app/composite-course-dubbing", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 同步服务器时间
     */
    public <T> Disposable getCommonTime(NetworkCallback<BaseResponse<T>> networkCallback) {
        // The map is empty, but it still goes through requestParams so that whatever that method
        // adds to every request is applied here too.
        HashMap<String, String> params = new HashMap<>();
        Observable<?> observable = mCategoryCompletionService.getCommonTimeByRxJava("/common/get/time", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 日志上传
     */
    public <T> Disposable getDubbingLog(int productId, String index, String json, NetworkCallback<BaseResponse<T>> networkCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId + "");
        // index and json are caller-supplied strings and are passed without checks.
        params.put("index", index);
        params.put("json", json);
        Observable<?> observable = mCategoryCompletionService.getDubbingLogByRxJava("/b2b/reading/app/dubbing-log", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 记录PK用户信息
     */
    public <T> Disposable recordBattleUsers(Map<String, String> params, NetworkCallback<CommonDataResponse<T>> networkCallback) {
        // The caller owns the whole parameter map. The callback expects CommonDataResponse rather
        // than BaseResponse.
        Observable<?> observable = mCategoryCompletionService.recordBattleUsers("/b2b/reading/app/battle", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * app-日周期任务完成状态
     */
    public <T> Disposable activeDateComplete(Map<String, String> params, NetworkCallback<CommonDataResponse<T>> networkCallback) {
        // The map is passed straight through, so the caller must supply every field the endpoint
        // needs.
        Observable<?> observable = mCategoryCompletionService.activeDateComplete("/b2b/common/app/active-date-complete", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }
}
