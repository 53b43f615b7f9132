/*
 * Backs a password change form with observable old, new and confirm fields and an enable flag; the
 * final holders cannot be swapped, so views bound to them stay attached. The constructor seeds all
 * four, and nothing here compares the passwords or updates the flag.
 */
package com.ixleria.shuangyu.mine.entity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class UpdatePwdBean {
    public final ObservableField<String> oldPwd = new ObservableField<>();
    public final ObservableField<String> newPwd = new ObservableField<>();
    public final ObservableField<String> confirmPwd = new ObservableField<>();
    public final ObservableBoolean isUpdatePwdEnable = new ObservableBoolean();

    public UpdatePwdBean(String oldPwd, String newPwd, String confirmPwd, boolean isUpdatePwdEnable) {
        this.oldPwd.set(oldPwd);
        this.newPwd.set(newPwd);
        this.confirmPwd.set(confirmPwd);
        this.isUpdatePwdEnable.set(isUpdatePwdEnable);
    }
}
