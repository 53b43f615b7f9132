/*
 * Observable password and confirmation fields plus a flag, all set to empty or false on
 * construction so bindings never see null at first.
 */
package com.ixleria.shuangyu.guide.entity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class RegisterConfimBean {
    public final ObservableField<String> passwd = new ObservableField<>();
    public final ObservableField<String> confimPasswd = new ObservableField<>();
    public final ObservableBoolean isNormal = new ObservableBoolean();

    public RegisterConfimBean() {
        passwd.set("");
        confimPasswd.set("");
        isNormal.set(false);
    }
}
