/*
 * Checks the app version and forced-update info through the base API service, registering each
 * subscription with addRequest under its url, and downloads a resource file with Retrofit's
 * enqueue. A usable download is written on a new thread by FileUtils, which reports progress to
 * the listener; an empty, bodyless or failed response goes to the listener's onFailure instead.
 */
package com.ixleria.shuangyu.mine.request;

import android.util.Log;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;
import com.ixleria.shuangyu.mine.viewmodel.AppVersionVModel;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.DownLoadManager;
import net.ixleria.lib.net.callback.NetworkCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppVersionRequest extends BaseRequestModel {

    private DownLoadManager downLoadManager;

    public AppVersionRequest() {

        // The download manager is fetched once per instance with the global context, before any
        // loadResourceApk call uses it.
        downLoadManager = DownLoadManager.getInstance(Global.getContext());

    }

    public <T> void getAppVersion(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().getAppVersion(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }

    public <T> void forcedUpdateInfo(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().forcedUpdateInfo(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }

    public void loadResourceApk(final String url, final AppVersionVModel.OnProgressUpdateListener networkCallback, final String productName) {
        Call<ResponseBody> call = downLoadManager.getBaseApiService().downloadFile(url);
        Log.e("TAG", "下载文件开始2:" + url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                Log.e("TAG", "下载文件开始");
                // OkHttp reports -1 for an unknown length, so a response without a Content-Length
                // takes the failure branch just like one with zero bytes; Retrofit also leaves
                // body null on a non-2xx reply.
                if (response != null && response.body() != null && response.body().contentLength() > 0) {
                    // The body is read and written to disk on a separate thread, keeping this
                    // blocking work off the thread that delivers the callback.
                    new Thread() {
                        @Override
                        public void run() {
                            // The file extension is taken from the url, starting at its last dot;
                            // it is empty when no dot follows the last slash.
                            FileUtils.saveResourceFileWithProgress(response.body(), productName, FileUtils.urlSuffix(url), networkCallback);
                        }
                    }.start();
                } else {
                    if (response != null && response.body() != null) {
                        // Closing the unused body releases its connection before failure is
                        // reported.
                        response.body().close();
                    }
                    networkCallback.onFailure();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TAG", "下载文件开始1");
                // A network error before any response reaches the listener the same way as an
                // empty body does.
                networkCallback.onFailure();
            }

        });

    }


}
