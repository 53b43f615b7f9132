/*
 * Holds one work entry's book details, recording URL and playing state as data-binding
 * observables, so bound views refresh whenever set() changes a value.
 */
package com.ixleria.shuangyu.mine.entity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class WorkBean {
    public ObservableField<String> bookIcon = new ObservableField<>();
    public ObservableField<String> bookName = new ObservableField<>();
    public ObservableField<String> bookScore = new ObservableField<>();
    public ObservableField<String> createTime = new ObservableField<>();
    public ObservableField<String> bookId = new ObservableField<>();
    public ObservableField<String> recordUrl = new ObservableField<>();
    public ObservableBoolean isPlaying = new ObservableBoolean();

    public ObservableField<String> lexile = new ObservableField<>();
    public ObservableField<String> appProductImage = new ObservableField<>();
    /**
     * is_public and likes are boxed Integer holders starting at null, so unboxing get() before a
     * value is set throws NullPointerException.
     */
    public ObservableField<Integer> is_public = new ObservableField<>();
    public ObservableField<Integer> likes = new ObservableField<>();
}
