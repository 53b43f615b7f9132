/*
 * Observable holders for the forgotten-password form: phone, verification code, code button text
 * and whether that button is enabled.
 */
package com.ixleria.shuangyu.guide.entity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class ForgetBean {
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> valicode = new ObservableField<>();
    public final ObservableField<String> codeStr = new ObservableField<>();
    public final ObservableBoolean isValicodeEnable = new ObservableBoolean();
}
