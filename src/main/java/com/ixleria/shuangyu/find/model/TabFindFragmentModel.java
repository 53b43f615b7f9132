/*
 * Fetches the product lists and status flags for the find tab: all readings, hot picks, banners,
 * Lexile and theme recommendations, a paged product list and self-test status. Every method builds
 * a parameter map, wraps it with mNetworkManager.requestParams and hands it to a FindApiService
 * method with a relative path. requestByRxJava then subscribes with the caller's callback and
 * returns a Disposable for cancelling. Several methods read "sid" from SPUtils on every call, so a
 * value stored after the model is created is still picked up.
 */
package com.ixleria.shuangyu.find.model;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.BannerEntity;
import com.ixleria.shuangyu.find.entity.LexileStageEnty;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.find.requestparam.FindApiService;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

public class TabFindFragmentModel {
    private static final String TAG = "TabFindFragmentModel";

    private NetworkManager mNetworkManager;
    private final FindApiService mFindApiService;


    public TabFindFragmentModel() {
        mNetworkManager = ShuangYuApplication.getInstance().getRetrofitManager();
        // mFindApiService is final and created once, so all calls from one instance share it.
        mFindApiService = mNetworkManager.create(FindApiService.class);
    }

    //所有读品
    public Disposable reqAllReading(NetworkCallback<BaseResponse<List<ProductEntity>>> networkCallback) {
        HashMap<String, String> postParamsMap = new HashMap<>();
        // An empty map still goes through requestParams so that common request fields are
        // attached.
        Observable<BaseResponse<List<ProductEntity>>> observable = mFindApiService.getAllReadingByRxJava("/b2b/reading/app/all-reading", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }


    //热门推荐
    public Disposable reqHotRecomand(NetworkCallback<BaseResponse<List<ProductEntity>>> networkCallback) {
        HashMap<String, String> postParamsMap = new HashMap<>();
        Observable<BaseResponse<List<ProductEntity>>> observable = mFindApiService.getHotRecommandByRxJava("/b2b/reading/app/hot-recommend", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 获取轮播图
     */
    public Disposable getBanner(Map<String, String> params, NetworkCallback<CommonDataResponse<List<BannerEntity>>> networkCallback) {
        // The caller builds the banner parameters. The Observable is named call here but is used
        // like the others.
        Observable<CommonDataResponse<List<BannerEntity>>> call = mFindApiService.getBanner("/b2b/common/app/carouse-pap", mNetworkManager.requestParams(params));
        return mNetworkManager.requestByRxJava(call, networkCallback);
    }

    /**
     * 蓝思推荐
     */
    public Disposable reqLexileRecommand(NetworkCallback<BaseDataResponse<List<ProductEntity>>> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        // If no sid is stored, the default "" is sent, so the sid key is always present in the
        // request.
        postParamsMap.put("sid", SPUtils.getString("sid", ""));
        Observable<BaseDataResponse<List<ProductEntity>>> observable
                = mFindApiService.getLexileRecommandByRxJava("/b2b/reading/app/lexile-recommend", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 蓝思推荐-更多
     */
    public Disposable reqLexileRecommandMore(int pageNo, NetworkCallback<BaseDataResponse<List<ProductEntity>>> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        // pageNo is sent as given, with no lower bound checked here; page 2 becomes "2". Whether
        // pages start at 0 or 1 is up to the server.
        postParamsMap.put("pageNo", pageNo + "");
        postParamsMap.put("sid", SPUtils.getString("sid", ""));
        Observable<BaseDataResponse<List<ProductEntity>>> observable
                = mFindApiService.getLexileRecommandMoreByRxJava("/b2b/reading/app/lexile-recommend-more",
                mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 主题推荐
     */
    public Disposable reqThemeRecommand(NetworkCallback<BaseDataResponse<List<ProductEntity>>> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        postParamsMap.put("sid", SPUtils.getString("sid", ""));
        // Uses the same sid-only parameters as reqLexileRecommand but a different endpoint.
        Observable<BaseDataResponse<List<ProductEntity>>> observable
                = mFindApiService.getThemeRecommandByRxJava("/b2b/reading/app/theme-recommend", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * productList
     */
    public Disposable reqProductList(int pageNo, NetworkCallback<BaseDataResponse<List<ProductEntity>>> networkCallback) {
        Map<String, String> postParamsMap = new HashMap<>();
        postParamsMap.put("sid", SPUtils.getString("sid", ""));
        // Insertion order does not matter because HashMap keeps no order, and both keys are always
        // present.
        postParamsMap.put("pageNo", pageNo + "");
        Observable<BaseDataResponse<List<ProductEntity>>> observable
                = mFindApiService.getProductListByRxJava("/b2b/reading/app/getProductList", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    //查询是否做过自测
    public Disposable reqIsDoLexile(NetworkCallback<BaseDataResponse<Object>> networkCallback) {
        HashMap<String, String> postParamsMap = new HashMap<>();
        // The response is typed as Object, so the caller must check the data's runtime type before
        // using it.
        Observable<BaseDataResponse<Object>> observable
                = mFindApiService.isDoLexileByRxJava("/b2b/reading/app/is-do-lexile", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }

    /**
     * 查询自测状态
     */
    public Disposable reqIsShowReport(NetworkCallback<BaseDataResponse<LexileStageEnty>> networkCallback) {
        HashMap<String, String> postParamsMap = new HashMap<>();
        // Sends no parameters of its own. The reply is parsed as LexileStageEnty.
        Observable<BaseDataResponse<LexileStageEnty>> observable
                = mFindApiService.isShowReportByRxJava("/b2b/reading/lexile/evaluation-status", mNetworkManager.requestParams(postParamsMap));
        return mNetworkManager.requestByRxJava(observable, networkCallback);
    }
}
