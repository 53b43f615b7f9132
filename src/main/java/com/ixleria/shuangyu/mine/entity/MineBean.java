/*
 * Holds the profile screen's user name, library, avatar, learning counts and score data as
 * observables, so bound views refresh when any value is set.
 */
package com.ixleria.shuangyu.mine.entity;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

public class MineBean {
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> libraryName = new ObservableField<>();
    public ObservableField<String> headIcon = new ObservableField<>();
    public ObservableField<String> learnDays = new ObservableField<>();
    public ObservableField<String> readingAmount = new ObservableField<>();
    public ObservableField<String> recordingAmount = new ObservableField<>();
    /**
     * The three score ints start at 0; nothing here derives scoreLevel or scoreProgress from them,
     * so those strings must be set on their own.
     */
    public ObservableInt score = new ObservableInt();
    public ObservableInt maxScore = new ObservableInt();
    public ObservableInt minScore = new ObservableInt();
    public ObservableField<String> scoreLevel = new ObservableField<>();
    public ObservableField<String> scoreProgress = new ObservableField<>();


}
