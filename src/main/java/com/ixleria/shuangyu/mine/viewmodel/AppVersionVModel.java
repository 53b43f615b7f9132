/*
 * Checks for the latest app version, reads forced-update settings and downloads the update APK.
 * Both checks do nothing if no listener was given. appVersionEntity is shared: checkAppVersion
 * replaces it with the server's object, while forcedUpdateInfo copies only appType and
 * isForcedUpdate into whatever instance is current. The download runs on a new thread and reports
 * through its own OnProgressUpdateListener.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.mine.entity.model.AppVersionEntity;
import com.ixleria.shuangyu.mine.request.AppVersionRequest;
import com.ixleria.shuangyu.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class AppVersionVModel {
    private AppVersionRequest appVersionRequest;
    private OnVersionResponseListener onVersionResponseListener;

    public AppVersionEntity appVersionEntity;

    public AppVersionVModel( OnVersionResponseListener onVersionResponseListener) {
        appVersionRequest = new AppVersionRequest();
        this.onVersionResponseListener =onVersionResponseListener;
        // Starts non-null so that forcedUpdateInfo can write its two fields even if
        // checkAppVersion has not succeeded yet.
        appVersionEntity=new AppVersionEntity();
    }

    /**
     * 检查软件新版本
     */
    public void checkAppVersion(){
        // Without a listener no result could be delivered, so no request is made.
        if(onVersionResponseListener==null){
            return;
        }
        appVersionRequest.getAppVersion("/app/latest_ver", null, new NetworkCallback<BaseModel<AppVersionEntity>>() {
            @Override
            public void onSuccess(BaseModel<AppVersionEntity> model) {
                // A model with code "0" replaces appVersionEntity before the listener is told, so
                // the listener and later readers of the field see the same object.
                if (model!=null&&"0".equals(model.code)){
                    appVersionEntity=model.obj;
                    onVersionResponseListener.updateVersionInfo(appVersionEntity);
                }else {
                    onVersionResponseListener.showError(CommonUtils.getMsgByNetCode(model.code,model.message));
                }
            }
            @Override
            public void onFailure(CommonException exception) {
                onVersionResponseListener.showError(exception.getMessage());
            }
        });
    }

    public void forcedUpdateInfo(){
        if(onVersionResponseListener==null){
            return;
        }

        Map<String,String> params=new HashMap<>();
        params.put("clientType", "15");
        appVersionRequest.forcedUpdateInfo("/b2b/common/app/up-android", params, new NetworkCallback<CommonDataResponse<AppVersionEntity>>() {
            @Override
            public void onSuccess(CommonDataResponse<AppVersionEntity> model) {
                // On success the two settings are merged into the current entity. Every branch,
                // including failure, still calls forcedUpdateInfo, so the listener always gets a
                // signal to continue and reads whatever appVersionEntity holds at that point.
                if (model!=null&&model.getCode() == 0){
                    appVersionEntity.appType = model.getData().appType;
                    appVersionEntity.isForcedUpdate = model.getData().isForcedUpdate;
                    onVersionResponseListener.forcedUpdateInfo();
                }else {
                   onVersionResponseListener.forcedUpdateInfo();
                }
            }
            @Override
            public void onFailure(CommonException exception) {
                onVersionResponseListener.forcedUpdateInfo();
            }
        });
    }

    /**
     * 下载 更新 APK
     */
    public void downLoadApk(final String path, final OnProgressUpdateListener onProgressUpdateListener) {
        // Starts a plain Thread, so loadResourceApk runs off the calling thread and this method
        // returns immediately.
        new Thread() {
            @Override
            public void run() {
                appVersionRequest.loadResourceApk(path, onProgressUpdateListener, "shuangyu");
            };
        }.start();
    }


    /**
     * 检查版本 监听
     */
    public interface OnVersionResponseListener {
        void  updateVersionInfo(AppVersionEntity model);
        void forcedUpdateInfo();
        void showError(String msg);
    }

    /**
     * 下载更新 监听
     */
    public interface OnProgressUpdateListener {
        void updateProgress(String msg);
        void onSuccess(String msg);
        void onFailure();
    }
}
