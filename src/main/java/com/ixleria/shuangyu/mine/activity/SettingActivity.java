/*
 * Drives the settings screen: onCreate builds a data-bound SettingBean holding cache size, version
 * label and a masked phone number, and the layout calls the public methods such as bindPhone,
 * clearCache, updateVersion and exitLogin. A version check runs through AppVersionVModel, whose
 * response listener opens VersionTipDialog. That dialog's callback starts the APK download, and
 * the progress listener feeds UpdateVersionDialog on the UI thread. Logout goes through
 * SettingVModel, which reports back via the ISettingView methods exitSuccess and showError. A
 * static weak reference lets other code close the current instance through finishSelf.
 */
package com.ixleria.shuangyu.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.SettingActivityBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.iview.ISettingView;
import com.ixleria.shuangyu.mine.entity.SettingBean;
import com.ixleria.shuangyu.mine.entity.model.AppVersionEntity;
import com.ixleria.shuangyu.mine.event.RxUserInfoEvent;
import com.ixleria.shuangyu.mine.view.UpdateVersionDialog;
import com.ixleria.shuangyu.mine.view.VersionTipDialog;
import com.ixleria.shuangyu.mine.viewmodel.AppVersionVModel;
import com.ixleria.shuangyu.mine.viewmodel.SettingVModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DataCleanManager;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;

import java.lang.ref.WeakReference;

import net.ixleria.lib.net.utils.TextUtil;

public class SettingActivity extends BaseActivity implements ISettingView {

