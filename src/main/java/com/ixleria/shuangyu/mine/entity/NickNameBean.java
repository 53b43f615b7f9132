/*
 * Wraps a nickname in an ObservableField for data binding, seeded from the constructor argument,
 * which may be null.
 */
package com.ixleria.shuangyu.mine.entity;

import android.databinding.ObservableField;

public class NickNameBean {
    public ObservableField<String> nickName = new ObservableField<>();

    public NickNameBean(String nickName) {
        this.nickName.set(nickName);
    }
}
