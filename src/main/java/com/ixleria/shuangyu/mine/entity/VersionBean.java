/*
 * Holds an observable int progress, starting at 0, and state description text, starting at null.
 */
package com.ixleria.shuangyu.mine.entity;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

public class VersionBean {
    public ObservableInt progress = new ObservableInt();
    public ObservableField<String> stateDes = new ObservableField<>();
}
