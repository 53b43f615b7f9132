/*
 * Runs the phone-and-verification-code login screen, and skips it when a session id is already
 * stored. Layout actions call sendValicode and login, which check the fields held in registerBean
 * and hand them to PhoneLoginVModel. The view model answers through the IRegisterView callbacks
 * changeValicodeState, resetValicode, showError and registerSuccess. LOGIN_FROM records how the
 * user got in and is passed to MainActivity as the "from" extra, and a static weak reference lets
 * other login screens close this one.
 */
package com.ixleria.shuangyu.guide.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.PhoneLoginActivityBinding;
import com.ixleria.shuangyu.guide.entity.RegisterBean;
import com.ixleria.shuangyu.guide.viewmodel.PhoneLoginVModel;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.SPUtils;

import java.lang.ref.WeakReference;

import net.ixleria.lib.net.utils.TextUtil;

public class PhoneLoginActivity extends BaseActivity implements IRegisterView {

    private PhoneLoginActivityBinding binding;

    private RegisterBean registerBean;

    private volatile boolean isResetState = false;

    private PhoneLoginVModel phoneLoginVModel;

    private static final int TIME = 60;

    /**
     * Holds FROM_NOLANDING when a stored session is reused and FROM_LOGIN after a code login; toMainActivity sends it as
     * the "from" extra.
     */
    private int LOGIN_FROM = 0;
    private String lastPhone = "";

    /**
     * Static so that ReaderCardLoginActivity can close this screen through finishCurActivity
     * without keeping it alive.
     */
    public static WeakReference<PhoneLoginActivity> activityWeak;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtil.setStatusBarTransparent(this);
        binding = DataBindingUtil.setContentView(this, R.layout.phone_login_activity);
        binding.setActivity(this);
        registerBean = new RegisterBean();
        binding.setRegisterBean(registerBean);
        phoneLoginVModel = new PhoneLoginVModel(this);
        LOGIN_FROM = MainActivity.FROM_NOLANDING;
        // When a stored sid exists, this starts MainActivity and calls finish, but onCreate still
        // runs to its end, so the fields below are set either way.
        noLogin();
        activityWeak = new WeakReference<PhoneLoginActivity>(this);
        // This is the phone from the last successful login, which registerSuccess compares against
        // the phone that was just used.
        lastPhone = SPUtils.getString("user_mobile","");
        registerBean.setPhone(lastPhone);
    }

    @Override
    protected void onDestroy() {
        isResetState = true;
        if (activityWeak != null && activityWeak.get() == this) {
            // Once cleared, finishCurActivity finds no activity and does nothing.
            activityWeak.clear();
        }
        super.onDestroy();
    }

    //切换到账号登陆
    public void toUserNameLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    //发送验证码
    public void sendValicode() {
        if (TextUtils.isEmpty(registerBean.getPhone())) {
            showToast("请录入手机号");
        } else if (!registerBean.getPhone().startsWith("1") || registerBean.getPhone().length() != 11) {
            showToast("请正确录入手机号");
        } else {
            showLoadingProgress();
            phoneLoginVModel.checkValicode(registerBean.getPhone());
        }
    }

    //进行登录
    public void login() {
        if (TextUtils.isEmpty(registerBean.getPhone())) {
            showToast("请录入手机号");
        } else if (!registerBean.getPhone().startsWith("1") || registerBean.getPhone().length() != 11) {
            showToast("请正确录入手机号");
        } else if (TextUtils.isEmpty(registerBean.getValicode())) {
            showToast("请录入验证码");
        } else {
            showLoadingProgress();
            // Set just before the request so that toMainActivity passes FROM_LOGIN after a successful code
            // login.
            LOGIN_FROM = MainActivity.FROM_LOGIN;
            phoneLoginVModel.loginByPhone(registerBean.getPhone(), registerBean.getValicode());
        }
    }

    public void seeProtocol() {
        Intent agreement = new Intent(this, RegisterProtocolActivity.class);
        agreement.putExtra("title", "示例双语阅读用户服务协议");
        agreement.putExtra("url", ApiConfig.getInstance().getH5Url("http://m.readingapp.example/user/agreement1"));
        startActivity(agreement);
    }

    //读者证登录
    public void readerCardLogin() {
        startActivity(new Intent(this, ReaderCardLoginActivity.class));
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_top_out);
    }

    @Override
    public void changeValicodeState() {
        disLoadingProgress();
        registerBean.setBtnEnable(false);
        isResetState = false;
        // Counts down once per second, showing "60 s" down to "1 s", then restores the button
        // label and enables it again. resetValicode stops it early, but the flag is checked once
        // per loop, so the stop takes effect within about a second. Clearing the flag first keeps
        // an earlier reset from cancelling this new countdown.
        new Thread() {
            @Override
            public void run() {
                int time = TIME;
                while (time > 0) {
                    if (isResetState) {
                        time = -1;
                    } else {
                        registerBean.setCodeStr(time-- + " s");
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }//while
                registerBean.setCodeStr("获取验证码");
                registerBean.setBtnEnable(true);
            }
        }.start();
    }

    @Override
    public void registerSuccess() {
        disLoadingProgress();
        // lastPhone was read in onCreate; logging in with a different number resets the
        // accumulated time, while the same number keeps it.
        if (!registerBean.getPhone().equals(lastPhone)) {//如果与上次登陆的手机号码不一致，时长清零
            ShuangYuApplication.setTotalTime(0);
        }
        toMainActivity();
    }

    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.from, LOGIN_FROM);
        startActivity(intent);
        finish();
    }

    private void noLogin() {
        if (!TextUtil.isEmpty(SPUtils.getString("sid", ""))) {
            LOGIN_FROM = MainActivity.FROM_NOLANDING;
            toMainActivity();
        }
    }

    @Override
    public void resetValicode() {
        isResetState = true;
    }

    @Override
    public void showError(String desStr, boolean isShowDialog) {
        if (isShowDialog) {
            disLoadingProgress();
        }
        showToast(desStr);
    }

    /**
     * Does nothing if no instance has registered itself, or if it was collected or cleared in
     * onDestroy.
     */
    public static void finishCurActivity() {
        if (activityWeak != null && activityWeak.get() != null) {
            activityWeak.get().finish();
        }
    }
}
