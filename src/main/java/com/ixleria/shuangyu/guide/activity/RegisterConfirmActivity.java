/*
 * Binds a password and its confirmation to RegisterConfimBean, and listenPasswd sets the bean's
 * isNormal flag to show whether the pair is acceptable.
 */
package com.ixleria.shuangyu.guide.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.RegisterConfirmBinding;
import com.ixleria.shuangyu.guide.entity.RegisterConfimBean;

public class RegisterConfirmActivity extends BaseActivity {

    private RegisterConfirmBinding binding;

    private RegisterConfimBean registerConfimBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.register_confirm);
        registerConfimBean = new RegisterConfimBean();
        binding.setActivity(this);
        binding.setRegisterbean(registerConfimBean);
    }

    //返回按钮
    public void goBack() {
        finish();
    }

    public void listenPasswd() {
        // isNormal becomes true only when both entries are non-empty, equal and 6 to 12 characters
        // long. For example, "abc123" typed twice passes, "abc12" is too short, and "abc123" with
        // "abc124" do not match.
        if (!registerConfimBean.passwd.get().equals("")
                && !registerConfimBean.confimPasswd.get().equals("")
                && registerConfimBean.passwd.get().equals(registerConfimBean.confimPasswd.get())
                && (registerConfimBean.passwd.get().length() >= 6 && registerConfimBean.passwd.get().length() <= 12)) {
            registerConfimBean.isNormal.set(true);
        } else {
            registerConfimBean.isNormal.set(false);
        }
    }

    public void confirmRegister() {

    }
}
