/*
 * Lets the user enter a phone number, request a verification code and bind the number.
 * BindPhoneVModel does the requests and reports back through the IBindPhoneView methods.
 * ForgetBean holds observable fields bound to the layout: phone, code, the countdown label and
 * whether the code button is enabled. Sending a code starts a 60-second background countdown that
 * updates the label once a second. resetValicode sets isResetState so the countdown stops early
 * and the button comes back.
 */
package com.ixleria.shuangyu.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.PhoneBindActivityBinding;
import com.ixleria.shuangyu.guide.entity.ForgetBean;
import com.ixleria.shuangyu.mine.activity.iview.IBindPhoneView;
import com.ixleria.shuangyu.mine.viewmodel.BindPhoneVModel;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.SoftKeyBoardListener;
import com.ixleria.shuangyu.utils.UIHandler;

import net.ixleria.lib.net.utils.TextUtil;

/**
 * 功能：绑定手机，验证码发送
 */
public class BindPhoneActivity extends BaseActivity implements IBindPhoneView{

    private PhoneBindActivityBinding binding;
    private ForgetBean forgetBean;
    /**
     * Read by the countdown thread on each tick. resetValicode sets it to true, and sendValicode
     * clears it before starting a new countdown.
     */
    private volatile boolean isResetState = false;//重置设置

    private BindPhoneVModel bindPhoneVModel;

    /**
     * Countdown length in seconds, one tick per sleep(1000).
     */
    private static final int TIME = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化
        binding = DataBindingUtil.setContentView(this, R.layout.phone_bind_activity);
        binding.setActivity(this);
        forgetBean = new ForgetBean();
        // forgetNext calls trim on phone and valicode, so both start as empty strings rather than
        // unset.
        forgetBean.codeStr.set("获取验证码");
        forgetBean.isValicodeEnable.set(true);
        forgetBean.phone.set("");
        forgetBean.valicode.set("");
        binding.setBean(forgetBean);
        bindPhoneVModel = new BindPhoneVModel(this);
        //输入框自动聚焦
        UIHandler.postDelay2UI(new Runnable() {
            @Override
            public void run() {
                SoftKeyBoardListener.showKeyBoard(BindPhoneActivity.this, binding.phoneEt);
            }
        },300);
    }

    /**
     * 点击获取验证码
     */
    public void sendValicode(){
        // Only the length is checked: any 11-character value passes, while a 10-character value
        // shows the error toast.
        if (!TextUtil.isEmpty(forgetBean.phone.get()) && forgetBean.phone.get().length() == 11){
            isResetState = false;
            // The button is disabled before the countdown and the request start, and is re-enabled
            // only when the countdown thread finishes.
            forgetBean.isValicodeEnable.set(false);
            changeValicodeState();
            bindPhoneVModel.requestSendValicode(forgetBean.phone.get());
        }else{
            showToast("请输入正确的手机号码");
        }
    }

    /**
     * 改变验证码状态
     */
    public void changeValicodeState(){
        new Thread(){
            @Override
            public void run() {
                int time = TIME;
                while(time > 0){
                    // On reset, time becomes -1 and continue skips the sleep, so the loop exits at
                    // once and the label is restored without waiting.
                    if (isResetState){
                        time = -1;
                        continue;
                    }else{
                        // Because of the post-decrement, the label shows "60 s" first and counts
                        // down to "1 s", then the loop ends after the sixtieth tick.
                        forgetBean.codeStr.set(time-- + " s");
                    }
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                forgetBean.codeStr.set("获取验证码");
                forgetBean.isValicodeEnable.set(true);
            }
        }.start();
    }

    /**
     * 点击下一步
     */
    public void forgetNext() {
        if (!TextUtil.isEmpty(forgetBean.phone.get().trim()) && forgetBean.phone.get().length() == 11) {
            if (TextUtil.isEmpty(forgetBean.valicode.get().trim())) {
                showToast("验证码不能为空");
                return;
            }
            showLoadingProgress();
            // Sends the trimmed new phone, the stored user_mobile value (defaulting to an empty
            // string) and the trimmed code.
            bindPhoneVModel.bindPhone(forgetBean.phone.get().trim(), SPUtils.getString("user_mobile", ""),
                    forgetBean.valicode.get().trim());
        } else {
            showToast("请输入正确的手机号码");
        }
    }

    /**
     * 点击返回，销毁当前activity
     */
    public void goBack(){
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String msg, boolean isSetProgressTimeOut) {
        // The loading progress is hidden only when the flag is set; the toast is always shown.
        if(isSetProgressTimeOut){
            disLoadingProgress();
        }
        showToast(msg);
    }

    @Override
    public void resetValicode() {
        isResetState = true;
    }

    @Override
    public void bindSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResetState = true;
    }

}
