/*
 * Declares one view call, exitSuccess, that the implementing settings screen handles after a
 * successful exit.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface ISettingView extends IBaseView {
    void exitSuccess();
}
