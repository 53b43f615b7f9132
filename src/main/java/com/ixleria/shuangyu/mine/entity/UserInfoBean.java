package com.ixleria.shuangyu.mine.entity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * What the profile screen shows. The fields are final so the binding keeps the same holders;
 * change the values through set(). isSexSelected / isBirthSelected tell a chosen value from the
 * "未选择" placeholder.
 */
public class UserInfoBean {
    public final ObservableField<String> userIcon = new ObservableField<>();
    public final ObservableField<String> nickName = new ObservableField<>();
    public final ObservableField<String> username = new ObservableField<>();
    public final ObservableField<String> sex = new ObservableField<>();
    public final ObservableField<String> birth = new ObservableField<>();
    public final ObservableField<String> museum = new ObservableField<>();
    public final ObservableBoolean isSexSelected = new ObservableBoolean();
    public final ObservableBoolean isBirthSelected = new ObservableBoolean();
}
