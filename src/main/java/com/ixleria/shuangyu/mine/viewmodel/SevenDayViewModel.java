/*
 * Loads an advert's active detail and a book's product detail from the server, and sends a form
 * POST for a WeChat subscribe message. The two detail requests report to the single ResCallBack
 * set through setCallBack. Their Disposables are collected in an RxJavaRecycler so onDestroy can
 * cancel them together. The WeChat POST builds its own OkHttpClient, runs outside that recycler
 * and only logs its outcome. The success and failure paths of both detail requests call callBack,
 * so setCallBack must be called before they complete.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ixleria.shuangyu.base.download.BookDetailRequest;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBean;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;
import net.ixleria.lib.net.interceptor.HeaderInterceptor;
import net.ixleria.lib.net.interceptor.NetworkInterceptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class SevenDayViewModel {

    /**
     * Shared by every activeDetail call; it returns the Disposable that gets added to the
     * recycler.
     */
    private CommonRequestModel requestModel;
    /**
     * Collects the Disposable of each activeDetail and getBookDetail call, so onDestroy can cancel
     * any that are still running.
     */
    private RxJavaRecycler mRxJavaRecycler;

    public SevenDayViewModel() {
        mRxJavaRecycler = RxJavaRecycler.build();
        requestModel = new CommonRequestModel();
    }

    /**
     * Uses headMap twice: as request headers through HeaderInterceptor and as the source of the
     * form fields. A new client is built on every call, with full body logging only when the app
     * is debuggable. The call is not tracked by mRxJavaRecycler, so onDestroy does not cancel it,
     * and the caller gets no result back.
     */
    public void weiXinSendMsg(Context context, Map<String, String> headMap) {
        // 创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                //输出日志
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                //请求头参数
                .addInterceptor(new HeaderInterceptor(headMap))
                // 添加网络检测拦截器
                .addInterceptor(new NetworkInterceptor(context))

                .addNetworkInterceptor(new NetworkInterceptor(context))
                .build();

        // Each of the five keys read from headMap should be present with a non-null value, because
        // FormBody.Builder.add does not accept null. sid comes from SPUtils and is an empty string
        // when nothing is stored.
        FormBody formBody = new FormBody
                .Builder()
                .add("openid", headMap.get("openid"))
                .add("template_id", headMap.get("template_id"))
                .add("scene", headMap.get("scene"))
                .add("action", headMap.get("action"))
                .add("reserved", headMap.get("reserved"))
                .add("sid", SPUtils.getString("sid", ""))
                .build();

        // The system property shuangyu.wx.subscribeBack overrides the target URL; when it is
        // unset, the literal default is used.
        Request request = new Request
                .Builder()
                .url(System.getProperty("shuangyu.wx.subscribeBack", "https://reading.example/wx/subscribe-back"))//请求的url (a setting, for a stand-in)
                .post(formBody)
                .build();

        //创建一个call对象,参数就是Request请求对象
        Call call = mOkHttpClient.newCall(request);

        //请求加入调度，这里是异步 回调
        call.enqueue(new Callback() {
            // Runs on an OkHttp worker thread for transport errors only; the failure is logged and
            // reported nowhere else.
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("失败 onFailure：" + e.getMessage());

            }

            // OkHttp also calls this for non-2xx codes. body().string() consumes and closes the
            // stream, so the body is read once into str before any logging.
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (null != response && null != response.body()) {
                    String str = new String(response.body().string());
                    Logger.d("成功 onResponse：" + response.protocol() + " " + response.code() + " " + response.message());
                    Logger.d("onResponse: responseStr=" + str);
                    if (response.code() == 200) {
                        TextUtils.isEmpty(str);
                    }
                }
            }
        });
    }

    /**
     * Posts advertId to the active-detail endpoint and receives the raw JSON as a String. The
     * anonymous TypeToken subclass keeps the generic type CommonDataResponse<ActiveAdDetailBean>
     * at runtime, so Gson can build the nested bean.
     */
    public void activeDetail(String advertId){
        HashMap<String, String> map = new HashMap<>();
        map.put("advertId",advertId);
        Disposable subscription = requestModel.commonPost(map,"/b2b/common/app/active-detail", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String s) {
                CommonDataResponse<ActiveAdDetailBean> response = new Gson().fromJson(s, new TypeToken<CommonDataResponse<ActiveAdDetailBean>>() {
                }.getType());
                // Code 0 means success, and the parsed data goes to callBack.
                if (response != null && response.getCode() == 0) {
                    callBack.activeDetailSucess(response.getData());

                } else {
                    // Any other code is turned into display text by getMsgByNetCode together with
                    // the server message. When Gson returns null, for example on an empty body,
                    // nothing is reported.
                    if(callBack != null && response != null){
                        callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Transport or parse failures from the request layer pass only the exception
                // message on.
                callBack.onError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(subscription);
    }

    /**
     * A new BookDetailRequest is built for each call, and isClass is passed through to it
     * unchanged.
     */
    public void getBookDetail(String productId, boolean isClass) {
        BookDetailRequest bookDetailRequest = new BookDetailRequest();
        Disposable subscription = bookDetailRequest.getBookDetail(productId, isClass, new NetworkCallback<BaseResponse<ProductDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ProductDetailEntity> baseResponse) {
                // Success needs both code 0 and a non-null obj. Code 0 with a null obj reports
                // "图书数据为空". Any non-zero code, say 5, reports getMsgByNetCode("5", message).
                if (baseResponse.getCode() == 0 && baseResponse.getObj() != null) {
                    callBack.getBookDetailSuccess(baseResponse.getObj());
                } else {
                    if (baseResponse.getCode() != 0) {
                        callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(baseResponse.getCode()), baseResponse.getMessage()));
                    } else {
                        callBack.onError("图书数据为空");
                    }

                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(subscription);
    }


    /**
     * Cancels the requests held by the recycler; the null check guards the field even though the
     * constructor always sets it.
     */
    public void onDestroy() {
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }


    /**
     * Receives the outcomes of activeDetail and getBookDetail; onError gets an already formatted
     * message for both the server-code path and the failure path.
     */
    public interface ResCallBack{
        void getBookDetailSuccess(ProductDetailEntity baseResponse);

        void onError(String message);

        void activeDetailSucess(ActiveAdDetailBean data);

    }

    /**
     * Holds only one listener; each call to setCallBack replaces the previous one.
     */
    private ResCallBack callBack;

    public void setCallBack(ResCallBack callBack){
        this.callBack = callBack;
    }

}
