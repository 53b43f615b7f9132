/*
 * Downloads files through the download manager's Retrofit service and saves them with FileUtils.
 * Each request is enqueued asynchronously. A usable body goes to FileUtils together with the
 * caller's callback, so the save step reports the outcome. A missing body or a failed call reports
 * 3 through onSuccess. loadResource saves a resource package under the product name, and
 * loadResourcePic saves an image that keeps the URL's extension.
 */
package com.ixleria.shuangyu.base.download;

import android.util.Log;

import com.ixleria.shuangyu.api.BaseApiService;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;

import net.ixleria.lib.net.DownLoadManager;
import net.ixleria.lib.net.callback.NetworkCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资源下载类
 */
public class DownLoadRequest {

    private static final String TAG = "DownLoadRequest";
    // 下载管理类
    private DownLoadManager downLoadManager = DownLoadManager.getInstance(Global.getContext());
    /**
     * The service is taken from the manager once, when each DownLoadRequest is constructed.
     */
    private BaseApiService downLoadService = downLoadManager.getBaseApiService();

    // 下载资源包，失败时回调 3
    public void loadResource(String url, final NetworkCallback networkCallback, final String productName) {
        // enqueue returns at once; the callbacks below run when the download completes or fails.
        downLoadService.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A body whose length is zero or unknown is treated as a failure and not saved;
                // OkHttp reports an unknown length as -1.
                if (response != null && response.body() != null && response.body().contentLength() > 0) {
                    FileUtils.saveFile(response.body(), productName, networkCallback);
                } else {
                    if (response != null && response.body() != null) {
                        // The unused body is closed so its connection is released.
                        response.body().close();
                    }
                    // Failure is reported as the value 3 through onSuccess, not through an error
                    // callback, so callers must check the value.
                    networkCallback.onSuccess(3);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TAG", "下载文件失败onFailure " + productName);
                networkCallback.onSuccess(3);
            }
        });
    }

    //下载图片
    public void loadResourcePic(final String url, final NetworkCallback networkCallback, final String productName) {
        downLoadService.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "loadResourcePic==>onResponse...threadName=" + Thread.currentThread().getName());
                // Unlike loadResource, any non-null body is saved here, even one of zero or
                // unknown length.
                if (response != null && response.body() != null) {
                    // The file extension is everything from the URL's last dot onward, for example
                    // ".png". It is empty when no dot follows the last slash.
                    FileUtils.savePicFile(response.body(), productName, FileUtils.urlSuffix(url), networkCallback);
                } else {
                    Log.d(TAG, "loadResourcePic==>onResponse...DOWNLOAD_FAILURE");
                    networkCallback.onSuccess(3);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "loadResourcePic==>onFailure...DOWNLOAD_FAILURE");
                // A network error gets the same result 3 as a missing body.
                networkCallback.onSuccess(3);
            }
        });
    }
}
