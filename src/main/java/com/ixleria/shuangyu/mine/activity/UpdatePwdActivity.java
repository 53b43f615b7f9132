/*
 * Changes the password: the old one, the new one and the new one again, bound two-way to an
 * UpdatePwdBean. listenPasswd runs after each edit of the two new fields and enables the button
 * when both hold the same 6 to 16 characters. updatePwd sends old and new through
 * UpdatePwdVModel; IUpdatePwdView.updateSuccess closes the screen, showError shows the message.
 */
package com.ixleria.shuangyu.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.UpdatePwdActivityBinding;
import com.ixleria.shuangyu.mine.activity.iview.IUpdatePwdView;
import com.ixleria.shuangyu.mine.entity.UpdatePwdBean;
import com.ixleria.shuangyu.mine.viewmodel.UpdatePwdVModel;

import net.ixleria.lib.net.utils.TextUtil;

public class UpdatePwdActivity extends BaseActivity implements IUpdatePwdView {

    private UpdatePwdActivityBinding binding;
    private UpdatePwdBean updatePwdBean;
    private UpdatePwdVModel updatePwdVModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.update_pwd_activity);
        updatePwdBean = new UpdatePwdBean("", "", "", false);
        binding.setActivity(this);
        binding.setUpdatePwdBean(updatePwdBean);
        updatePwdVModel = new UpdatePwdVModel(this);
    }

    /**
     * 监听新密码输入：两次输入一致且为6-16位时按钮可用
     */
    public void listenPasswd() {
        String newPwd = updatePwdBean.newPwd.get();
        String confirmPwd = updatePwdBean.confirmPwd.get();
        updatePwdBean.isUpdatePwdEnable.set(!TextUtil.isEmpty(newPwd)
                && newPwd.equals(confirmPwd)
                && newPwd.length() >= 6
                && newPwd.length() <= 16);
    }

    /**
     * 修改密码
     */
    public void updatePwd() {
        String oldPwd = updatePwdBean.oldPwd.get();
        if (TextUtil.isEmpty(oldPwd)) {
            showToast("请输入原密码");
            return;
        }
        showLoadingProgress();
        updatePwdVModel.updatePwd(oldPwd, updatePwdBean.newPwd.get());
    }

    /**
     * 返回
     */
    public void goBack() {
        finish();
    }

    @Override
    public void updateSuccess() {
        disLoadingProgress();
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String msg, boolean isShowLoadPage) {
        if (isShowLoadPage) {
            disLoadingProgress();
        }
        showToast(msg);
    }
}
