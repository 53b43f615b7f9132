/*
 * Registers a user from a library public account, a phone number, a verification code and
 * agreement consent, with RegisterVModel doing the requests. The view model reports back through
 * IRegisterView: changeValicodeState starts the resend countdown, resetValicode stops it,
 * showError shows a message, and registerSuccess shows a dialog that leads to LoginActivity. All
 * form state lives in registerBean, which is bound to the layout whose actions call sendValicode,
 * changeProtocol, registerNext, openDes and seeProtocol.
 */
package com.ixleria.shuangyu.guide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.RegisterActivityBinding;
import com.ixleria.shuangyu.guide.entity.RegisterBean;
import com.ixleria.shuangyu.guide.viewmodel.RegisterVModel;
import com.ixleria.shuangyu.widget.RegisterDesDialog;
import com.ixleria.shuangyu.widget.RegisterSuccessTipDialog;


public class RegisterActivity extends BaseActivity implements IRegisterView {

    private RegisterActivityBinding binding;

    private RegisterBean registerBean;

    private RegisterDesDialog registerDesDialog;

    private RegisterSuccessTipDialog registerSuccessTipDialog;

    private volatile boolean isResetState = false;

    private RegisterVModel registerVModel;

    private static final int TIME = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.register_activity);
        registerBean = new RegisterBean();
        binding.setRegisterBean(registerBean);
        // Starts the library account as an empty string, which is the value sendValicode and
        // registerNext test for before anything is typed.
        registerBean.setMuseum("");
        binding.setActivity(this);
        registerVModel = new RegisterVModel(this);
    }

    //返回
    public void goBack() {
        finish();
    }

    //发送验证码
    public void sendValicode() {
        if (registerBean.getMuseum().equals("")) {
            showToast("请录入图书馆公共账号");
        } else if ("".equals(registerBean.getPhone())) {
            showToast("请录入手机号");
        } else if (registerBean.getPhone().length() != 11) {
            showToast("请正确录入手机号");
        } else {
            showLoadingProgress();
            // Sends the library account together with the phone for the code request.
            registerVModel.checkValicode(registerBean.getMuseum(),registerBean.getPhone());
        }
    }

    @Override
    public void changeValicodeState() {
        disLoadingProgress();
        registerBean.setBtnEnable(false);
        isResetState = false;
        // Runs the same countdown as the phone login screen: "60 s" down to "1 s", one step per
        // second, ended early when resetValicode sets the flag. Clearing the flag first keeps an
        // earlier stop from cancelling this run.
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

    //切换用户协议选择状态
    public void changeProtocol() {
        // Flips consent, and registerNext refuses to continue while it is unset.
        registerBean.setSelected(!registerBean.isSelected());
    }

    //下一步
    public void registerNext() {
        if (registerBean.getMuseum().equals("")){
            showToast("请录入图书馆公共账号");
        } else if ("".equals(registerBean.getPhone())) {
            showToast("请录入手机号");
        } else if (registerBean.getPhone().length() != 11) {
            showToast("请正确录入手机号");
        } else if (TextUtils.isEmpty(registerBean.getValicode())){
            showToast("请录入验证码");
        } else if (!registerBean.isSelected()) {
            showToast("请先选择用户服务协议");
        } else {
            showLoadingProgress();
            // Only the phone and code go to ensureOpt, because the library account was already
            // used for the code request.
            registerVModel.ensureOpt(registerBean.getPhone(),registerBean.getValicode());
            // The total time is reset as soon as the request is sent, before its result is known.
            ShuangYuApplication.setTotalTime(0);
        }
    }

    public void openDes() {
        registerDesDialog = new RegisterDesDialog(this);
        registerDesDialog.show();
        VdsAgent.showDialog((Dialog) registerDesDialog);
    }

    @Override
    public void showToast(String desStr) {
        // Uses the application context with a short duration and reports the toast to VdsAgent.
        Toast toast = Toast.makeText(getApplicationContext(), desStr, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String desStr, boolean isShowDialog) {
        if (isShowDialog) {
            disLoadingProgress();
        }
        showToast(desStr);
    }

    @Override
    public void registerSuccess() {
        disLoadingProgress();
        registerSuccessTipDialog = new RegisterSuccessTipDialog(this);
        registerSuccessTipDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                registerSuccessTipDialog.dismiss();
                // Opens LoginActivity without finishing this screen, so this screen stays on the
                // back stack.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            }
        });
        registerSuccessTipDialog.show();
        VdsAgent.showDialog((Dialog) registerSuccessTipDialog);
    }

    @Override
    public void resetValicode() {
        isResetState = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResetState = true;
        // Any dialogs still showing are dismissed as the activity goes away.
        if (registerDesDialog != null && registerDesDialog.isShowing()) {
            registerDesDialog.dismiss();
        }
        if (registerSuccessTipDialog != null && registerSuccessTipDialog.isShowing()) {
            registerSuccessTipDialog.dismiss();
        }
    }

    public void seeProtocol() {
        Intent agreement = new Intent(this, RegisterProtocolActivity.class);
        agreement.putExtra("title", "示例双语阅读用户服务协议");
        agreement.putExtra("url", ApiConfig.getInstance().getH5Url("http://m.readingapp.example/user/agreement1"));
        startActivity(agreement);
    }

}
