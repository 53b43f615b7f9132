/*
 * Second step of the password reset: collects a new password twice and sends it with the phone
 * number and verification code received from ForgetPasswdActivity. The layout binds to this
 * activity and to registerConfimBean. listenPasswd keeps the isNormal flag current, and
 * confirmRegister sends the request through ForgetConfirmVModel. The IForgetConfirmView callbacks
 * showError and confirmPwd close the progress indicator.
 */
package com.ixleria.shuangyu.guide.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ForgetConfirmBinding;
import com.ixleria.shuangyu.guide.entity.RegisterConfimBean;
import com.ixleria.shuangyu.guide.viewmodel.ForgetConfirmVModel;

public class ForgetConfirmActivity extends BaseActivity implements IForgetConfirmView {

    private RegisterConfimBean registerConfimBean;
    private ForgetConfirmVModel forgetConfirmVModel;
    private ForgetConfirmBinding binding;
    private String phone;
    private String valicode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are put by ForgetPasswdActivity.gotoNext; they are read once and sent
        // unchanged with the new password.
        phone = getIntent().getStringExtra("mobile");
        valicode = getIntent().getStringExtra("valicode");
        binding = DataBindingUtil.setContentView(this, R.layout.forget_confirm);
        registerConfimBean = new RegisterConfimBean();
        binding.setActivity(this);
        binding.setRegisterbean(registerConfimBean);
        forgetConfirmVModel = new ForgetConfirmVModel(this);
    }

    public void listenPasswd() {
        // isNormal becomes true only when both fields are non-empty, identical and 6 to 16
        // characters long. For example, abc123 entered twice passes, abc12 twice fails on length,
        // and abc123 with abc124 fails on match.
        if (!registerConfimBean.passwd.get().equals("")
                && !registerConfimBean.confimPasswd.get().equals("")
                && registerConfimBean.passwd.get().equals(registerConfimBean.confimPasswd.get())
                && registerConfimBean.passwd.get().length()>=6
                && registerConfimBean.passwd.get().length()<=16) {
            registerConfimBean.isNormal.set(true);
        } else {
            registerConfimBean.isNormal.set(false);
        }
    }

    public void confirmRegister() {
        // The progress indicator shown here is closed by showError or confirmPwd.
        showLoadingProgress();
        forgetConfirmVModel.forgetPwd(phone, registerConfimBean.passwd.get(), valicode);
    }

    public void goBack() {
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String message, boolean show) {
        // Only errors flagged with show close the progress indicator; the toast appears either
        // way.
        if (show) {
            disLoadingProgress();
        }
        showToast(message);
    }

    @Override
    public void confirmPwd() {
        disLoadingProgress();
        // Finishing returns past the whole reset flow, since ForgetPasswdActivity already finished
        // itself when it opened this screen.
        finish();
    }
}
