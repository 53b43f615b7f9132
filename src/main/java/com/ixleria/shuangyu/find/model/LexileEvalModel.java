/*
 * Fetches reading-level self-test data: the age list, the question list, saving a test result, the
 * history, one report by id and the share information for a result. Each method fills a parameter
 * map, wraps it with mNetworkManager.requestParams, calls a LexileApiService method with a
 * relative path and subscribes through requestByRxJava. Unlike the other models in this package,
 * the Observable and callback types here are concrete response classes. The compiler therefore
 * checks that each callback matches what the service method declares.
 */
package com.ixleria.shuangyu.find.model;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.LexileEvalResponse;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
import com.ixleria.shuangyu.find.entity.LexileCertEntity;
import com.ixleria.shuangyu.find.entity.LexileHistoryDataEntity;
import com.ixleria.shuangyu.find.entity.LexileResultEntity;
import com.ixleria.shuangyu.find.requestparam.LexileApiService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class LexileEvalModel {
    private static final String TAG = "LexileEvalModel";

    private NetworkManager mNetworkManager;
    private final LexileApiService mLexileApiService;


    public LexileEvalModel() {
        mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        // mLexileApiService is final and is built once from the shared manager, so every request
        // from one instance uses the same service object.
        mLexileApiService = mNetworkManager.create(LexileApiService.class);
    }

    //宝宝年龄列表
    public Disposable reqBabyList(NetworkCallback<BaseDataResponse<List<BabyAgeEntity>>> networkCallback) {
        // An empty map is still passed through requestParams so that common request fields are
        // added.
        HashMap<String, String> postParamsMap = new HashMap<>();
        Observable<BaseDataResponse<List<BabyAgeEntity>>> observable
                = mLexileApiService.getAgeListByRxJava("/b2b/reading/lexile/age-list", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    //自测题目列表
    public Disposable reqLexileQestionList(int ageType, NetworkCallback<LexileEvalResponse> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        // An ageType of 0 leaves the key out entirely: ageType 3 sends ageType=3, while ageType 0
        // sends no ageType field.
        if (ageType != 0) {
            postParamsMap.put("ageType", ageType + "");
        }
        Observable<LexileEvalResponse> observable = mLexileApiService.getLexileQuestionListByRxJava("/b2b/reading/lexile/placement/question-list",
                mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    //自测题目保存
    public Disposable reqLexileSave(int ageType, int formId, int rightNum, NetworkCallback<BaseDataResponse<LexileResultEntity>> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        // The save request always includes ageType, even when it is 0, unlike the question list
        // request.
        postParamsMap.put("ageType", ageType + "");
        postParamsMap.put("formId", formId + "");
        // rightNum is the count the caller computed and is sent as text. No range is checked here.
        postParamsMap.put("rightNum", rightNum + "");
        Observable<BaseDataResponse<LexileResultEntity>> observable = mLexileApiService.getLexileSaveByRxJava("/b2b/reading/lexile/placement/save", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    //自测题目历史记录
    public Disposable reqLexileHistoryList(NetworkCallback<BaseDataResponse<List<LexileHistoryDataEntity>>> networkCallback) {
        HashMap<String, String> postParamsMap = new HashMap<>();
        Observable<BaseDataResponse<List<LexileHistoryDataEntity>>> observable
                = mLexileApiService.getLexileHistoryListByRxJava("/b2b/reading/lexile/history/test", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }


    /**
     * 根据自测结果ID获取自测报告
     */
    public Disposable getLexileShowReport(int id, NetworkCallback<BaseDataResponse<LexileResultEntity>> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        // The result id is sent as text; id 17 is sent as "17".
        postParamsMap.put("id", id + "");
        Observable<BaseDataResponse<LexileResultEntity>> observable
                = mLexileApiService.getLexileShowReportByRxJava("/b2b/reading/lexile/show-report", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 分享 获取分享信息
     */
    public Disposable getLexileCertInfo(int id, NetworkCallback<BaseDataResponse<LexileCertEntity>> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        // Uses the same single id parameter as getLexileShowReport but calls a different endpoint
        // and response type.
        postParamsMap.put("id", id + "");
        Observable<BaseDataResponse<LexileCertEntity>> observable
                = mLexileApiService.getLexileCertInfoByRxJava("/b2b/reading/lexile/share", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }
}
