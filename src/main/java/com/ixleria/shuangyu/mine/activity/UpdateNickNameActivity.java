/*
 * Edits the nickname. UserInfoActivity passes the current one in the "nickname" extra; the field
 * is bound two-way to a NickNameBean. Saving sends it through UpdateNickNameVModel, whose answer
 * comes back through INickNameView: updateInfo closes the screen (UserInfoActivity reloads the
 * profile on resume, and the "me" tab is told by an RxUserInfoEvent with action 1), showError
 * shows the message.
 */
package com.ixleria.shuangyu.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.UpdateNicknameActivityBinding;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.iview.INickNameView;
import com.ixleria.shuangyu.mine.entity.NickNameBean;
import com.ixleria.shuangyu.mine.event.RxUserInfoEvent;
import com.ixleria.shuangyu.mine.viewmodel.UpdateNickNameVModel;
import com.ixleria.shuangyu.utils.SPUtils;

import net.ixleria.lib.net.utils.TextUtil;

public class UpdateNickNameActivity extends BaseActivity implements INickNameView {

    private UpdateNicknameActivityBinding binding;
    private NickNameBean nickNameBean;
    private UpdateNickNameVModel updateNickNameVModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.update_nickname_activity);
        String nickName = getIntent().getStringExtra("nickname");
        nickNameBean = new NickNameBean(nickName == null ? "" : nickName);
        binding.setActivity(this);
        binding.setNickNameBean(nickNameBean);
        updateNickNameVModel = new UpdateNickNameVModel(this);
    }

    /**
     * 返回
     */
    public void goBack() {
        finish();
    }

    /**
     * 清空昵称
     */
    public void clearNickName() {
        nickNameBean.nickName.set("");
    }

    /**
     * 保存昵称
     */
    public void saveNickName() {
        String nickName = nickNameBean.nickName.get();
        if (TextUtil.isEmpty(nickName) || nickName.trim().length() == 0) {
            showToast("昵称不能为空");
            return;
        }
        showLoadingProgress();
        updateNickNameVModel.updateNickName(nickName.trim(), SPUtils.getString("user_id", ""), "");
    }

    @Override
    public void updateInfo() {
        disLoadingProgress();
        showToast("修改成功");
        RxUserInfoEvent rxUserInfoEvent = new RxUserInfoEvent();
        rxUserInfoEvent.setAction(1);
        RxBus.getDefault().post(rxUserInfoEvent);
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
