/*
 * Reads and updates the user's profile, uploads a head image and adds head score, all through the
 * base API service, with each subscription registered by addRequest under its url. The upload
 * builds a multipart form by hand instead of sending the parameter map directly.
 */
package com.ixleria.shuangyu.mine.request;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.model.BaseRequestModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.callback.NetworkCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoRequest extends BaseRequestModel {

    public <T> void getUserInfo(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().getUserInfo(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);
    }


    public void uploadUserHead(String url, Map<String, String> rawParam, File file, NetworkCallback<BaseModel<Object>> networkCallback) {
        // The sid, app_id and sign parts are read from requestParams's output, not the raw map, so
        // they must be present after processing; no other raw entries become form parts.
        Map<String, String> param = networkManager.requestParams(rawParam);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("clientType", "15")
                .addFormDataPart("sid", param.get("sid"))
                .addFormDataPart("app_id", param.get("app_id"))
                .addFormDataPart("sign", param.get("sign"));
        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //添加文件
        builder.addFormDataPart("file", file.getName(), body);
        // Only the parts are passed on, so the builder's FORM type is dropped, while each part
        // still carries the Content-Disposition header addFormDataPart gave it.
        List<MultipartBody.Part> imgs = builder.build().parts();

        Observable<BaseModel<Object>> observable = networkManager.getBaseApiService().uploadImage(url, imgs);
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);
    }

    private RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    public <T> void updateUserInfo(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().updateUserInfo(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }

    /**
     * Same flow as updateUserInfo, through the addHeadScore interface method.
     */
    public <T> void addHeadScore(String url, Map param, NetworkCallback<T> networkCallback) {
        Observable<BaseModel<T>> observable = networkManager.getBaseApiService().addHeadScore(url, networkManager.requestParams(param));
        addRequest(networkManager.requestByRxJava(observable, networkCallback), url);

    }
}
