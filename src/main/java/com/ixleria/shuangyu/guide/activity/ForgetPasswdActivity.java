/*
 * First step of the password reset: requests a verification code for a phone number and runs a
 * 60-second resend countdown. It then checks the code and opens ForgetConfirmActivity with the
 * number and code. Requests go through ForgetPwdVModel, and results come back through the
 * IForgetPwdView callbacks changeValicodeState, resetValicode, gotoNext and showError. forgetBean
 * is bound to the layout and holds the phone, code, button label and enabled flag.
 */
package com.ixleria.shuangyu.guide.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ForgetPasswdActivityBinding;
import com.ixleria.shuangyu.guide.entity.ForgetBean;
import com.ixleria.shuangyu.guide.viewmodel.ForgetPwdVModel;
import com.ixleria.shuangyu.utils.SPUtils;


public class ForgetPasswdActivity extends BaseActivity implements IForgetPwdView {

    /**
     * Countdown length in seconds, one tick per second.
     */
    private static final int TIME = 60;
    private ForgetBean forgetBean;
    private ForgetPasswdActivityBinding binding;
    private ForgetPwdVModel forgetPwdVModel;
    /**
     * Set by resetValicode or onDestroy to stop a running countdown at its next tick; cleared again
     * when a new countdown starts.
     */
    private volatile boolean isResetState = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.forget_passwd_activity);
        binding.setActivity(this);

        forgetBean = new ForgetBean();
        forgetBean.codeStr.set("获取验证码");
        // Prefills the number last stored under user_mobile, or an empty string.
        forgetBean.phone.set(SPUtils.getString("user_mobile", ""));
        forgetBean.valicode.set("");
        forgetBean.isValicodeEnable.set(true);

        binding.setBean(forgetBean);
        forgetPwdVModel = new ForgetPwdVModel(this);
    }

    public void goBack() {
        finish();
    }

    public void sendValicode() {

        if (TextUtils.isEmpty(forgetBean.phone.get())) {
            showToast("请录入手机号");
            return;
        }
        // Only the length is checked, so any 11 characters pass this step.
        if (forgetBean.phone.get().length() != 11) {
            showToast("请正确录入手机号");
            return;
        }

        showLoadingProgress();
        forgetPwdVModel.requestSendValicode(forgetBean.phone.get());

    }

    @Override
    public void changeValicodeState() {
        disLoadingProgress();
        // The button stays disabled until the countdown thread ends and re-enables it.
        forgetBean.isValicodeEnable.set(false);

        isResetState = false;

        Thread valicodeThread = new Thread() {
            @Override
            public void run() {
                // Counts i from 60 down to 1, showing 60 s through 1 s about a second apart. A
                // full run takes about 60 seconds before the label and button are restored.
                for (int i = TIME; i > 0; i--) {

                    // A reset breaks out after at most one more sleep, then falls through to the
                    // same restore steps as a finished countdown.
                    if (isResetState) {
                        break;
                    }

                    forgetBean.codeStr.set(String.valueOf(i) + " s");
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                forgetBean.codeStr.set("获取验证码");

                forgetBean.isValicodeEnable.set(true);

            }
        };
        valicodeThread.start();
    }

    public void forgetNext() {

        if (TextUtils.isEmpty(forgetBean.phone.get())) {
            showToast("请录入手机号");
            return;
        }
        if (forgetBean.phone.get().length() != 11) {
            showToast("请正确录入手机号");
            return;
        }
        // Only emptiness of the code is checked here; whether it is correct is left to valifyCode.
        if(forgetBean.valicode.get().equals("")){
            showToast("请输入正确的验证码");
            return;
        }

        showLoadingProgress();

        forgetPwdVModel.valifyCode(forgetBean.phone.get(), forgetBean.valicode.get());

    }

    @Override
    public void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String message, boolean show) {
        if (show) {
            disLoadingProgress();
        }
        showToast(message);
    }

    @Override
    public void gotoNext() {
        disLoadingProgress();
        Intent intent = new Intent(ForgetPasswdActivity.this, ForgetConfirmActivity.class);
        intent.putExtra("mobile", forgetBean.phone.get());
        intent.putExtra("valicode", forgetBean.valicode.get());
        // This screen finishes so that going back from the confirm step skips it.
        startActivity(intent);
        finish();
    }

    @Override
    public void resetValicode() {
        isResetState = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResetState = true;
    }
}