    private SettingActivityBinding binding;
    private SettingBean settingBean;
    private SettingVModel settingVModel;
    /**
     * Created lazily on the first download and then reused, so it stays null until
     * versionCallback.updateVersion runs.
     */
    private UpdateVersionDialog updateVersionDialog;
    /**
     * Created lazily on the first status "2" response and reused afterwards; onDestroy null-checks
     * it for that reason.
     */
    private VersionTipDialog versionTipDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.setting_activity);
        settingBean = new SettingBean();
        // The cache size is read once here and recomputed only after clearCache confirms.
        settingBean.cacheSize.set(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        settingBean.versionName.set("双语 v" + DeviceUtil.getVersionName(getApplicationContext()));
        binding.setSettingBean(settingBean);
        binding.setActivity(this);
        // The activity is passed as the ISettingView, so logout results come back through
        // exitSuccess or showError.
        settingVModel = new SettingVModel(this);
        // Each new instance overwrites the static reference, so finishSelf always targets the most
        // recently created screen.
        settingActivityWeak = new WeakReference<>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The number is re-read on every resume, so a change made in BindPhoneActivity shows on
        // return.
        hidePhone();
    }

    private void hidePhone() {
        String phone = SPUtils.getString("user_mobile", "");
        if (!TextUtil.isEmpty(phone)) {
            // Keeps the first three digits and everything from index 7, e.g. "13812345678" becomes
            // "138****5678"; when nothing is stored, the previous value is left in place.
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            settingBean.phone.set(phone);
        }
    }

    /**
     * 返回键
     */
    public void goBack() {
        finish();
    }

    /**
     * 绑定/解绑手机号
     */
    public void bindPhone() {
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    /**
     * 修改密码
     */
    public void updatePwd() {
        startActivity(new Intent(this, UpdatePwdActivity.class));
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        CustomNoticeDialog customNoticeDialog = new CustomNoticeDialog(this, "确认清除缓存吗？", "取消", "确认", new CustomNoticeDialog.DialogBtnClickListener() {
            @Override
            public void confirm() {
                DataCleanManager.clearAllCache(getApplicationContext());
                // The size is recomputed instead of being set to zero, so the label shows whatever
                // cache remains.
                settingBean.cacheSize.set(DataCleanManager.getTotalCacheSize(getApplicationContext()));
            }

            @Override
            public void cancel() {

            }
        });
        customNoticeDialog.show();
        VdsAgent.showDialog((Dialog) customNoticeDialog);
    }

    /**
     * 更新版本
     */
    AppVersionVModel appVersionVModel;

    public void updateVersion() {
        // The instance is stored in a field because the download started later from
        // versionCallback must go through this same AppVersionVModel.
        appVersionVModel = new AppVersionVModel(onVersionResponseListener);
        appVersionVModel.checkAppVersion();
        // Records a collection entry stamped with the current time alongside each check.
        DbHelper.getInstance(this).addDataCollection(66071000,
                System.currentTimeMillis(), 0, 0);

    }

    public VersionTipDialog.VersionCallback versionCallback = new VersionTipDialog.VersionCallback() {
        @Override
        public void updateVersion(String apkUrl) {
            if (updateVersionDialog == null) {
                updateVersionDialog = new UpdateVersionDialog(SettingActivity.this);
            }
            // Depends on appVersionVModel having been set by updateVersion, which is the only way
            // this dialog gets opened.
            appVersionVModel.downLoadApk(apkUrl, onProgressUpdateListener);
            updateVersionDialog.show();
            VdsAgent.showDialog((Dialog) updateVersionDialog);
            // The tip dialog closes only after the progress dialog is up, so the screen never
            // shows neither of them.
            versionTipDialog.dismiss();
        }

        @Override
        public void laterUpdate() {
            versionTipDialog.dismiss();
        }

        @Override
        public void exitApp() {
            versionTipDialog.dismiss();
            finish();
            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
            // Finishes this screen and hands MainActivity an "exit" extra; what happens next is up
            // to MainActivity.
            intent.putExtra("exit", "exit");
            startActivity(intent);
        }
    };


    /**
     * 版本更新信息
     */
    AppVersionVModel.OnVersionResponseListener onVersionResponseListener = new AppVersionVModel.OnVersionResponseListener() {
        @Override
        public void showError(String msg) {
            showToast(msg);
        }

        @Override
        public void updateVersionInfo(AppVersionEntity appVersionEntity) {

            // The status arrives as a string; values other than "0", "1" and "2" fall through with
            // no feedback to the user.
            switch (appVersionEntity.status) {
                case "0":
                case "1":
                    showToast("您已是最新版本！");
                    break;
                case "2":
                    // Because it is built only once, later checks reuse the dialog created from
                    // the first response.
                    if (versionTipDialog == null) {
                        versionTipDialog = new VersionTipDialog(SettingActivity.this, appVersionEntity, versionCallback);
                    }
                    versionTipDialog.show();
                    VdsAgent.showDialog((Dialog) versionTipDialog);
                    break;
            }
        }

        /**
         * 强制更新处理
         */
        @Override
        public void forcedUpdateInfo() {
        }
    };


    private int progress = 0;

    /**
     * 下载进度监听
     */
    private AppVersionVModel.OnProgressUpdateListener onProgressUpdateListener = new AppVersionVModel.OnProgressUpdateListener() {
        @Override
        public void onSuccess(final String filePath) {
            // Download callbacks may arrive off the main thread, so every dialog update is posted
            // to the UI thread.
            SettingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forces the bar to 100 before installing, since the last reported step may
                    // have been lower.
                    updateVersionDialog.updateProgress(100);
                    CommonUtils.install(filePath, SettingActivity.this);
                }
            });
        }

        @Override
        public void updateProgress(final String progressStr) {
            SettingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // progressStr must be a plain integer string, e.g. "42" sets the bar to 42.
                    updateVersionDialog.updateProgress(Integer.parseInt(progressStr));
                }
            });
        }

        @Override
        public void onFailure() {
            SettingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("请重新下载");
                    progress = 0;
                    updateVersionDialog.dismiss();
                    if (isFinishing() || isDestroyed()) return;
                    // Re-shows the tip dialog so the user can start the download again; it exists
                    // here because downloads start only from its callback.
                    versionTipDialog.show();
                    VdsAgent.showDialog((Dialog) versionTipDialog);
                }
            });
        }
    };

    /**
     * 退出登录
     */
    public void exitLogin() {
        CustomNoticeDialog customNoticeDialog = new CustomNoticeDialog(this, "确认退出登录吗？", "取消", "退出", new CustomNoticeDialog.DialogBtnClickListener() {
            @Override
            public void confirm() {
                // The loading indicator stays up until exitSuccess finishes the screen or
                // showError is called with isFinish true.
                showLoadingProgress();
                settingVModel.logout();
            }

            @Override
            public void cancel() {

            }
        });
        customNoticeDialog.show();
        VdsAgent.showDialog((Dialog) customNoticeDialog);
    }

    /**
     * 关于我们
     */
    public void aboutMe() {
        startActivity(new Intent(this, AboutMeActivity.class));
    }


    /**
     * 退出登录成功
     */
    @Override
    public void exitSuccess() {
        RxUserInfoEvent rxUserInfoEvent = new RxUserInfoEvent();
        rxUserInfoEvent.setAction(2);
        // Subscribers on the bus receive the logout as an RxUserInfoEvent with action 2 before
        // this screen closes.
        RxBus.getDefault().post(rxUserInfoEvent);
        finish();
    }

    /**
     * 显示toast
     */
    @Override
    public void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }


    @Override
    public void showError(String error, boolean isFinish) {
        if (isFinish) {
            // Only errors that end an operation hide the loading indicator; other errors just show
            // a toast.
            disLoadingProgress();
        }
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed here so they are not left attached to a destroyed activity
        // window.
        if (versionTipDialog != null && versionTipDialog.isShowing()) {
            versionTipDialog.dismiss();
        }
        if (updateVersionDialog != null && updateVersionDialog.isShowing()) {
            updateVersionDialog.dismiss();
        }
    }

    public static WeakReference<SettingActivity> settingActivityWeak;

    public static void finishSelf(){
        // The screen closes only while the last instance is still reachable; otherwise the call
        // does nothing.
        if(settingActivityWeak != null && settingActivityWeak.get() != null){
            settingActivityWeak.get().finish();
        }
    }
}
