/*
 * Signs a user in with a phone number or user name and a password. The input is checked locally,
 * then handed to LoginVModel; on loginFinish the screen opens MainActivity and closes itself and
 * PhoneLoginActivity. The static weak reference activityWeak lets other screens close this one
 * through finishCurActivity without holding it in memory. LOGIN_FROM records how the screen was
 * reached and is passed to MainActivity as the extra from.
 */
package com.ixleria.shuangyu.guide.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.LoginActivityBinding;
import com.ixleria.shuangyu.guide.viewmodel.LoginVModel;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.SPUtils;

import java.lang.ref.WeakReference;

import net.ixleria.lib.net.utils.TextUtil;

public class LoginActivity extends BaseActivity implements ILoginView {

    private LoginActivityBinding loginBinding;
    private EditText phoneEt, pwdEt;
    private String lastPhone;
    private LoginVModel loginVModel;
    /**
     * 0 until onCreate sets it to FROM_NOLANDING; onNewIntent and login set it to FROM_LOGIN.
     */
    private int LOGIN_FROM = 0;

    public static WeakReference<LoginActivity> activityWeak;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceUtil.setStatusBarTransparent(this);

        // When the launch only brought an existing task to the front, this instance closes at once
        // and returns before any view or field is set up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        loginBinding = DataBindingUtil.setContentView(this, R.layout.login_activity);
        loginBinding.setLogin(this);

        phoneEt = loginBinding.cellphoneEt;
        pwdEt = loginBinding.passwdEt;

        activityWeak = new WeakReference<LoginActivity>(this);

        // lastPhone keeps the stored number as read here; loginFinish compares the entered phone
        // against it.
        lastPhone = SPUtils.getString("user_mobile", "");
        phoneEt.setText(lastPhone);

        String phone = getIntent().getStringExtra("mobile");

        // A non-empty mobile extra overrides the stored number.
        if (!TextUtil.isEmpty(phone)) {
            phoneEt.setText(phone);
        }

        loginVModel = new LoginVModel(this);
        // registration under a library: gotoRegister had no view handing it on
        findViewById(R.id.register_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRegister();
            }
        });

        LOGIN_FROM = MainActivity.FROM_NOLANDING;

    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // On reuse, the phone field is refilled from the stored number with the cursor at its end,
        // and the password is always cleared.
        if (!TextUtils.isEmpty(SPUtils.getString("user_mobile", ""))) {
            phoneEt.setText(SPUtils.getString("user_mobile", ""));
            phoneEt.setSelection(SPUtils.getString("user_mobile", "").length());
        }
        pwdEt.setText("");
        LOGIN_FROM = MainActivity.FROM_LOGIN;
    }

    private void noLanding(){
        // Goes straight to loginFinish when a session id is stored under sid.
        if(!TextUtil.isEmpty(SPUtils.getString("sid", ""))){
            loginFinish();
        }
    }


    public void gotoRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }


    public void forgetOpt() {
        Intent intent = new Intent(LoginActivity.this, ForgetPasswdActivity.class);
        startActivity(intent);
        pwdEt.setText("");

    }

    public void toPhoneLogin() {
        finish();
        // overridePendingTransition follows finish so that the closing uses the left-in, right-out
        // animation.
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    public void readerCardLogin() {
        startActivity(new Intent(LoginActivity.this,ReaderCardLoginActivity.class));
        overridePendingTransition(R.anim.activity_bottom_in,R.anim.activity_top_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    public void login() {

        // The empty check must come first, because the next test reads the first character and
        // would throw on an empty string.
        if (phoneEt.getText().toString().trim().equals("")) {
            showToast("请输入手机号或用户名");
            return;
        }

        // Input starting with a digit must be an 11-digit number starting with 1, such as
        // 13800000000. Anything else is treated as a user name of 6 to 16 characters.
        if (Character.isDigit(phoneEt.getText().toString().trim().charAt(0))) {
            if (!phoneEt.getText().toString().trim().matches("^1[0-9]{10}$")) {
                showToast("手机号或用户名错误");
                return;
            }
        } else {
            if (phoneEt.getText().toString().trim().length() < 6 || phoneEt.getText().toString().trim().length() > 16) {
                showToast("手机号或用户名错误");
                return;
            }
        }

        if (pwdEt.getText().toString().trim().equals("")) {
            showToast("请输入密码");
            return;
        }

        // The trimmed password, 6 to 16 characters long, is also what gets sent.
        if (pwdEt.getText().toString().trim().length() > 16 || pwdEt.getText().toString().trim().length() < 6) {
            showToast("请输入6-16位的密码");
            return;
        }

        showLoadingProgress();
        LOGIN_FROM = MainActivity.FROM_LOGIN;
        loginVModel.loginOpt(phoneEt.getText().toString().trim(), pwdEt.getText().toString().trim());

    }

    @Override
    public void showError(String message, boolean show) {
        if (show) {
            disLoadingProgress();
        }
        showToast(message);
    }

    @Override
    public void loginFinish() {
        disLoadingProgress();
        // If the entered phone differs from the number stored at onCreate, the application's total
        // time is reset to 0.
        if (!lastPhone.equals(phoneEt.getText().toString().trim())) {
            ShuangYuApplication.setTotalTime(0L);
        }
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra(MainActivity.from, LOGIN_FROM);
        startActivity(intent);

        // Closes PhoneLoginActivity as well, so neither login screen stays under MainActivity.
        PhoneLoginActivity.finishCurActivity();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (activityWeak != null && activityWeak.get() == this) {
            // Clearing the static reference makes finishCurActivity do nothing once this screen is
            // gone.
            activityWeak.clear();
        }
        super.onDestroy();
    }

    public static void finishCurActivity(){
        // Returns quietly when no live instance is referenced.
        if(activityWeak==null || activityWeak.get()==null){
            return;
        }
        activityWeak.get().finish();
    }

}
