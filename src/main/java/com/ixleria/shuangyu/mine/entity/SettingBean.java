/*
 * Holds the phone, cache size and version name as final observable strings, so bound views update
 * on set() and the holders cannot be replaced.
 */
package com.ixleria.shuangyu.mine.entity;

import android.databinding.ObservableField;

public class SettingBean {
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> cacheSize = new ObservableField<>();
    public final ObservableField<String> versionName = new ObservableField<>();


}
